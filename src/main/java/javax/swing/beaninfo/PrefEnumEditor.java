/*
 * Edits an Integer-valued property through a combo box filled from the descriptor's
 * "enumerationValues" attribute. init builds or rebuilds the items. Picking an item runs
 * actionPerformed, which calls setValue. setValue selects the matching item with the listener
 * detached, so the two never call each other in a loop.
 */
package javax.swing.beaninfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyDescriptor;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class PrefEnumEditor extends PrefEditorSupport implements ActionListener
{
   /**
    * The combo box renders the name returned by toString, while the Integer is the property value.
    */
   private class EnumeratedItem
   {
      private Integer value;
      private String name;

      public EnumeratedItem(Integer value, String name)
      {
         super();
         this.value=value;
         this.name = name;
      }

      public Integer getValue()
      {
         return value;
      }

      public String toString()
      {
         return name;
      }
   }

   public JComboBox<EnumeratedItem> combobox;

   public void setValue(Object o)
   {
      super.setValue(o);
      // Needs init to have filled the combo box first. If o already equals the selected item's
      // value, nothing more is done.
      EnumeratedItem item = (EnumeratedItem) combobox.getSelectedItem();
      if (o == null || o.equals(item.getValue()))
         return;

      // The first item whose value equals o is selected. With no match, the selection stays as it
      // is.
      for (int i = 0; i < combobox.getItemCount(); i++)
      {
         EnumeratedItem item2 = combobox.getItemAt(i);
         if (item2.getValue().equals(o))
         {
            // Detached so that setSelectedItem does not trigger actionPerformed and call setValue
            // again.
            combobox.removeActionListener(this);
            combobox.setSelectedItem(item2);
            combobox.addActionListener(this);
            break;
         }
      }
   }

   public void init(PropertyDescriptor pd)
   {
      // entries come in groups of three: name, value, and a third unused element
      Object[] args = (Object[]) pd.getValue("enumerationValues");
      // Without the attribute, nothing is built and m_panel stays null.
      if (args != null)
      {
         if (combobox == null)
         {
            combobox = new JComboBox<EnumeratedItem>();

            m_panel = new JPanel();
            m_panel.setLayout(new BoxLayout(m_panel,BoxLayout.X_AXIS));
            m_panel.add(combobox);
         }
         else
         {
            // Clearing can change the selection, so the listener is removed first.
            combobox.removeActionListener(this);
            combobox.removeAllItems();
         }

         // For example, {"Low", 1, x, "High", 2, y} yields the items Low→1 and High→2.
         for (int i = 0; i < args.length; i += 3)
         {
            EnumeratedItem item = new EnumeratedItem((Integer) args[i+1], (String) args[i]);
            combobox.addItem(item);
         }

         // Attached only after filling, so selecting the first added item does not call setValue.
         combobox.addActionListener(this);
      }
   }

   public void actionPerformed(ActionEvent ae)
   {
      EnumeratedItem item = (EnumeratedItem) combobox.getSelectedItem();
      // Forwards only when the chosen value differs from the stored one.
      if (item != null && !getValue().equals(item.getValue()))
         setValue(item.getValue());
   }
}
