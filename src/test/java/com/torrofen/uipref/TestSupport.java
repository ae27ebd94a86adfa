package com.torrofen.uipref;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Permission;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Helpers of the tests: a new settings folder and default manager for each
 * start, no System.exit, and work on the event thread.
 */
public final class TestSupport {

	public interface Step {
		void run() throws Exception;
	}

	/** Thrown by System.exit when PrefExample calls it. */
	public static class ExitException extends SecurityException {
		public static final long serialVersionUID = 1L;
	}

	static {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
					if (e.getClassName().equals(PrefExample.class.getName())) {
						throw new ExitException();
					}
				}
			}
		});
	}

	/** A new user.home, so that no test reads or writes a real settings file. */
	public static void newHome() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("uipref").toString());
	}

	/** Forgets the default manager and its options, as a new start of the program does. */
	public static void restart() throws Exception {
		Field f = OSPrefManager.class.getDeclaredField("m_defaultPreferences");
		f.setAccessible(true);
		f.set(null, null);
	}

	public static void closeWindows() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/** Runs the step on the event thread and throws what it throws. */
	public static void edt(Step step) throws Exception {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					step.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException && t.getCause() instanceof Exception) {
				throw (Exception) t.getCause();
			}
			if (t instanceof Error) {
				throw (Error) t;
			}
			throw (Exception) t;
		}
	}

	/** Waits up to five seconds for a window of the type to show. */
	public static <T extends Window> T showing(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** Presses Enter in the field, as its key listeners see it. */
	public static void pressEnter(JTextField field) {
		KeyEvent enter = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
		for (KeyListener l : field.getKeyListeners()) {
			l.keyPressed(enter);
		}
	}

	/** The first component of the type in c, c itself included. */
	public static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
