/*
 * Exercises the payment method screen against the server started by the class rule. Each test
 * opens SelMP on a worker thread with a PreCashConfig and existing PayMethodsData, and fires
 * focus-lost and Enter events itself. It answers the nested dialogs (serie, vouchers, generic
 * forms, check selection, document, expiry, help). It then checks the lines and refunds returned
 * on Accept, or the untouched data on Cancel. The helpers share res and win, which open() sets, so
 * open() must run first in every test.
 */
package opus.ui.cash;

import static opus.DialogDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.KeyboardFocusManager;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.toedter.calendar.JDateChooser;
import opus.domain.OpusParameters;
import opus.domain.cash.PayMethod;
import opus.domain.cash.PayMethodLineData;
import opus.domain.cash.PayMethodsData;
import opus.domain.cash.PreCashConfig;
import opus.genericForms.GenericFormUI;
import opus.ui.components.JOpusDecimal;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

public class SelMPTest {

    /**
     * Starts the HTTP server once for the class and sets opus.server to its port before any screen
     * is built.
     */
    @ClassRule
    public static final ExternalResource server = opusServer();
    private final OpusParameters params = new OpusParameters("localhost:8080", "", "0000", "OPERADOR", "124", "99", "Op");
    /**
     * Default context: document currency 00 in $U for 2000, with 11110100 as the principal method
     * that the screen shows first.
     */
    private final PreCashConfig pesos = context("00", 2000, "$U", "11110100");
    private Future<PayMethodsData> res;
    private SelMP win;

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    /**
     * Defaults the in-or-out type to S; only the third-party refund test passes E.
     */
    private static PreCashConfig context(String currency, double amount, String symbol, String principal) {
        return context(currency, amount, symbol, principal, "S");
    }

    private static PreCashConfig context(String currency, double amount, String symbol, String principal, String inOrOutType) {
        return new PreCashConfig(currency, "00000023", "101232", "00", amount, symbol, "000001", "0000", true,
                principal, "11110100", "00000023", "001", inOrOutType, true, true, "La cuenta 23");
    }

    /** Abre la pantalla y deja el foco real en "Ingresar": los campos sólo reaccionan a los eventos del test. */
    private void open(PreCashConfig ctx, PayMethodsData data) throws Exception {
        res = opus.DialogDriver.open(() -> new SelMP(params, ctx, data).execute());
        win = window(SelMP.class);
        JButton btn = field(win, "btnPayIng");
        long end = System.currentTimeMillis() + 5000;
        // Retries every 50 ms for up to five seconds, then carries on without failing even if the
        // focus never arrived.
        while (KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != btn && System.currentTimeMillis() < end) {
            later(btn::requestFocusInWindow);
            Thread.sleep(50);
        }
    }

    /** Digita el texto y deja el campo hacia "Ingresar", como el usuario. */
    private void enter(String name, String text) throws Exception {
        JTextField txt = field(win, name);
        type(txt, text);
        // The future from focusLost is not awaited. A message box opened by the listener therefore
        // stays open for answer() to read and close.
        focusLost(txt, field(win, "btnPayIng"));
    }

    private void payAccount(String id) throws Exception {
        enter("txtPayAccount", id);
    }

    private void refundAccount(String id) throws Exception {
        JTextField txt = field(win, "txtRefundAccount");
        type(txt, id);
        // Like enter(), but the focus moves to the refund insert button instead of the pay one.
        focusLost(txt, field(win, "btnRefIng"));
    }

    private double value(String name) throws Exception {
        // sync() first, so event-thread tasks queued by earlier clicks have run before the field
        // is read.
        sync();
        return ((JOpusDecimal) field(win, name)).getValue();
    }

    private String text(String name) throws Exception {
        sync();
        return ((JTextField) field(win, name)).getText();
    }

    private PayMethodsData accept() throws Exception {
        // result() waits up to 20 seconds for execute() to return after Accept closes the screen.
        click(field(win, "btnAccept"));
        return result(res);
    }

