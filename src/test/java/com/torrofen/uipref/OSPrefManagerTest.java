/*
 * Exercises OSPrefManager through its public calls: options looked up, replaced and removed by
 * class name, a PrefTreeModel that follows changes in the option tree, named managers in the
 * options dialog, named window rectangles with their change events, and writing then reading
 * options in a folder. Each test starts from TestSupport.newHome and TestSupport.restart and works
 * on the manager that getDefault then answers, and tearDown closes any windows a test opened.
 */
package com.torrofen.uipref;

import static com.torrofen.uipref.TestSupport.edt;
import static com.torrofen.uipref.TestSupport.find;
import static org.junit.Assert.*;

import java.beans.beancontext.BeanContext;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The library calls: options, window rectangles, streams, and the tree that follows the options. */
public class OSPrefManagerTest {

	private static final String EXAMPLE = "com.torrofen.uipref.PrefExampleOptions";
	private static final String FRAME = "com.torrofen.uipref.PrefExampleFrameOptions";
	private static final String TEXT = "com.torrofen.uipref.PrefExampleTextOptions";

	private OSPrefManager m_manager;

	@Before
	public void setUp() throws Exception {
		TestSupport.newHome();
		// After restart, getDefault is expected to answer a manager that has loaded no user
		// options yet, as optionsAreWrittenAndReadInAnyFolder checks.
		TestSupport.restart();
		m_manager = OSPrefManager.getDefault();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.closeWindows();
	}

	/** An option that the program does not have. */
	public static class ExtraOption extends OSOption {
	}

	@Test
	public void setReplacesTheOptionOfThatClassAndKeepsTheOthers() {
		// get is expected to answer the same option on each call, and set a fresh instance in
		// place of the old one, so the user options stay at two: the example and the extra.
		OSOption example = m_manager.getUserOption(EXAMPLE);
		OSOption extra = m_manager.getUserOption(ExtraOption.class.getName());
		OSOption newExtra = m_manager.setUserOption(ExtraOption.class.getName());
		assertNotSame(extra, newExtra);
		assertSame(newExtra, m_manager.getUserOption(ExtraOption.class.getName()));
		assertSame(example, m_manager.getUserOption(EXAMPLE));
		assertEquals(2, m_manager.getUserOptions().length);

		// The same rule holds one level down: once FRAME and TEXT exist, setOption(FRAME) gives a
		// new frame option without adding a third.
		OSOption frame = example.getOption(FRAME);
		example.getOption(TEXT);
		assertNotSame(frame, example.setOption(FRAME));
		assertEquals(2, example.getOptions().length);
	}

	@Test
	public void removeTakesAwayTheOptionsOfThatClass() {
		OSOption example = m_manager.getUserOption(EXAMPLE);
		// Five rounds of get then remove must leave only the example each time, so each remove
		// takes away what the get before it added.
		for (int i = 0; i < 5; i++) {
			m_manager.getUserOption(ExtraOption.class.getName());
			m_manager.removeUserOption(ExtraOption.class.getName());
			assertArrayEquals(new OSOption[] {example}, m_manager.getUserOptions());
		}
		// The system EXAMPLE made here is the only system option, so removing it leaves none.
		m_manager.getSystemOption(EXAMPLE);
		m_manager.removeSystemOption(EXAMPLE);
		assertEquals(0, m_manager.getSystemOptions().length);
	}

	@Test
	public void theTreeFollowsOptionsAddedAndRemoved() {
		OSOption example = m_manager.getUserOption(EXAMPLE);
		example.setText("Example Options");
		example.getOption(FRAME).setText("Frame Options");
		example.getOption(TEXT).setText("Text Options");
		// Child 0 of the root is the example option's node, whose two children are the frame and
		// text options made just above.
		PrefTreeModel model = new PrefTreeModel(new DefaultMutableTreeNode("Options"));
		model.setOSOption(m_manager.getGlobalUserOption());
		Object node = model.getChild(model.getRoot(), 0);
		assertEquals(2, model.getChildCount(node));

		// Making an option under the example adds a third node at index 2, holding the option
		// itself, and leaves the frame node and the root as they were.
		OSOption extra = example.getOption(ExtraOption.class.getName());
		assertEquals(3, model.getChildCount(node));
		assertSame(extra, ((DefaultMutableTreeNode) model.getChild(node, 2)).getUserObject());
		assertEquals(0, model.getChildCount(model.getChild(node, 0)));
		assertEquals(1, model.getChildCount(model.getRoot()));

		// Replacing the option keeps three children and swaps the node's user object for the new
		// instance.
		OSOption newExtra = example.setOption(ExtraOption.class.getName());
		assertEquals(3, model.getChildCount(node));
		assertSame(newExtra, ((DefaultMutableTreeNode) model.getChild(node, 2)).getUserObject());

		((BeanContext) example.getBeanContextProxy()).remove(newExtra);
		// Removing it through the bean context drops its node, and the text node, labelled with
		// the option's text, stays at index 1.
		assertEquals(2, model.getChildCount(node));
		assertEquals("Text Options", model.getChild(node, 1).toString());

		// Built with a null root, the model's root has the example's two options as its children.
		model = new PrefTreeModel(null);
		model.setOSOption(example);
		assertEquals(2, model.getChildCount(model.getRoot()));
	}

