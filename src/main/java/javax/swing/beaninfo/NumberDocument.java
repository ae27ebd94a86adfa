package javax.swing.beaninfo;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumberDocument extends PlainDocument
{
    public static final long serialVersionUID = 1L;
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
        // Text whose first character is not a digit is dropped whole.
        if (!Character.isDigit(str.charAt(0)))
            return;
        super.insertString(offs, str, a);
    }
}