    private static void assertLine(PayMethodLineData l, String account, double amountPM, double amountDoc) {
        assertEquals(account, l.getPayAccount());
        assertEquals(amountPM, l.getAmountPMCurrency(), 0.001);
        assertEquals(amountDoc, l.getAmountDocCurrency(), 0.001);
    }

    // Apertura, Aceptar y Cancelar

    @Test
    public void opensWithDefaultsAndAcceptReturnsInsertedLine() throws Exception {
        open(pesos, new PayMethodsData());
        assertEquals("11110100", text("txtPayAccount"));
        assertEquals("Efectivo $U", text("txtMPDsc"));
        assertEquals("11110100", text("txtRefundAccount"));
        // With no lines yet, both amounts start at the full 2000 owed; inserting moves that 2000
        // into the typed total.
        assertEquals(2000, value("txtAmountPMCur"), 0.001);
        assertEquals(2000, value("txtAmountDocCur"), 0.001);
        click(field(win, "btnPayIng"));
        assertEquals(2000, value("txtDigitAmount"), 0.001);
        PayMethodsData out = accept();
        assertEquals(1, out.getPayMethods().size());
        assertLine(out.getPayMethods().get(0), "11110100", 2000, 2000);
        assertEquals("Efectivo $U", out.getPayMethods().get(0).getPayAccountDsc());
        assertEquals(0, out.getPayRefunds().size());
    }

    @Test
    public void typedDollarAmountIsConvertedAndANegativeOneRefused() throws Exception {
        open(pesos, new PayMethodsData());
        payAccount("11110200");
        // The negative amount is refused with a message box, which answer() closes before 10 is
        // entered.
        enter("txtAmountPMCur", "-100");
        assertEquals("El importe no puede ser negativo", answer());
        enter("txtAmountPMCur", "10");
        // 10 in the method's currency shows as 400.00 in the document's $U, a rate of 40. The line
        // keeps both amounts, 10 and 400.
        assertEquals("400.00", text("txtAmountDocCur"));
        click(field(win, "btnPayIng"));
        List<PayMethodLineData> lines = accept().getPayMethods();
        assertEquals(1, lines.size());
        assertLine(lines.get(0), "11110200", 10, 400);
    }

    @Test
    public void cancelReturnsDataUnchanged() throws Exception {
        PayMethod card = new PayMethod();
        card.setId("11140100");
        card.setCurrencyId("00");
        card.setVoucher("555");
        PayMethodLineData line = new PayMethodLineData(card, 500, 500);
        PayMethodsData data = new PayMethodsData();
        data.getPayMethods().add(line);
        open(pesos, data);
        // The loaded 500 line counts as already typed, leaving 2000 - 500 = 1500 as the proposed
        // document amount.
        assertEquals(500, value("txtDigitAmount"), 0.001);
        assertEquals(1500, value("txtAmountDocCur"), 0.001);
        click(field(win, "btnPayIng"));
        // After inserting, the grid holds the loaded line plus the new one. Cancel still returns
        // the same data object with only the original line, still 500/500 with voucher 555.
        assertEquals(2, ((JTable) field(win, "grdExchangePayments")).getRowCount());
        click(field(win, "btnCancelar"));
        PayMethodsData out = result(res);
        assertSame(data, out);
        assertEquals(1, out.getPayMethods().size());
        assertSame(line, out.getPayMethods().get(0));
        assertLine(line, "11140100", 500, 500);
        assertEquals("555", line.getVoucher());
    }

    @Test
    public void secondCashLineIsTakenWhenDuplicatesAreAllowed() throws Exception {
        open(pesos, new PayMethodsData());
        enter("txtAmountDocCur", "500");
        click(field(win, "btnPayIng"));
        // A second cash line on the same account is added, not merged: 500 + 300 = 800 typed, in
        // two rows.
        enter("txtAmountDocCur", "300");
        click(field(win, "btnPayIng"));
        assertEquals(800, value("txtDigitAmount"), 0.001);
        assertEquals(2, ((JTable) field(win, "grdExchangePayments")).getRowCount());
    }

