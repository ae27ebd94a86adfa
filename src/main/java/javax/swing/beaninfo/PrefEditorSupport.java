/*
 * Base property editor whose custom editor is the panel that subclasses build into m_panel. It
 * always reports custom-editor support and offers a centering helper, shared sizes and an init
 * hook.
 */
package javax.swing.beaninfo;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorSupport;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class PrefEditorSupport extends PropertyEditorSupport
{
   protected JPanel m_panel;

   /**
    * Stays null until a subclass assigns m_panel.
    */
   public Component getCustomEditor()
   {
      return m_panel;
   }

   public boolean supportsCustomEditor()
   {
      return true;
   }

   protected final void setAlignment(JComponent comp)
   {
      comp.setAlignmentX(Component.CENTER_ALIGNMENT);
      comp.setAlignmentY(Component.CENTER_ALIGNMENT);
   }

   /**
    * Empty hook that subclasses override to configure themselves from the descriptor.
    */
   public void init(PropertyDescriptor pd)
   {

   }

   protected final static Dimension MEDIUM_DIMENSION = new Dimension(120,20);
   protected final static Dimension SMALL_DIMENSION = new Dimension(50,20);

}
