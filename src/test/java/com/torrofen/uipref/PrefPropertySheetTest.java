/*
 * Checks PrefPropertySheet on the example options alone: setPrefBean fills a tabbed pane whose
 * tabs are JTables, column 0 holding the display name and column 1 the value, and cells are edited
 * as a user would, with edit starting the edit and enter typing and pressing Enter.
 * PrefExampleTest reuses edit and enter on the dialog's own sheet.
 */
package com.torrofen.uipref;

import static com.torrofen.uipref.TestSupport.edt;
import static com.torrofen.uipref.TestSupport.find;
import static org.junit.Assert.*;

import java.awt.Component;
import java.beans.PropertyVetoException;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/** The property sheet of the options dialog: its tabs, rows and edits. */
public class PrefPropertySheetTest {

	private PrefPropertySheet m_sheet;
	private PrefExampleOptions m_options;
	private PrefExampleTextOptions m_text;

	@Before
	public void setUp() throws Exception {
		m_options = new PrefExampleOptions();
		m_text = (PrefExampleTextOptions) m_options.getOption("com.torrofen.uipref.PrefExampleTextOptions");
		edt(() -> m_sheet = new PrefPropertySheet());
	}

	private JTabbedPane tabs() {
		return find(m_sheet, JTabbedPane.class);
	}

	private JTable table(int tab) {
		return (JTable) tabs().getComponentAt(tab);
	}

	private String[] names(JTable table) {
		String[] names = new String[table.getRowCount()];
		for (int row = 0; row < names.length; row++) {
			names[row] = (String) table.getValueAt(row, 0);
		}
		return names;
	}

	/** Starts an edit of the value cell as a click does, and answers its component. */
	static Component edit(JTable table, int row) {
		// editCellAt succeeds only for column 1 of a property that has a setter, so a read-only
		// row fails here.
		assertTrue(table.editCellAt(row, 1));
		return table.getEditorComponent();
	}

	/** Types the text in the editor's field and presses Enter. */
	static void enter(Component editor, String text) {
		JTextField field = find(editor, JTextField.class);
		field.setText(text);
		// For the integer editor only Enter commits, so setText alone changes nothing; its
		// document lets a minus in at offset 0, so -4 and -1 get through.
		TestSupport.pressEnter(field);
	}

	@Test
	public void textOptionsHaveStandardAndExpertTabs() throws Exception {
		edt(() -> m_sheet.setPrefBean(m_text));
		assertEquals(2, tabs().getTabCount());
		assertEquals("Standard", tabs().getTitleAt(0));
		// Rows are sorted by display name; the expert rows show plain property names.
		assertArrayEquals(new String[] {"Color", "Font", "Text"}, names(table(0)));
		assertEquals("Expert", tabs().getTitleAt(1));
		assertArrayEquals(new String[] {"helloCount", "helloScrollable"}, names(table(1)));
		assertEquals("Hello world!", table(0).getValueAt(2, 1));
	}

	@Test
	public void frameOptionsHaveOnlyAStandardTab() throws Exception {
		edt(() -> m_sheet.setPrefBean(m_options.getOption("com.torrofen.uipref.PrefExampleFrameOptions")));
		// With no expert property, only one tab is made.
		assertEquals(1, tabs().getTabCount());
		assertArrayEquals(new String[] {"desktopColor", "dragMode", "plasticTheme"}, names(table(0)));
	}

	@Test
	public void hiddenPropertiesAreInNoTab() throws Exception {
		edt(() -> m_sheet.setPrefBean(new PrefOptions()));
		assertEquals(0, tabs().getTabCount());
	}

	@Test
	public void editsReachTheOption() throws Exception {
		edt(() -> {
			m_sheet.setPrefBean(m_text);
			enter(edit(table(0), 2), "Typed text");
			// Enter both commits the typed text and ends the edit.
			assertFalse(table(0).isEditing());
			edit(table(1), 1);
			find(table(1).getEditorComponent(), JCheckBox.class).doClick();
		});
		assertEquals("Typed text", m_text.getHelloText());
		assertEquals(Boolean.TRUE, m_text.getHelloScrollable());
		assertEquals(Boolean.TRUE, table(1).getValueAt(1, 1));
	}

	@Test
	public void aRefusedValueLeavesTheOldOne() throws Exception {
		// A vetoed value makes the setter throw; called through reflection it reaches
		// PrefTableModel.setValueAt as an InvocationTargetException, which is swallowed before a
		// row update, so row 0 shows the old 1 again, and 4 is then taken.
		m_text.addVetoableChangeListener(e -> {
			if (((Integer) e.getNewValue()) < 0) {
				throw new PropertyVetoException("negative", e);
			}
		});
		edt(() -> {
			m_sheet.setPrefBean(m_text);
			enter(edit(table(1), 0), "-4");
		});
		assertEquals(Integer.valueOf(1), m_text.getHelloCount());
		assertEquals(Integer.valueOf(1), table(1).getValueAt(0, 1));
		edt(() -> enter(edit(table(1), 0), "4"));
		assertEquals(Integer.valueOf(4), m_text.getHelloCount());
	}
}
