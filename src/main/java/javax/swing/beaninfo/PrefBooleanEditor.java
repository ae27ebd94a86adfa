/*
 * Edits a Boolean property with one checkbox in a horizontal panel. Toggling the checkbox calls
 * setValue, and setValue updates the checkbox's label and selection to match. getValue reads the
 * checkbox instead of the stored value.
 */
package javax.swing.beaninfo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class PrefBooleanEditor extends PrefEditorSupport
{
   private JCheckBox m_checkbox = new JCheckBox();

   public PrefBooleanEditor()
   {
      super();

      m_checkbox.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent ie)
        {
           if (ie.getStateChange() == ItemEvent.SELECTED)
           {
              setValue(Boolean.TRUE);
           }
           else
           {
              setValue(Boolean.FALSE);
           }
        }
      });

      m_panel = new JPanel();
      m_panel.setLayout(new BoxLayout(m_panel,BoxLayout.X_AXIS));
      m_panel.add(m_checkbox);
   }

   public void setValue(Object o)
   {
      super.setValue(o);
      // A null is stored by the superclass, but the checkbox keeps its label and state.
      if (o == null)
         return;
      try
      {
        // The label becomes "true" or "false". setSelected is only called when the state differs,
        // so the item listener does not fire again into setValue.
        m_checkbox.setText(o.toString());
        // sync 
        if (m_checkbox.isSelected() != ((Boolean) o).booleanValue())
           m_checkbox.setSelected((Boolean) o);
      }
      catch (Exception e)
      {
         // A value that is not a Boolean fails the cast after the label is set, and it is only
         // printed here.
         e.printStackTrace();
      }
   }
   public Object getValue()
   {
      return new Boolean(m_checkbox.isSelected());
   }
}
