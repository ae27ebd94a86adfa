package com.torrofen.uipref;

import static com.torrofen.uipref.TestSupport.edt;
import static com.torrofen.uipref.TestSupport.find;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.tree.TreeModel;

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
		java.util.List<JLabel> labels = new java.util.ArrayList<JLabel>();
		collect(frame.getContentPane(), labels);
		return labels.toArray(new JLabel[0]);
	}

	private void collect(java.awt.Container c, java.util.List<JLabel> labels) {
		for (java.awt.Component child : c.getComponents()) {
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

		edt(() -> textOptions().setHelloScrollable(Boolean.TRUE));
		assertNotNull(find(frame.getContentPane(), JScrollPane.class));
		assertEquals(2, labels(frame).length);
	}

	@Test
	public void textOptionsChangeOpenWindowsAndANegativeCountIsRefused() throws Exception {
		newWindow();
		JInternalFrame frame = frames()[0];
		edt(() -> textOptions().setHelloCount(3));
		assertEquals(3, labels(frame).length);
		edt(() -> textOptions().setHelloText("Changed"));
		assertEquals("Changed", frame.getTitle());
		assertEquals("Changed", labels(frame)[0].getText());

		try {
			edt(() -> textOptions().setHelloCount(-1));
			fail("a negative count was taken");
		} catch (PropertyVetoException e) {
			// refused by the child window
		}
		assertEquals(Integer.valueOf(3), textOptions().getHelloCount());
		assertEquals(3, labels(frame).length);
	}

	@Test
	public void frameOptionsChangeTheDesktopAndTheLook() throws Exception {
		edt(() -> {
			frameOptions().setDesktopColor(Color.green);
			frameOptions().setDragMode(JDesktopPane.LIVE_DRAG_MODE);
			frameOptions().setPlasticTheme(new SkyRed());
		});
		assertEquals(Color.green, desktop().getBackground());
		assertEquals(JDesktopPane.LIVE_DRAG_MODE, desktop().getDragMode());
		assertTrue(PlasticLookAndFeel.getMyCurrentTheme() instanceof SkyRed);
	}

	@Test
	public void optionsMenuShowsTheOptionTree() throws Exception {
		edt(() -> m_example.getJMenuBar().getMenu(1).getItem(0).doClick());
		PrefOptionsEditor editor = OSPrefManager.getDefault().m_editor;
		assertTrue(editor.isVisible());
		TreeModel tree = find(editor.getContentPane(), javax.swing.JTree.class).getModel();
		Object example = tree.getChild(tree.getRoot(), 0);
		assertEquals("Example Options", example.toString());
		assertEquals(2, tree.getChildCount(example));
		assertEquals("Frame Options", tree.getChild(example, 0).toString());
		assertEquals("Text Options", tree.getChild(example, 1).toString());
	}

	@Test
	public void exitSavesAndTheNextStartRestores() throws Exception {
		newWindow();
		edt(() -> {
			textOptions().setHelloText("Saved text");
			frames()[0].setBounds(10, 20, 200, 120);
			frameOptions().setDesktopColor(Color.orange);
		});
		exitAndStart();
		assertEquals("Saved text", textOptions().getHelloText());
		assertEquals(Color.orange, desktop().getBackground());
		assertEquals(1, frames().length);
		assertEquals(new Rectangle(10, 20, 200, 120), frames()[0].getBounds());
		assertEquals("Saved text", frames()[0].getTitle());
	}

	@Test
	public void theOptionsDialogPanelsComeBackButNoWindowForThem() throws Exception {
		edt(() -> {
			m_example.getJMenuBar().getMenu(1).getItem(0).doClick();
			find(OSPrefManager.getDefault().m_editor.getContentPane(), javax.swing.JSplitPane.class).setDividerLocation(150);
		});
		exitAndStart();
		assertEquals(0, frames().length);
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
		edt(() -> frames()[0].doDefaultCloseAction());
		exitAndStart();
		assertEquals(1, frames().length);
	}

	@Test
	public void theMainWindowGetsItsPlaceAndSizeBack() throws Exception {
		edt(() -> m_example.setBounds(30, 40, 450, 380));
		exitAndStart();
		assertEquals(new Rectangle(30, 40, 450, 380), m_example.getBounds());
	}
}
