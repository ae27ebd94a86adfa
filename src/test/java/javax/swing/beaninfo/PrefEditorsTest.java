/*
 * Tests the property editors by driving their custom editor components the way a user would: text
 * typed into the field's document, Enter pressed, combo box selections, swatch clicks. Each test
 * then reads the committed value back through getValue. Tests that build windows or popups run
 * their steps on the event thread through edt, and tearDown closes whatever they left open.
 */
package javax.swing.beaninfo;

import static com.torrofen.uipref.TestSupport.edt;
import static com.torrofen.uipref.TestSupport.find;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.After;
import org.junit.Test;

import com.torrofen.uipref.PrefExampleFrameOptions;
import com.torrofen.uipref.TestSupport;

/** Each property editor commits a value of its type. */
public class PrefEditorsTest {

	@After
	public void tearDown() throws Exception {
		// The colour test leaves its popup on the menu selection path, so the path is cleared
		// before the windows are disposed.
		MenuSelectionManager.defaultManager().clearSelectedPath();
		TestSupport.closeWindows();
	}

	@Test
	public void integerEditorTakesALeadingMinusAndCommitsOnEnter() throws Exception {
		PrefIntegerEditor editor = new PrefIntegerEditor();
		editor.setValue(5);
		JTextField field = find(editor.getCustomEditor(), JTextField.class);
		Document doc = field.getDocument();
		// The document filter decides what is kept: "x" is refused, and the second "-" at offset 1
		// is refused because a minus is kept only in front, so the text ends up as "-12".
		doc.remove(0, doc.getLength());
		doc.insertString(0, "-", null);
		doc.insertString(1, "x", null);
		doc.insertString(1, "12", null);
		doc.insertString(1, "-", null);
		assertEquals("-12", field.getText());
		// Typing alone does not commit, so the value stays 5 until Enter is pressed.
		assertEquals(5, editor.getValue());
		TestSupport.pressEnter(field);
		assertEquals(-12, editor.getValue());
	}