    // Vales: serie, vales y una línea por vale convertida a la moneda del documento

    @Test
    public void vouchersGiveOneConvertedLineEach() throws Exception {
        // Document in U$S for 50, while the method's amount shows 2000. Each voucher is converted
        // at 2000 / 50 = 40: 1600 gives 40 and 400 gives 10, together the 50 owed.
        open(context("01", 50, "U$S", "11110100"), new PayMethodsData());
        payAccount("11150100");
        assertEquals(2000, value("txtAmountPMCur"), 0.001);
        click(field(win, "btnPayIng"));
        // Insert opens the serie dialog and then the vouchers dialog; each step waits for its
        // window before acting on it.
        Serie serie = window(Serie.class);
        type(field(serie, "txtSerie"), "V");
        click(field(serie, "btnAccept"));
        Vouchers vs = window(Vouchers.class);
        for (String[] v : new String[][] {{"111", "1600"}, {"222", "400"}}) {
            type(field(vs, "txtVoucher"), v[0]);
            type(field(vs, "txtAmount"), v[1]);
            click(field(vs, "btnInsert"));
        }
        click(field(vs, "btnAccept"));
        assertEquals(50, value("txtDigitAmount"), 0.001);
        List<PayMethodLineData> lines = accept().getPayMethods();
        assertEquals(2, lines.size());
        assertLine(lines.get(0), "11150100", 1600, 40);
        assertLine(lines.get(1), "11150100", 400, 10);
        // Every line takes the serie from the first dialog and its own voucher number.
        assertEquals("V", lines.get(0).getSerie());
        assertEquals("111", lines.get(0).getVoucher());
        assertEquals("V", lines.get(1).getSerie());
        assertEquals("222", lines.get(1).getVoucher());
    }

    // Formularios de tarjeta y de cheque propio (medio principal por defecto: sin digitarlo)

    private PayMethodLineData formLine(String account, String... values) throws Exception {
        // Passing the account as principal puts it in the pay field without typing. Insert then
        // opens the form, whose fields get the values in order, and the single returned line must
        // carry the full 2000 in both currencies.
        open(context("00", 2000, "$U", account), new PayMethodsData());
        assertEquals(account, text("txtPayAccount"));
        click(field(win, "btnPayIng"));
        GenericFormUI form = window(GenericFormUI.class);
        List<JTextField> txts = field(form, "txtFields");
        for (int i = 0; i < values.length; i++) {
            type(txts.get(i), values[i]);
        }
        click(field(form, "btnAccept"));
        List<PayMethodLineData> lines = accept().getPayMethods();
        assertEquals(1, lines.size());
        assertLine(lines.get(0), account, 2000, 2000);
        return lines.get(0);
    }

    @Test
    public void cardFormValuesLandOnLine() throws Exception {
        // The values fill the card form in field order; the fourth, N, is typed but not checked on
        // the line.
        PayMethodLineData l = formLine("11140100", "A", "778899", "12/27", "N", "VISA", "3");
        assertEquals("A", l.getSerie());
        assertEquals("778899", l.getVoucher());
        assertEquals("12/27", l.getExpDate());
        assertEquals("VISA", l.getCreditCard());
        assertEquals("3", l.getPlan());
    }

    @Test
    public void ownCheckFormValuesLandOnLine() throws Exception {
        PayMethodLineData l = formLine("11130100", "B", "4455", "01", "12", "00000031", "Juan Pérez");
        assertEquals("B", l.getSerie());
        assertEquals("4455", l.getVoucher());
        assertEquals("01", l.getBank());
        assertEquals("12", l.getBranch());
        assertEquals("00000031", l.getSigner());
        assertEquals("Juan Pérez", l.getSignerDsc());
    }

