package javax.swing.beaninfo;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumberDocument extends PlainDocument
{
    public static final long serialVersionUID = 1L;
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
        // Text is dropped whole unless it starts with a digit, a decimal point or a leading minus.
        char c = str.charAt(0);
        if (!Character.isDigit(c) && c != '.' && !(offs == 0 && c == '-'))
            return;
        super.insertString(offs, str, a);
    }
}
