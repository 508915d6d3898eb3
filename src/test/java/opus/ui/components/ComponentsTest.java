/*
 * Checks through the Swing document API that the project's input fields refuse what goes past
 * their limits: extra characters on plain text, non-digits on the integer field and a third
 * decimal on the decimal field, which must also give its value as a Double.
 */
package opus.ui.components;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComponentsTest {

    @Test
    public void textFieldsKeepTheirLimits() throws Exception {
        JOpusText voucher = new JOpusText();
        voucher.setMaxCharacters(9);
        // Ten characters go in against a limit of nine, and the assertion expects the first nine
        // kept rather than the whole insert refused.
        voucher.getDocument().insertString(0, "1234567890", null);
        assertEquals("123456789", voucher.getText());

        JOpusInteger wallet = new JOpusInteger();
        wallet.getDocument().insertString(0, "12", null);
        // Inserting "a3" at offset 2 must leave "12", so the whole insert is expected to be
        // dropped, its digit included.
        wallet.getDocument().insertString(2, "a3", null);
        assertEquals("12", wallet.getText());
    }

    @Test
    public void decimalKeepsTwoDecimalsAndGivesDoubles() throws Exception {
        JOpusDecimal amount = new JOpusDecimal();
        amount.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(
                new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        amount.setMaxDecim(2);
        amount.setValue(0);
        // An Integer 0 goes in and a Double 0.0 is expected back.
        assertEquals(Double.valueOf(0), amount.getValue());
        amount.setText("12.5");
        // Offset 4 is the end of "12.5", so "07" would make "12.507", three decimals against the
        // limit of two, and the text must stay as it was.
        amount.getDocument().insertString(4, "07", null);
        assertEquals("12.5", amount.getText());
        amount.commitEdit();
        assertEquals(Double.valueOf(12.5), amount.getValue());
    }
}
