package com.torrofen.uipref;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.beans.beancontext.BeanContext;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JFrame;

/**
 * A top-level OSOption that contains a persistable user options.
 * 
 * @see OSOption
 * @see OSPreferencesStream
 * 
 */
public class OSPrefManager extends OSOption {
	
	// Class name used to look up the OSWindowSaver.
	private static final String WINDOWSAVER_NAME = "com.torrofen.uipref.OSWindowSaver";

	private OSOption m_userOpts = new OSOption();
    private OSOption m_systemOpts = new OSOption();

    private static OSPrefManager m_defaultPreferences;
    private boolean m_userOptsLoaded = false;
    private boolean m_systemOptsLoaded = false;

    /* Preferences managers. */
	private HashMap<String, OSPrefManager> m_prefManagers = new HashMap<String, OSPrefManager>();

    PrefOptionsEditor m_editor;

    /**
     * Protected constructor for OSPrefManager.
     * Use OSPrefManager.getDefault() to get an instance.
     * 
     */
    protected OSPrefManager() {
	}

    /**
     * If an option exists of the specififed type, it is returned,
     * otherwise one is created.
     * 
     * @param className The name of the class of the desired child.
     */
	public OSOption getUserOption(String className) {
		return getOption(className, (BeanContext) m_userOpts.getBeanContextProxy());
	}

    /**
     * Replaces user option of the specified type (if found).
     * If no user option of that specified type is found, one is added.
     * 
     * @param className The name of the class of the desired user option.
     * @exception IllegalArgumentException is thrown if className does not
     * 			name a subclass of OSOption.
     */
	public OSOption setUserOption(String className) {
		return setOption(className, (BeanContext) m_userOpts.getBeanContextProxy());
	}

    /**
     * Removes the user options of the specified type.
     * 
     * @param className The option class to be removed.
     */
	public void removeUserOption(String className) {
		removeOption(className, (BeanContext) m_userOpts.getBeanContextProxy());
	}

	protected OSOption getGlobalUserOption() {
		return m_userOpts;
	}

	protected OSOption getGlobalSystemOption() {
		return m_systemOpts;
	}
    
	public OSOption[] getUserOptions() {
		return m_userOpts.getOptions();
	}
	
	public OSOption[] getSystemOptions() {
		return m_systemOpts.getOptions();
	}
	

    /**
     * Replaces system option of the specified type (if found).
     * If no system option of that specified type is found, one is added.
     * 
     * @param className The name of the class of the desired system option.
     * @exception IllegalArgumentException is thrown if className does not
     * 			name a subclass of OSOption.
     */
	public OSOption setSystemOption(String className) {
		return setOption(className, (BeanContext) m_systemOpts.getBeanContextProxy());
	}

    /**
     * If an option exists of the specififed type, it is returned,
     * otherwise one is created.
     * 
     * @param className The name of the class of the desired child.
     */
	public OSOption getSystemOption(String className) {
		return getOption(className, (BeanContext) m_systemOpts.getBeanContextProxy());
	}

    /**
     * Removes the system options of the specified type.
     * 
     * @param className The option class to be removed.
     */
	public void removeSystemOption(String className) {
		removeOption(className, (BeanContext) m_systemOpts.getBeanContextProxy());
	}

    /**
     * This private method is used to implement all direct
     * and indirect option removal methods.
     * 
     * @param className The option class to be removed.
     * @param obc The container that holds the option class(es).
     */
	private void removeOption(String className,	BeanContext obc) {
		// A copy of the members, which also hold each option's proxy.
		Iterator al = Arrays.asList(obc.toArray()).iterator();
        try {
            Class trgClass = Class.forName(className);
            while (al.hasNext()) {
                Object aChild = al.next();
                if (trgClass.isInstance(aChild)) {
                	obc.remove(aChild);
                }
            }
        } catch (Exception ex) {
            // Don't pay any attention!
        }
	}

    /**
     * Answers true if the user options associated with
     * this preference manager have been succesfully loaded
     * from a stream. If the preferences manager is newly created,
     * the options returned are empty and the value of this
     * method will be false.
     */
	public boolean userOptionsLoaded() {
		return m_userOptsLoaded;
	}

    /**
     * Answers true if the system options associated with
     * this preference manager have been succesfully loaded
     * from a stream. If the preferences manager is newly created,
     * the options returned are empty and the value of this
     * method will be false.
     */
	public boolean systemOptionsLoaded() {
		return m_systemOptsLoaded;
	}
	
	public void addRectangle(String name, OSWindowRectangle rect) {
		((OSWindowSaver) getSystemOption(WINDOWSAVER_NAME)).addRectangle(name, rect);
	}

	public OSWindowRectangle getRectangle(String name) {
		return ((OSWindowSaver) getSystemOption(WINDOWSAVER_NAME)).getRectangle(name);
	}

	public OSWindowRectangle[] getRectangles() {
		return ((OSWindowSaver) getSystemOption(WINDOWSAVER_NAME)).getRectangles();
	}

	public void removeRectangle(String name) {
		((OSWindowSaver) getSystemOption(WINDOWSAVER_NAME)).removeRectangle(name);
	}
	