	@Test
	public void numberEditorTakesFractionsAndNegativeValues() throws Exception {
		PrefNumberEditor editor = new PrefNumberEditor();
		editor.setValue(-1.5f);
		JTextField field = find(editor.getCustomEditor(), JTextField.class);
		assertEquals("-1.5", field.getText());
		Document doc = field.getDocument();
		doc.remove(0, doc.getLength());
		// Each character goes in at the end, as if typed, and the filter drops the "x", leaving
		// "2.5".
		for (String typed : new String[] {"2", ".", "x", "5"})
			doc.insertString(doc.getLength(), typed, null);
		assertEquals("2.5", field.getText());
		TestSupport.pressEnter(field);
		assertEquals(2.5f, editor.getValue());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void fontEditorChangesFamilyAndSizeAndKeepsTheStyle() throws Exception {
		PrefFontEditor editor = new PrefFontEditor();
		edt(() -> {
			// The style is bold and italic, so the checks below show that changing the family or
			// the size keeps it.
			editor.setValue(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
			JComboBox<Object> family = find(editor.getCustomEditor(), JComboBox.class);
			assertEquals("Dialog", family.getSelectedItem());
			family.setSelectedItem("Monospaced");
			assertEquals(new Font("Monospaced", Font.BOLD | Font.ITALIC, 12), editor.getValue());
			// The size combo box is the second child of the editor's panel, because find would
			// return the family box first.
			JComboBox<Object> size = (JComboBox<Object>) editor.m_panel.getComponent(1);
			size.setSelectedItem(20);
			assertEquals(new Font("Monospaced", Font.BOLD | Font.ITALIC, 20), editor.getValue());
		});
	}

	@Test
	public void colorEditorOpensSwatchesThatSetTheValueAndKeepRecentColors() throws Exception {
		PrefColorEditor editor = new PrefColorEditor();
		edt(() -> {
			editor.setValue(Color.black);
			JFrame frame = new JFrame();
			frame.add(editor.getCustomEditor());
			frame.pack();
			frame.setVisible(true);
			find(editor.getCustomEditor(), JButton.class).doClick();
			// Clicking the button opens the popup as a menu selection, so it becomes the first
			// entry of the selection path.
			assertTrue(MenuSelectionManager.defaultManager().getSelectedPath()[0] instanceof ChooserComboPopup);

			ChooserComboPopup popup = new ChooserComboPopup(editor);
			SwatchPanel swatches = find(popup, SwatchPanel.class);
			// The point (40, 30) falls on a swatch, while (0, 0) falls on no colour at all.
			Color swatch = swatches.getColorForLocation(40, 30);
			assertNotNull(swatch);
			assertNull(swatches.getColorForLocation(0, 0));
			// A press on the swatch sets the editor's value, puts the colour first among the
			// recent colours and hides the popup.
			swatches.dispatchEvent(new MouseEvent(swatches, MouseEvent.MOUSE_PRESSED, 0, 0, 40, 30, 1, false));
			assertEquals(swatch, editor.getValue());
			assertEquals(swatch, find(popup, RecentSwatchPanel.class).colors[0]);
			assertFalse(popup.isVisible());

			// A new popup for the same editor still shows the picked colour as its first recent
			// swatch, at (3, 3).
			RecentSwatchPanel recent = find(new ChooserComboPopup(editor), RecentSwatchPanel.class);
			assertEquals(swatch, recent.colors[0]);
			assertEquals(swatch, recent.getColorForLocation(3, 3));
		});
	}

	@Test
	public void enumEditorOffersTheEnumerationValues() throws Exception {
		PropertyDescriptor pd = new PropertyDescriptor("dragMode", PrefExampleFrameOptions.class);
		// The values come in threes: the shown name, the stored value, then a string that is left
		// empty here.
		pd.setValue("enumerationValues", new Object[] {"Live", 0, "", "Outline", 1, ""});
		PrefEnumEditor editor = new PrefEnumEditor();
		edt(() -> {
			editor.init(pd);
			editor.setValue(1);
			assertEquals("Outline", editor.combobox.getSelectedItem().toString());
			editor.combobox.setSelectedIndex(0);
			assertEquals(0, editor.getValue());
		});
	}

	@Test
	public void objectEditorMakesTheNamedClassOnceAnEnterOrSaysItCannot() throws Exception {
		PrefObjectEditor editor = new PrefObjectEditor();
		JTextField field = find(editor.getCustomEditor(), JTextField.class);
		List<Object> values = new ArrayList<Object>();
		editor.addPropertyChangeListener(e -> values.add(editor.getValue()));
		edt(() -> {
			JFrame frame = new JFrame();
			frame.add(editor.getCustomEditor());
			frame.pack();
			frame.setVisible(true);
		});
		// The Enter sent with dispatchEvent below is a real key press that goes through the focus
		// system, so the field must own the focus first; this retries for up to about three
		// seconds.
		for (int i = 0; i < 60 && !field.isFocusOwner(); i++) {
			edt(field::requestFocus);
			Thread.sleep(50);
		}
		assertTrue(field.isFocusOwner());
		edt(() -> {
			field.setText("java.util.ArrayList");
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		// A single Enter creates the object once and fires one change event.
		assertEquals(1, values.size());
		assertTrue(editor.getValue() instanceof ArrayList);

		// invokeLater is used because the error dialog is modal and would block invokeAndWait; the
		// test thread waits for the dialog with showing.
		SwingUtilities.invokeLater(() -> {
			field.setText("no.such.Thing");
			TestSupport.pressEnter(field);
		});
		JDialog dialog = TestSupport.showing(JDialog.class);
		assertNotNull(dialog);
		assertEquals("Cannot create an object of class no.such.Thing",
				find(dialog.getContentPane(), JOptionPane.class).getMessage());
		edt(dialog::dispose);
		// When the class cannot be made, the value committed earlier is kept.
		assertTrue(editor.getValue() instanceof ArrayList);
	}
}
