package com.torrofen.uipref;

import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextMembershipEvent;
import java.beans.beancontext.BeanContextMembershipListener;
import java.text.Collator;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * This is the model for the outline on the tree dialog in the application.
 * 
 */
public class PrefTreeModel extends DefaultTreeModel {

  /** serialVersionUID */
  public final static long serialVersionUID = 1L;

  /** Sets the options for this model */
  private OSOption m_opts[];

  /** Constructor takes the root of the tree */
  public PrefTreeModel(TreeNode root) {
    super(root);
  }

  /** Sets the options based on a single OSOption */
  public void setOSOption(OSOption opt) {
    OSOption[] opts = new OSOption[1];
    opts[0] = opt;
    setOSOptions(opts);
  }

  /** Sets the options for the tree based on this array */
  public void setOSOptions(OSOption[] opts) {
    // A non-null root is replaced by a fresh "Options" node, so nodes from any earlier call are
    // dropped rather than merged with the new ones.
    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) this.getRoot();
    if (rootNode != null) {
      // The old nodes stop listening, so that their options no longer change nodes out of the tree.
      for (Enumeration enm = rootNode.children(); enm.hasMoreElements();) {
        optionNode child = (optionNode) enm.nextElement();
        child.removeListeners(child);
      }
      setRoot(new DefaultMutableTreeNode("Options"));
      rootNode = (DefaultMutableTreeNode) this.getRoot();
    }

    m_opts = opts;
    // A null or empty array leaves only the empty root.
    if ((m_opts != null) && (m_opts.length != 0)) {
      for (int i = 0; i < m_opts.length; i++) {
        // Only the sub-options of each given option become nodes; the given options themselves
        // never appear in the tree.
        OSOption currOpts[] = m_opts[i].getOptions();
        for (int j = 0; j < currOpts.length; j++) {
          loadModel(rootNode, currOpts[j]);
          // With a null root the first call makes one, and the others go under it.
          rootNode = (DefaultMutableTreeNode) getRoot();
        }
      }
    }
  }

  /** Returns the OSOption for this tree model */
  public OSOption getOSOption() {
    // Requires a non-empty array to have been set first.
    return m_opts[0];
  }

  /** Returns the OSOption array set on this tree model */
  public OSOption[] getOSOptions() {
    return m_opts;
  }

  /**
   * Does the hard work of creating the nodes from the OSOption tree. This
   * version creates nodes sorted by their text names.
   */
  protected void loadModel(Object parent, OSOption opt) {
    DefaultMutableTreeNode parNode = (DefaultMutableTreeNode) parent;
    optionNode node = new optionNode(opt);
    optionListener ml = new optionListener(node);
    // The listener is registered on the option's own bean context before the node is inserted, so
    // later additions to that context appear as children of this node.
    ((BeanContext) opt.getBeanContextProxy()).addBeanContextMembershipListener(ml);
    // The node keeps its listener so that removeListeners can unregister it later.
    node.setListener(ml);
    if (parNode == null) {
      setRoot(new optionNode());
      parNode = (DefaultMutableTreeNode) getRoot();
    }

    // Inserting through the model notifies tree listeners; adding directly to the parent node
    // would not.
    mergeNodeInto(node, parNode);

    // A ClassCastException stops loading this option's remaining children, but the node already
    // inserted stays in the tree.
    try {
      OSOption children[] = opt.getOptions();
      for (int i = 0; i < children.length; i++) {
        loadModel(node, children[i]);
      }
    } catch (ClassCastException cce) {
      // Do nothing
    }

  }

  /** Inserts the node into a sorted spot in the parent. */
  protected void mergeNodeInto(optionNode child, DefaultMutableTreeNode parent) {
    OSOption newOpt = (OSOption) child.getUserObject();

    // The new node goes before the first sibling whose text sorts after it. Equal texts go after
    // existing ones. Example: siblings "Apple", "Cherry" and new "Banana" give index 1.
    for (Enumeration enm = parent.children(); enm.hasMoreElements();) {

      TreeNode currentChild = (TreeNode) enm.nextElement();
      if (currentChild instanceof optionNode) {
        optionNode currentOptChild = (optionNode) currentChild;
        OSOption currentOpt = (OSOption) currentOptChild.getUserObject();
        Collator collator = Collator.getInstance();
        String text1 = currentOpt.getText();
        String text2 = newOpt.getText();
        // An option just added to a context has no text yet, and goes last.
        if (text1 != null && text2 != null && collator.compare(text1, text2) > 0) {
          insertNodeInto(child, parent, getIndexOfChild(parent, currentOptChild));
          return;
        }
      }
    }

    // No sibling sorts after the new node, so it is appended.
    insertNodeInto(child, parent, parent.getChildCount());
  }

  /**
   * Tree node that holds an OSOption and the membership listener registered
   * for it.
   */
  private class optionNode extends DefaultMutableTreeNode {

    /** serialVersionUID */
    public final static long serialVersionUID = 1L;

    /** Stores the membership listener used for this one */
    private BeanContextMembershipListener m_bcml;

    /** Do nothing Constructor */
    public optionNode() {
      super();
    }

    /** Constuctor calls parent */
    public optionNode(OSOption opt) {
      super(opt);
    }

    /** Sets the Listener */
    public void setListener(BeanContextMembershipListener l) {
      m_bcml = l;
    }

    /** Gets the Listener */
    public BeanContextMembershipListener getListener() {
      return m_bcml;
    }

    /**
     * Recursively removes all of the listeners from the OSOption into which
     * the BeanContextMembership was added into
     */
    public void removeListeners(optionNode node) {
      ((BeanContext) ((OSOption) getUserObject()).getBeanContextProxy()).removeBeanContextMembershipListener(m_bcml);

      // Every child is cast to optionNode, so the whole subtree is unregistered depth-first.
      for (optionNode child = (this.getChildCount() > 0) ? (optionNode) this.getFirstChild() : null; child != null; child = (optionNode) child.getNextSibling()) {
        child.removeListeners(child);
      }

    }

  }

  /**
   * Creates a BeanContextMembershipListener to handle the OSOptions getting
   * added and removed.
   */
  private class optionListener implements BeanContextMembershipListener {

    /** Stores the parent node */
    private TreeNode m_node;

    /** Constructor. */
    public optionListener(TreeNode node) {
      m_node = node;
    }

    /**
     * In this case, we treat children being adding as sub nodes of the node on
     * which this model was added.
     */
    public void childrenAdded(BeanContextMembershipEvent bcme) {
      // The event also holds each option's proxy.
      Object opts[] = bcme.toArray();

      for (int i = 0; i < opts.length; i++) {
        if (opts[i] instanceof OSOption) {
          loadModel(m_node, (OSOption) opts[i]);
        }
      }
    }

    /**
     * In this case, we treat children being removed as OSOptions beings
     * removed as sub nodes of the node on which this model was added.
     */
    public void childrenRemoved(BeanContextMembershipEvent bcme) {
      // Backwards, so that taking a node out leaves the indices still to come in place.
      for (int i = m_node.getChildCount() - 1; i >= 0; i--) {
        optionNode child = (optionNode) m_node.getChildAt(i);
        if (bcme.contains(child.getUserObject())) {
          child.removeListeners(child);
          removeNodeFromParent(child);
        }
      }
    }

  }

}