    @Test
    public void modifiedRefundCheckShowsItsOwnDataCancelKeepsItAcceptStoresIt() throws Exception {
        // payOver leaves 400 overpaid, so a refund line can be made; only form fields 0 and 2 are
        // filled.
        payOver();
        refundAccount("11130100");
        click(field(win, "btnRefIng"));
        GenericFormUI form = window(GenericFormUI.class);
        List<JTextField> txts = field(form, "txtFields");
        type(txts.get(0), "B");
        type(txts.get(2), "01");
        click(field(form, "btnAccept"));

        select(field(win, "grdRefund"), 0);
        // Modify reopens the form with the refund's own stored values. Cancel must leave the line
        // in the private refLines list unchanged.
        click(field(win, "btnRefModify"));
        form = window(GenericFormUI.class);
        txts = field(form, "txtFields");
        assertEquals("B", txts.get(0).getText());
        assertEquals("01", txts.get(2).getText());
        click(field(form, "btnCancel"));
        List<PayMethodLineData> refunds = field(win, "refLines");
        assertEquals("B", refunds.get(0).getSerie());

        click(field(win, "btnRefModify"));
        form = window(GenericFormUI.class);
        // The second Modify changes only field 2, the bank, to 02; the serie B set earlier
        // survives into the returned refund.
        type(((List<JTextField>) field(form, "txtFields")).get(2), "02");
        click(field(form, "btnAccept"));
        PayMethodLineData l = accept().getPayRefunds().get(0);
        assertEquals("B", l.getSerie());
        assertEquals("02", l.getBank());
    }

    // Cheques de terceros: la selección se abre también con Enter y en la devolución

    private void chooseFirstCheck() throws Exception {
        // Shared by the pay and refund tests: searches, marks column 8 of the first row on the
        // event thread, then accepts.
        SelCheMul cs = window(SelCheMul.class);
        click(field(cs, "btnFind"));
        JTable checks = field(cs, "grdChecks");
        later(() -> checks.setValueAt(true, 0, 8));
        click(field(cs, "btnAccept"));
    }

    @Test
    public void enterOnPayOpensCheckSelection() throws Exception {
        open(pesos, new PayMethodsData());
        payAccount("11120100");
        // pressEnter's future ends only when the key listener returns, which is after the nested
        // check selection closes. The check must therefore be chosen before result(done), or that
        // call would time out.
        Future<Void> done = pressEnter(field(win, "btnPayIng"));
        chooseFirstCheck();
        result(done);
        // The chosen check shows 500, and 700 more in cash goes on the principal method, giving
        // two lines in order of entry.
        enter("txtAmountDocCur", "700");
        click(field(win, "btnPayIng"));
        List<PayMethodLineData> lines = accept().getPayMethods();
        assertEquals(2, lines.size());
        assertLine(lines.get(0), "11120100", 500, 500);
        assertEquals("1001234", lines.get(0).getVoucher());
        assertLine(lines.get(1), "11110100", 700, 700);
    }

    @Test
    public void refundWithThirdPartyCheckOpensCheckSelection() throws Exception {
        open(context("00", 2000, "$U", "11110100", "E"), new PayMethodsData());
        refundAccount("11120100");
        click(field(win, "btnRefIng"));
        // Closing the selection through jButton6 without choosing puts the refund account back to
        // 11110100. A second attempt then picks the first check.
        click(field(window(SelCheMul.class), "jButton6"));
        assertEquals("11110100", text("txtRefundAccount"));
        refundAccount("11120100");
        click(field(win, "btnRefIng"));
        chooseFirstCheck();
        List<PayMethodLineData> refunds = accept().getPayRefunds();
        assertEquals(1, refunds.size());
        assertLine(refunds.get(0), "11120100", 500, 500);
    }

    // Documento a plazo: número, documento fiscal y vencimiento