	@Test
	public void namedManagersShowInTheDialog() throws Exception {
		// getPrefManager answers one manager per name, the same object on each call.
		OSOption other = m_manager.getPrefManager("other").getUserOption(ExtraOption.class.getName());
		other.setText("Other Options");
		assertSame(m_manager.getPrefManager("other"), m_manager.getPrefManager("other"));
		// No option is made on the default manager here, so the dialog's tree has the other
		// manager's option, labelled with its text, as the root's single child.
		edt(() -> m_manager.showOptionWindow(new JFrame(), false));
		TreeModel tree = find(m_manager.m_editor.getContentPane(), JTree.class).getModel();
		assertEquals(1, tree.getChildCount(tree.getRoot()));
		assertEquals("Other Options", tree.getChild(tree.getRoot(), 0).toString());
	}

	@Test
	public void optionsEditorMainOpensTheEmptyDialog() throws Exception {
		// main runs on a thread of its own so the test can find and close the modal dialog it
		// opens; after close, main must end within five seconds and the dialog's owner must no
		// longer be displayable.
		Thread main = new Thread(() -> PrefOptionsEditor.main(new String[0]));
		main.start();
		PrefOptionsEditor dialog = TestSupport.showing(PrefOptionsEditor.class);
		assertTrue(dialog.isModal());
		TreeModel tree = find(dialog.getContentPane(), JTree.class).getModel();
		assertEquals("Options", tree.getRoot().toString());
		assertEquals(0, tree.getChildCount(tree.getRoot()));
		edt(dialog::close);
		main.join(5000);
		assertFalse(main.isAlive());
		assertFalse(dialog.getOwner().isDisplayable());
	}

	@Test
	public void windowRectanglesAreKeptByNameAndListenersLearnOfEachChange() {
		List<Object> changes = new ArrayList<Object>();
		// Each change event adds its old value and then its new one, so changes holds them in
		// pairs.
		m_manager.getSystemOption(OSWindowSaver.class.getName()).addPropertyChangeListener(e -> {
			changes.add(e.getOldValue());
			changes.add(e.getNewValue());
		});
		OSWindowRectangle rect = new OSWindowRectangle();
		rect.setBounds(1, 2, 3, 4);
		OSWindowRectangle other = new OSWindowRectangle();
		other.setBounds(5, 6, 7, 8);
		// Traced: add w gives (null, rect); a second add under w replaces and gives (rect, other);
		// remove gives (other, null); add gives (null, rect); clear gives one event whose old
		// value is an array holding rect and whose new value is an empty array, ten entries in
		// all.
		m_manager.addRectangle("w", rect);
		assertEquals("w", m_manager.getRectangle("w").getName());
		assertEquals(1, m_manager.getRectangles().length);
		m_manager.addRectangle("w", other);
		m_manager.removeRectangle("w");
		assertNull(m_manager.getRectangle("w"));
		m_manager.addRectangle("w", rect);
		m_manager.clearRectangles();
		assertEquals(0, m_manager.getRectangles().length);
		assertEquals(Arrays.asList(null, rect, rect, other, other, null, null, rect), changes.subList(0, 8));
		assertArrayEquals(new Object[] {rect}, (Object[]) changes.get(8));
		assertArrayEquals(new Object[0], (Object[]) changes.get(9));
		assertEquals(10, changes.size());
	}

	@Test
	public void optionsAreWrittenAndReadInAnyFolder() throws Exception {
		String dir = Files.createTempDirectory("stream").toString();
		((PrefExampleTextOptions) m_manager.getUserOption(EXAMPLE).getOption(TEXT)).setHelloText("Kept");
		OSWindowRectangle rect = new OSWindowRectangle();
		rect.setBounds(5, 6, 70, 80);
		rect.setMaximized(true);
		m_manager.addRectangle("0", rect);
		m_manager.getStream("prefs.xml", dir).writeOptions();

		TestSupport.restart();
		OSPrefManager manager = OSPrefManager.getDefault();
		// The restarted manager has loaded nothing until readOptions, which loads user and system
		// options together from the one file.
		assertFalse(manager.userOptionsLoaded());
		manager.getStream("prefs.xml", dir).readOptions();
		assertTrue(manager.userOptionsLoaded());
		assertTrue(manager.systemOptionsLoaded());
		assertEquals("Kept", ((PrefExampleTextOptions) manager.getUserOption(EXAMPLE).getOption(TEXT)).getHelloText());
		assertEquals(rect, manager.getRectangle("0"));
		assertTrue(manager.getRectangle("0").isMaximized());
	}
}
