/*
 * Formatted text field for amounts. It rejects any edit that would make the text longer than
 * maxCharacters, not counting grouping separators, or put more than maxDecim digits after the
 * decimal separator. Each time a formatter is installed, setFormatter makes it commit on every
 * valid edit and wraps the document's current filter in a LimitFilter. That filter checks the
 * whole resulting text with fits and passes accepted edits on to the wrapped filter. getValue and
 * setValue convert any Number to Double.
 */
package opus.ui.components;

import java.text.DecimalFormatSymbols;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Campo de importes: largo máximo, cantidad máxima de decimales y valor siempre Double, tomado al digitarlo.
 */
public class JOpusDecimal extends javax.swing.JFormattedTextField {

    private int maxCharacters;
    /**
     * -1 means no limit on decimals; likewise a maxCharacters of zero or less means no length
     * limit.
     */
    private int maxDecim = -1;

    public JOpusDecimal() {
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    public void setMaxDecim(int maxDecim) {
        this.maxDecim = maxDecim;
    }

    @Override
    public Double getValue() {
        Object value = super.getValue();
        // A stored Integer 5, for example, is read back as the Double 5.0.
        return value == null ? null : ((Number) value).doubleValue();
    }

    @Override
    public void setValue(Object value) {
        super.setValue(value instanceof Number ? ((Number) value).doubleValue() : value);
    }

    @Override
    protected void setFormatter(AbstractFormatter format) {
        // Committing on each valid edit makes the value follow the text as the user types, instead
        // of only on Enter or focus loss.
        if (format instanceof DefaultFormatter) {
            ((DefaultFormatter) format).setCommitsOnValidEdit(true);
        }
        super.setFormatter(format);
        AbstractDocument doc = (AbstractDocument) getDocument();
        // Wraps whatever filter the document holds after the new formatter is installed, so the
        // limits are checked before that filter's own processing.
        doc.setDocumentFilter(new LimitFilter(doc.getDocumentFilter()));
    }

    private boolean fits(String text) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        // Separators come from the default locale. With grouping "," and decimal ".", the text
        // "1,234.56" becomes "1234.56": length 7, separator at index 4, so 7-4-1 = 2 decimals.
        // That fits when maxDecim is 2 and maxCharacters is 7 or more.
        String plain = text.replace(String.valueOf(symbols.getGroupingSeparator()), "");
        if (maxCharacters > 0 && plain.length() > maxCharacters) {
            return false;
        }
        int sep = plain.indexOf(symbols.getDecimalSeparator());
        return maxDecim < 0 || sep < 0 || plain.length() - sep - 1 <= maxDecim;
    }

    /**
     * Rechaza los cambios que exceden los límites y pasa los demás al filtro del formateador.
     */
    private class LimitFilter extends DocumentFilter {

        private final DocumentFilter next;

        LimitFilter(DocumentFilter next) {
            this.next = next;
        }

        @Override
        public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
            // Inserts are handled as replacements of zero length, so the same limit check applies
            // to them.
            replace(fb, offset, 0, string, attr);
        }

        @Override
        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
            // Removals are passed on unchecked, since removing text cannot add length or decimal
            // digits.
            if (next != null) {
                next.remove(fb, offset, length);
            } else {
                fb.remove(offset, length);
            }
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            Document doc = fb.getDocument();
            String now = doc.getText(0, doc.getLength());
            // Builds the text as it would read after the edit. For example, inserting "4" at
            // offset 4 of "12.3" gives "12.34". A null replacement counts as an empty string.
            String after = now.substring(0, offset) + (text == null ? "" : text) + now.substring(offset + length);
            if (!fits(after)) {
                // A rejected edit is dropped silently and the document stays unchanged.
                return;
            }
            if (next != null) {
                next.replace(fb, offset, length, text, attrs);
            } else {
                fb.replace(offset, length, text, attrs);
            }
        }
    }
}