    @Test
    public void documentAndDueDateLandOnLine() throws Exception {
        open(pesos, new PayMethodsData());
        payAccount("11160100");
        click(field(win, "btnPayIng"));
        Documento doc = window(Documento.class);
        type(field(doc, "txtNumber"), "4567");
        type(field(doc, "txtCreDeb"), "E101");
        // GregorianCalendar months are zero-based, 11 here and 2 below. The expiry comes back as a
        // day, month, year digit string.
        Date docDate = new GregorianCalendar(2025, 11, 31).getTime();
        JDateChooser chooser = field(doc, "dateChooser");
        later(() -> chooser.setDate(docDate));
        click(field(doc, "btnAccept"));
        Viejos.ExpDateSolicitud exp = window(Viejos.ExpDateSolicitud.class);
        JDateChooser expChooser = field(exp, "jDateChooser1");
        // The expiry dialog starts at the document date before the test moves it.
        assertEquals(docDate, expChooser.getDate());
        later(() -> expChooser.setDate(new GregorianCalendar(2026, 2, 15).getTime()));
        click(field(exp, "btnConfirm"));
        List<PayMethodLineData> lines = accept().getPayMethods();
        assertEquals(1, lines.size());
        assertLine(lines.get(0), "11160100", 2000, 2000);
        assertEquals("4567", lines.get(0).getVoucher());
        assertEquals("E101", lines.get(0).getCreDeb());
        assertEquals("15032026", lines.get(0).getExpDate());
        assertEquals(30, lines.get(0).getDiffDays());
    }

    // Vuelto: medio validado y valorizado, la línea baja el digitado

    private void payOver() throws Exception {
        // Types 2400 against the 2000 owed, so 400 $U is overpaid and becomes the change that the
        // refund tests handle.
        open(pesos, new PayMethodsData());
        enter("txtAmountDocCur", "2400");
        click(field(win, "btnPayIng"));
        assertEquals(2400, value("txtDigitAmount"), 0.001);
    }

    /** 400 $U de vuelto en U$S a 40. */
    private void assertRefundInDollars() throws Exception {
        // Priced at 40: 400 / 40 = 10 U$S. Inserting the refund takes 400 off the typed total,
        // 2400 - 400 = 2000.
        assertEquals("Efectivo U$S", text("txtRefMPDsc"));
        assertEquals(40, value("txtExchangeRate2"), 0.001);
        assertEquals(10, value("txtAmountRefundPMCur"), 0.001);
        assertEquals(400, value("txtAmountRefundDocCur"), 0.001);
        click(field(win, "btnRefIng"));
        assertEquals(2000, value("txtDigitAmount"), 0.001);
        PayMethodsData out = accept();
        assertEquals(1, out.getPayRefunds().size());
        assertLine(out.getPayRefunds().get(0), "11110200", 10, 400);
    }

    @Test
    public void typedRefundMethodIsValidatedAndPriced() throws Exception {
        payOver();
        // An unknown method is refused with a message, and the field falls back to the principal
        // 11110100 before a valid one is typed.
        refundAccount("99999999");
        assertEquals("Medio de pago inexistente: 99999999", answer());
        assertEquals("11110100", text("txtRefundAccount"));
        refundAccount("11110200");
        assertRefundInDollars();
    }

    @Test
    public void refundMethodChosenWithHelpIsPriced() throws Exception {
        payOver();
        click(field(win, "btnHelpMP"));
        Viejos.HelpPayMethod help = window(Viejos.HelpPayMethod.class);
        JTable grd = field(help, "grdPayMethods");
        // Finds the row whose first column is 11110200 and selects it on the event thread; row is
        // copied into a final local for the lambda.
        for (int r = 0; r < grd.getRowCount(); r++) {
            if (grd.getValueAt(r, 0).equals("11110200")) {
                int row = r;
                later(() -> grd.setRowSelectionInterval(row, row));
            }
        }
        // Accept in the help dialog writes the chosen id into the refund account field.
        click((JButton) field(help, "btnAccept"));
        assertEquals("11110200", text("txtRefundAccount"));
        assertRefundInDollars();
    }
}
