/*
 * Shows a popup with a swatch panel above an "other" button, both working on the color editor
 * given to the constructor. The button opens a full color chooser dialog, hands any picked color
 * to the editor through setValue, and then hides the popup. Releasing the mouse over the popup
 * also hides it.
 */
package javax.swing.beaninfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class ChooserComboPopup extends JPopupMenu
{
    public static final long serialVersionUID = 1L;
   PrefColorEditor m_ce;
   public ChooserComboPopup(PrefColorEditor ce)
   {
      super();
      this.m_ce  = ce;

      JPanel pan = new JPanel();
      pan.setLayout(new BorderLayout());

      // The swatch panel gets both the editor and this popup, and buildChooser runs before the
      // panel is placed at the top.
      SwatchChooserPanel scp = new SwatchChooserPanel(ce,this);
      scp.buildChooser();
      pan.add(scp,BorderLayout.NORTH);
      final java.util.ResourceBundle bundle = ResourceBundle.getBundle("com.torrofen.uipref.PrefProperties");
      JButton other = new JButton(bundle.getString("ChooserComboPopup.otherButton.label"));
      other.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // showDialog returns null on cancel, so the editor only changes for a confirmed
                // color, while the popup closes in both cases.
                Color col = JColorChooser.showDialog(getParent(),bundle.getString("colorChooserDialog.title"),null);
                if (col != null)
                    getCE().setValue(col);
                setVisible(false);
        }});
      pan.add(other,BorderLayout.SOUTH);
      add(pan);

      addMouseListener(new PopupListener());

   }

   public PrefColorEditor getCE()
   {
      return m_ce;
   }

   /**
    * Pressing does nothing and releasing hides the popup.
    */
   class PopupListener extends MouseAdapter
   {
      public void mousePressed(MouseEvent e)
      {
      }

      public void mouseReleased(MouseEvent e)
      {
         setVisible(false);
      }


   }
}