	public void clearRectangles() {
		((OSWindowSaver) getSystemOption(WINDOWSAVER_NAME)).clear();
	}
	
	public void showOptionWindow(JFrame owner, boolean modal) {
		showOptionWindow(owner, "", modal);
	}
	
	public void showOptionWindow(JFrame owner, String title, boolean modal) {
		if (m_editor == null) {
			m_editor = new PrefOptionsEditor(owner, title, modal);
			Collection c = m_prefManagers.values();
			OSOption[] optArray = new OSOption[c.size()+1];
			optArray[0] = m_userOpts;
			Iterator i = c.iterator();
			int dx = 1;
			while (i.hasNext()) {
				optArray[dx++] = ((OSPrefManager) i.next()).getGlobalUserOption();
			}
			m_editor.setOSOptions(optArray);
		}
		m_editor.show();
	}
		
    /**
     * Inner class to contain the logic for
     * saving and restoring preferences.
     * To get an instance of this class, use
     * OSPrefManager.getStream(filename);
     * 
     * @see OSPrefManager#getStream(java.lang.String)
     * 
     * @see OSOption
     * 
     */
	public class OSPreferencesStream {
	
	    private String m_file;
	    private String m_directory;
        private ClassLoader m_classLoader;
        
	    protected OSPreferencesStream(String filename, String directory) {
	        m_file = filename;
	        m_directory = directory; 
	    }

	    /**
	     * Inner class that reads the options on a separate thread,
	     * so that the stream's class loader can be used as the
	     * context class loader.
	     */
	    class optionReader implements Runnable {
	        public IOException m_exception = null;
	        public optionReader() { ; }
	        public void run() {
	            try {
	                XMLDecoder d = new XMLDecoder(
	                   new BufferedInputStream(
	                        new FileInputStream(m_directory + File.separator + m_file)));
	                try {
	                    m_userOpts = (OSOption) d.readObject();
	                    m_systemOpts = (OSOption) d.readObject();
	                } finally {
	                    d.close();
	                }
	                OSPrefManager.this.m_userOptsLoaded = true;
	                OSPrefManager.this.m_systemOptsLoaded = true;
	            }  catch (IOException e) {
	                m_exception = e;
	            }  catch (RuntimeException e) {
	                // An empty or broken file, or one holding other objects, fails as an IOException.
	                m_exception = new IOException(e);
	            }
	        }
	    }
	
	    /**
	     * Attempts to restore persistent user and system options.
	     * User and system options pertain to objects in this VM
	     * belonging to the current user.
	     * 
	     * @throws IOException
	     */
	    public void readOptions() throws IOException, InterruptedException {
	    	optionReader oRdr = new optionReader();
	    	Thread readProc = new Thread(oRdr);
            if (m_classLoader != null) {
                readProc.setContextClassLoader(m_classLoader);
            }
	    	readProc.start();
	    	readProc.join();
	    	
	    	if (oRdr.m_exception != null) {
	    		throw oRdr.m_exception;
	    	}
	    }
	    
	    public void writeOptions() throws IOException {
	    	if (m_editor != null) {
	    	    m_editor.save();
	    	}
	        XMLEncoder e = new XMLEncoder(
	            new BufferedOutputStream(
	                new FileOutputStream(m_directory + File.separator + m_file)));
	        e.writeObject(m_userOpts);
	        e.writeObject(m_systemOpts);
	        e.close();
	    }
	
        public void setClassLoader(ClassLoader classLoader) {
            m_classLoader = classLoader;
        }
        
        public ClassLoader getClassLoader() {
            if (m_classLoader == null) {
                return ClassLoader.getSystemClassLoader();
            }
            return m_classLoader;
        }
	}

	/**
	 * Returns a default {@link OSPrefManager}.
	 */
	public static OSPrefManager getDefault() {
		synchronized (OSPrefManager.class) {
			if (m_defaultPreferences == null) {
				m_defaultPreferences = new OSPrefManager();
			}
		}
		return m_defaultPreferences;
	}
	
	/**
	 * Returns the {@link OSPrefManager} registered under the given
	 * name, creating it on first request.
	 * 
	 * @param name The key of the preferences manager.
	 */
	public OSPrefManager getPrefManager(final String name) {
		synchronized (OSPrefManager.class) {
			OSPrefManager pm = m_prefManagers.get(name);
			if (pm == null) {
				// Create a new preferences manager.
				pm = new OSPrefManager();
				m_prefManagers.put(name, pm);
			}
			return pm;
		}
	}
	
	public OSPreferencesStream getStream(String filename) {
		String home = System.getProperty("user.home");
		String prefdir = System.getProperty("user.prefdir");
		if (prefdir == null) {
			prefdir = ".osprefs";
		}
		String path = "";
		if (prefdir.equals(path)) {
			path = home;
		} else {
			path = home + File.separator + prefdir;
		}
		File testdir = new File(path);
		if (!testdir.exists()) {
			testdir.mkdir();
		}
		return new OSPreferencesStream(filename, path);
	}
	
	public OSPreferencesStream getStream(String filename, String directory) {
	    return new OSPreferencesStream(filename, directory);
	}
}
