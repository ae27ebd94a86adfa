/*
 * Runs PrefExample as a user would, on the EDT through TestSupport.edt: menus open child windows
 * and the options dialog, the dialog's property sheet edits the options, and File > Exit saves
 * what a later start restores. setUp gives each test a new home once, while start only restarts
 * the library and builds a new PrefExample, so the start inside exitAndStart reads what Exit
 * wrote. Widgets are reached by menu position and by tree labels, so the helpers rely on File then
 * Edit and on the option texts.
 */
package com.torrofen.uipref;

import static com.torrofen.uipref.TestSupport.edt;
import static com.torrofen.uipref.TestSupport.find;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.UIManager;
import javax.swing.beaninfo.SwatchChooserPanel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jgoodies.plaf.plastic.Plastic3DLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.theme.SkyRed;

/** PrefExample as the program runs it, from its start to File > Exit and the next start. */
public class PrefExampleTest {

	private PrefExample m_example;

	@Before
	public void setUp() throws Exception {
		TestSupport.newHome();
		start();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.closeWindows();
	}

	private void start() throws Exception {
		TestSupport.restart();
		edt(() -> m_example = new PrefExample());
	}

	/** File > Exit, then a new start that reads what it saved. */
	private void exitAndStart() throws Exception {
		// Item 1 of File is Exit; if the click returns normally the test fails at fail.
		try {
			edt(() -> m_example.getJMenuBar().getMenu(0).getItem(1).doClick());
			fail("exit() returned");
		} catch (TestSupport.ExitException e) {
			// System.exit was called after the file was written
		}
		TestSupport.closeWindows();
		start();
	}

	private JDesktopPane desktop() {
		return find(m_example.getContentPane(), JDesktopPane.class);
	}

	private JInternalFrame[] frames() {
		return desktop().getAllFrames();
	}

	private void newWindow() throws Exception {
		edt(() -> m_example.getJMenuBar().getMenu(0).getItem(0).doClick());
	}

	/**
	 * Both helpers look the option up afresh on each call, so after a restart they answer the
	 * options the new manager read.
	 */
	private PrefExampleTextOptions textOptions() {
		return (PrefExampleTextOptions) OSPrefManager.getDefault()
				.getUserOption("com.torrofen.uipref.PrefExampleOptions")
				.getOption("com.torrofen.uipref.PrefExampleTextOptions");
	}

	private PrefExampleFrameOptions frameOptions() {
		return (PrefExampleFrameOptions) OSPrefManager.getDefault()
				.getUserOption("com.torrofen.uipref.PrefExampleOptions")
				.getOption("com.torrofen.uipref.PrefExampleFrameOptions");
	}

	private JLabel[] labels(JInternalFrame frame) {
		// Labels are gathered depth-first in component order, so an index such as labels[1]
		// follows the layout of the content pane.
		java.util.List<JLabel> labels = new java.util.ArrayList<JLabel>();
		collect(frame.getContentPane(), labels);
		return labels.toArray(new JLabel[0]);
	}

	private void collect(java.awt.Container c, java.util.List<JLabel> labels) {
		for (java.awt.Component child : c.getComponents()) {
			// A JLabel is itself a Container; testing for it first keeps the walk from going
			// inside it.
			if (child instanceof JLabel) {
				labels.add((JLabel) child);
			} else if (child instanceof java.awt.Container) {
				collect((java.awt.Container) child, labels);
			}
		}
	}

	@Test
	public void startsWithPlasticMenusAndDesktop() {
		assertTrue(UIManager.getLookAndFeel() instanceof Plastic3DLookAndFeel);
		assertEquals("File", m_example.getJMenuBar().getMenu(0).getText());
		assertEquals("Edit", m_example.getJMenuBar().getMenu(1).getText());
		assertNotNull(desktop());
		assertEquals(0, frames().length);
		// With nothing saved, pack() sizes the window from the desktop's 300x300
		assertEquals(300, desktop().getWidth());
		assertEquals(300, desktop().getHeight());
	}

