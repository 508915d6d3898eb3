/*
 * Text field whose document filter drops any insert or replacement that isAccepted rejects, then
 * cuts accepted text to fit maxCharacters. Subclasses narrow what is accepted by overriding
 * isAccepted. The filter reads maxCharacters on every edit, so a later setMaxCharacters applies at
 * once.
 */
package opus.ui.components;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Campo de texto con largo máximo.
 */
public class JOpusText extends javax.swing.JTextField {

    private int maxCharacters;

    public JOpusText() {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
                replace(fb, offset, 0, string, attr);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                if (text != null && !isAccepted(text)) {
                    return;
                }
                if (text != null && maxCharacters > 0) {
                    // Room is the limit minus the length that remains once the replaced span is
                    // removed. With a limit of 5, 4 characters present and a paste of "abc", room
                    // is 1, so only "a" is kept.
                    int room = maxCharacters - (fb.getDocument().getLength() - length);
                    // Clamping at zero covers a document already over the limit, which then gets
                    // an empty insert instead of a substring exception.
                    text = text.substring(0, Math.max(0, Math.min(room, text.length())));
                }
                fb.replace(offset, length, text, attrs);
            }
        });
    }

    /**
     * Indica si el texto ingresado es aceptado por el campo.
     */
    protected boolean isAccepted(String text) {
        return true;
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }
}