	@Test
	public void newWindowShowsTheTextOptions() throws Exception {
		Font font = new Font("Monospaced", Font.ITALIC, 17);
		// The options are set before the window exists, and the new window reads them: a count of
		// 2 gives two labels, the second carrying the text, font and colour.
		edt(() -> {
			textOptions().setHelloText("Hi there");
			textOptions().setHelloFont(font);
			textOptions().setHelloColor(Color.red);
			textOptions().setHelloCount(2);
		});
		newWindow();
		JInternalFrame frame = frames()[0];
		assertEquals("Hi there", frame.getTitle());
		JLabel[] labels = labels(frame);
		assertEquals(2, labels.length);
		assertEquals("Hi there", labels[1].getText());
		assertEquals(font, labels[1].getFont());
		assertEquals(Color.red, labels[1].getForeground());
		assertNull(find(frame.getContentPane(), JScrollPane.class));

		// Turning scrolling on changes the window that is already open: a JScrollPane appears in
		// it and the label count stays at 2.
		edt(() -> textOptions().setHelloScrollable(Boolean.TRUE));
		assertNotNull(find(frame.getContentPane(), JScrollPane.class));
		assertEquals(2, labels(frame).length);
	}

	/** Edit > Options, and the sheet's tabs for the option at the path. */
	private JTabbedPane sheet(String... path) throws Exception {
		// One EDT task opens Edit > Options and selects the option found by walking the tree one
		// path part at a time, matching node labels; doClick returns with the dialog open, so the
		// tab pane can then be taken from it.
		edt(() -> {
			m_example.getJMenuBar().getMenu(1).getItem(0).doClick();
			JTree tree = find(OSPrefManager.getDefault().m_editor.getContentPane(), JTree.class);
			Object node = tree.getModel().getRoot();
			TreePath treePath = new TreePath(node);
			for (String name : path) {
				int i = 0;
				while (!tree.getModel().getChild(node, i).toString().equals(name)) {
					i++;
				}
				node = tree.getModel().getChild(node, i);
				treePath = treePath.pathByAddingChild(node);
			}
			tree.setSelectionPath(treePath);
		});
		return find(OSPrefManager.getDefault().m_editor.getContentPane(), JTabbedPane.class);
	}

	@Test
	public void textOptionsEditedInTheSheetChangeOpenWindowsAndANegativeCountIsRefused() throws Exception {
		newWindow();
		JInternalFrame frame = frames()[0];
		JTabbedPane tabs = sheet("Example Options", "Text Options");
		// Tab 0 holds the standard properties and tab 1 the expert ones; in their sorted order,
		// row 0 of the expert tab is helloCount and row 2 of the standard tab is Text.
		JTable standard = (JTable) tabs.getComponentAt(0);
		JTable expert = (JTable) tabs.getComponentAt(1);
		// A count of 3 reaches the open window, which then has three labels.
		edt(() -> PrefPropertySheetTest.enter(PrefPropertySheetTest.edit(expert, 0), "3"));
		assertEquals(3, labels(frame).length);
		edt(() -> PrefPropertySheetTest.enter(PrefPropertySheetTest.edit(standard, 2), "Changed"));
		assertEquals("Changed", frame.getTitle());
		assertEquals("Changed", labels(frame)[0].getText());

		// -1 is refused: the option and the table row keep 3 and the window keeps its three
		// labels. A direct setHelloCount(-1) must throw PropertyVetoException, which edt passes
		// back to the test.
		edt(() -> PrefPropertySheetTest.enter(PrefPropertySheetTest.edit(expert, 0), "-1"));
		assertEquals(Integer.valueOf(3), textOptions().getHelloCount());
		assertEquals(Integer.valueOf(3), expert.getValueAt(0, 1));
		assertEquals(3, labels(frame).length);
		try {
			edt(() -> textOptions().setHelloCount(-1));
			fail("a negative count was taken");
		} catch (PropertyVetoException e) {
			// refused by the child window
		}
	}

	@Test
	public void frameOptionsEditedInTheSheetChangeTheDesktopAndTheLook() throws Exception {
		// The frame option rows are desktopColor, dragMode and plasticTheme, in that order.
		JTable table = (JTable) sheet("Example Options", "Frame Options").getComponentAt(0);
		edt(() -> {
			// Row 1 takes drag mode 0, JDesktopPane.LIVE_DRAG_MODE, which the desktop must then
			// use; the theme combo is set to its SkyRed entry by type.
			PrefPropertySheetTest.enter(PrefPropertySheetTest.edit(table, 1), "0");
			JComboBox<?> themes = find(PrefPropertySheetTest.edit(table, 2), JComboBox.class);
			for (int i = 0; i < themes.getItemCount(); i++) {
				if (themes.getItemAt(i) instanceof SkyRed) {
					themes.setSelectedIndex(i);
				}
			}
			// The colour button shows a ChooserComboPopup, found as the first element of the menu
			// selection path; component 0 of its SwatchChooserPanel is the main SwatchPanel, added
			// first by buildChooser.
			find(PrefPropertySheetTest.edit(table, 0), JButton.class).doClick();
			SwatchChooserPanel swatches = find((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0],
					SwatchChooserPanel.class);
			Component main = swatches.getComponent(0);
			// A press at x 40, y 30 hits column (40-1)/11 = 3 and row (30-1)/11 = 2, the swatch
			// with hue 3/12, saturation 2/3 and brightness 1, so the desktop gets a colour that is
			// not white and the popup closes.
			main.dispatchEvent(new MouseEvent(main, MouseEvent.MOUSE_PRESSED, 0, 0, 40, 30, 1, false));
		});
		assertEquals(0, desktop().getDragMode());
		assertTrue(PlasticLookAndFeel.getMyCurrentTheme() instanceof SkyRed);
		assertEquals(frameOptions().getDesktopColor(), desktop().getBackground());
		assertNotEquals(Color.white, desktop().getBackground());
	}

	@Test
	public void optionsMenuShowsTheOptionTree() throws Exception {
		edt(() -> m_example.getJMenuBar().getMenu(1).getItem(0).doClick());
		PrefOptionsEditor editor = OSPrefManager.getDefault().m_editor;
		assertTrue(editor.isVisible());
		TreeModel tree = find(editor.getContentPane(), JTree.class).getModel();
		Object example = tree.getChild(tree.getRoot(), 0);
		assertEquals("Example Options", example.toString());
		assertEquals(2, tree.getChildCount(example));
		assertEquals("Frame Options", tree.getChild(example, 0).toString());
		assertEquals("Text Options", tree.getChild(example, 1).toString());
	}

	@Test
	public void exitSavesAndTheNextStartRestores() throws Exception {
		// One window gets set bounds and the other is maximized, so both kinds of saved window
		// state are tried.
		newWindow();
		newWindow();
		edt(() -> {
			textOptions().setHelloText("Saved text");
			frames()[0].setBounds(10, 20, 200, 120);
			frames()[1].setMaximum(true);
			frameOptions().setDesktopColor(Color.orange);
		});
		exitAndStart();
		assertEquals("Saved text", textOptions().getHelloText());
		assertEquals(Color.orange, desktop().getBackground());
		assertEquals(2, frames().length);
		// The restored order of the windows is not assumed: the one that is not maximized is
		// picked by its state.
		JInternalFrame normal = frames()[0].isMaximum() ? frames()[1] : frames()[0];
		assertFalse(normal.isMaximum());
		assertEquals(new Rectangle(10, 20, 200, 120), normal.getBounds());
		assertEquals("Saved text", normal.getTitle());
		assertTrue(frames()[0].isMaximum() || frames()[1].isMaximum());
	}

	@Test
	public void theOptionsDialogPanelsComeBackButNoWindowForThem() throws Exception {
		edt(() -> {
			// The divider position set here is expected back at 150 after the restart.
			m_example.getJMenuBar().getMenu(1).getItem(0).doClick();
			find(OSPrefManager.getDefault().m_editor.getContentPane(), javax.swing.JSplitPane.class).setDividerLocation(150);
		});
		exitAndStart();
		// Rectangles saved for the dialog's panels, such as rightComponent, must not become child
		// windows on the desktop.
		assertEquals(0, frames().length);
		// The saved rectangle is read before the dialog opens again, and the reopened right panel
		// must prefer its size.
		OSWindowRectangle right = OSPrefManager.getDefault().getRectangle("rightComponent");
		edt(() -> m_example.getJMenuBar().getMenu(1).getItem(0).doClick());
		javax.swing.JSplitPane split = find(OSPrefManager.getDefault().m_editor.getContentPane(), javax.swing.JSplitPane.class);
		assertEquals(right.getSize(), split.getRightComponent().getPreferredSize());
		assertEquals(150, split.getDividerLocation());
	}

	@Test
	public void aClosedWindowDoesNotComeBack() throws Exception {
		newWindow();
		newWindow();
		exitAndStart();
		assertEquals(2, frames().length);
		// A window closed through its default close action is left out of what the next Exit
		// saves, so only one comes back.
		edt(() -> frames()[0].doDefaultCloseAction());
		exitAndStart();
		assertEquals(1, frames().length);
	}

	@Test
	public void theMainWindowGetsItsPlaceAndSizeBack() throws Exception {
		// The main frame's place and size are saved on Exit and applied at the next start.
		edt(() -> m_example.setBounds(30, 40, 450, 380));
		exitAndStart();
		assertEquals(new Rectangle(30, 40, 450, 380), m_example.getBounds());
	}
}
