/*
 * Drives PayMethodsUI end to end against a server shared by the whole class. It finds widgets by
 * field name and checks the shown totals, the table rows and the PayMethodsData filled on Accept.
 * Each test opens the dialog for a document total of 2000 in $U, whose default pay line is account
 * 11110100 at rate 1. In document currency, typed equals payments minus refunds and pending equals
 * 2000 minus typed. Actions that open a nested dialog return a future, which is awaited with
 * result once that dialog is answered; rates, descriptions, checks and movements all come from the
 * server's data.
 */
package Viejos;

import static opus.DialogDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import opus.domain.OpusParameters;
import opus.domain.accounting.RegistroContable;
import opus.domain.cash.PayMethodLineData;
import opus.domain.cash.PayMethodsData;
import opus.domain.cash.PreCashConfig;
import opus.genericForms.GenericFormUI;
import opus.selmovcta.SelMovCtaNew;
import opus.ui.cash.SelCheMul;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

public class PayMethodsUITest {

    /**
     * Started once for the class; the accounts, rates, checks and account movements used below
     * come from it.
     */
    @ClassRule
    public static final ExternalResource server = opusServer();
    private PayMethodsData data;
    private Future<PayMethodsUI> res;
    private PayMethodsUI win;

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    /**
     * Opens with the type "S"; only the refund-by-check test opens with "E".
     */
    private void open() throws Exception {
        open("S");
    }

    private void open(String inOrOutType) throws Exception {
        OpusParameters params = new OpusParameters("localhost:8080", "", "0000", "OPERADOR", "124", "99", "Op");
        // The 2000 and "$U" set the document amount and currency that every expected total is
        // based on, and 11110100 is the pay line shown on opening.
        PreCashConfig ctx = new PreCashConfig("00", "00000023", "101232", "00", 2000, "$U", "000001", "0000", true, "11110100", "11110100", "00000023", "001", inOrOutType, true, true, "La cuenta 23");
        data = new PayMethodsData();
        // The constructor returns only once the dialog closes, so it runs through open and the
        // tests wait on res after clicking Accept.
        res = opus.DialogDriver.open(() -> new PayMethodsUI(params, ctx, data));
        win = window(PayMethodsUI.class);
        // The test gives the focus events itself; a real focus move (e.g. to a message box) would repeat them.
        later(() -> win.setFocusableWindowState(false));
    }

    private <T> T f(String name) throws Exception {
        return field(win, name);
    }

    /**
     * Reads a label or any text component by field name after calling sync; other component types
     * fail the cast.
     */
    private String text(String name) throws Exception {
        sync();
        Object c = f(name);
        return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText();
    }

    private double num(String name) throws Exception {
        // Shown amounts may use a decimal comma, which is turned into a dot for parsing: "37,5"
        // gives 37.5.
        return Double.parseDouble(text(name).replace(",", "."));
    }

    /** Types a pay method and leaves the field, as the user does; the future ends with the validation. */
    private Future<Void> payMethod(String account, boolean inPay) throws Exception {
        // Focus is reported as moving to the matching add button, as when the user tabs out of the
        // field.
        JTextComponent txt = f(inPay ? "txtPayAccount" : "txtRefundAccount");
        Component opposite = f(inPay ? "btnPayIng" : "btnRefIng");
        type(txt, account);
        return focusLost(txt, opposite);
    }

    /** Clicks a button that opens a nested dialog; the future ends with its action. */
    private Future<Void> clickOpening(String button) throws Exception {
        AbstractButton b = f(button);
        return act(b::doClick);
    }

    private void amount(String name, double value) throws Exception {
        JFormattedTextField txt = f(name);
        // Sets the value on the event thread, then fires a focus loss so that the dialog
        // recalculates as it does when the user leaves the field.
        later(() -> txt.setValue(value));
        focusLost(txt, f("btnPayIng"));
    }

    private void assertPayLine(String account, double rate, double amountPM, double amountDoc) throws Exception {
        assertEquals(account, text("txtPayAccount"));
        assertEquals(rate, num("txtExchangeRate"), 0.001);
        assertEquals(amountPM, num("txtAmountPMCur"), 0.001);
        assertEquals(amountDoc, num("txtAmountDocCur"), 0.001);
    }

    private void assertTotals(double typed, double pend) throws Exception {
        assertEquals(typed, num("txtDigitAmount"), 0.001);
        assertEquals(pend, num("txtPendAmount"), 0.001);
    }

    private static void assertLine(PayMethodLineData l, String account, double rate, double amountPM, double amountDoc) {
        assertEquals(account, l.getPayAccount());
        assertEquals(rate, l.getExchangeRate(), 0.001);
        assertEquals(amountPM, l.getAmountPMCurrency(), 0.001);
        assertEquals(amountDoc, l.getAmountDocCurrency(), 0.001);
    }

    @Test
    public void entersModifiesDeletesRefundsAndFillsData() throws Exception {
        // Opening proposes the whole 2000 in $U at rate 1.
        open();
        assertPayLine("11110100", 1, 2000, 2000);
        assertEquals("Efectivo $U", text("lblPayAccountDsc"));
        assertTotals(0, 2000);

        amount("txtAmountPMCur", 500);
        assertEquals(500, num("txtAmountDocCur"), 0.001);
        click(f("btnPayIng"));
        assertTotals(500, 1500);

        payMethod("11110200", true);
        assertEquals("Efectivo U$S", text("lblPayAccountDsc"));
        // At rate 40 the pending 1500 is proposed as 1500 / 40 = 37.5 in the pay method's
        // currency; typing 10 then gives 10 × 40 = 400.
        assertPayLine("11110200", 40, 37.5, 1500);
        amount("txtAmountPMCur", 10);
        assertEquals(400, num("txtAmountDocCur"), 0.001);
        click(f("btnPayIng"));
        assertTotals(900, 1100);

        JTable grd = f("grdExchangePayments");
        select(grd, 0);
        assertPayLine("11110100", 1, 500, 500);
        amount("txtAmountPMCur", 600);
        // Modify replaces row 0 with 600, so typed becomes 600 + 400 = 1000.
        click(f("btnModify"));
        assertEquals(600.0, grd.getValueAt(0, 5));
        assertTotals(1000, 1000);

        select(grd, 1);
        // Deleting the 400 line leaves 600 typed and 1400 pending, which is proposed next as 1400
        // / 40 = 35.
        click(f("btnEliminate"));
        assertEquals(1, grd.getRowCount());
        assertTotals(600, 1400);

        payMethod("11110200", true);
        assertPayLine("11110200", 40, 35, 1400);
        amount("txtAmountPMCur", 40);
        click(f("btnPayIng"));
        // 40 × 40 = 1600 makes typed 2200 and pending -200, an overpayment.
        assertTotals(2200, -200);

        payMethod("11110100", false);
        // The refund line proposes exactly the overpaid 200; adding it brings typed back to 2000
        // and pending to 0.
        assertEquals(200, num("txtAmountRefundPMCur"), 0.001);
        assertEquals(200, num("txtAmountRefundDocCur"), 0.001);
        click(f("btnRefIng"));
        assertTotals(2000, 0);

        click(f("btnAccept"));
        result(res);
        // Accept fills data with the edited $U line, the U$S line and one refund line.
        assertEquals(2, data.getPayMethods().size());
        assertLine(data.getPayMethods().get(0), "11110100", 1, 600, 600);
        assertLine(data.getPayMethods().get(1), "11110200", 40, 40, 1600);
        assertEquals("U$S", data.getPayMethods().get(1).getCurrencySymb());
        assertEquals(1, data.getPayRefunds().size());
        assertLine(data.getPayRefunds().get(0), "11110100", 1, 200, 200);
    }

    @Test
    public void secondCashLineIsTakenWhenDuplicatesAreAllowed() throws Exception {
        open();
        // Two lines on the same cash account are both kept, giving 500 + 300 = 800 typed.
        amount("txtAmountPMCur", 500);
        click(f("btnPayIng"));
        amount("txtAmountPMCur", 300);
        click(f("btnPayIng"));
        assertEquals(2, ((JTable) f("grdExchangePayments")).getRowCount());
        assertTotals(800, 1200);
    }

    @Test
    public void modifyingARefundRowShowsItsOwnDataAndCancelKeepsIt() throws Exception {
        open();
        amount("txtAmountPMCur", 2400);
        click(f("btnPayIng"));
        // This refund account opens a GenericFormUI whose first two text fields end up as the
        // serie and voucher of the line.
        payMethod("11140100", false);
        Future<Void> done = clickOpening("btnRefIng");
        List<JTextField> txts = field(window(GenericFormUI.class), "txtFields");
        type(txts.get(0), "R");
        type(txts.get(1), "999");
        click(field(window(GenericFormUI.class), "btnAccept"));
        result(done);

        select(f("grdRefund"), 0);
        // Modify must prefill the form from the refund row, and Cancel must leave the stored line
        // unchanged.
        done = clickOpening("btnRefModify");
        GenericFormUI form = window(GenericFormUI.class);
        txts = field(form, "txtFields");
        assertEquals("R", txts.get(0).getText());
        assertEquals("999", txts.get(1).getText());
        click(field(form, "btnCancel"));
        result(done);
        ArrayList<PayMethodLineData> lines = f("refLines");
        assertEquals("R", lines.get(0).getSerie());
        assertEquals("999", lines.get(0).getVoucher());
    }

    @Test
    public void refundWithThirdPartyCheckOpensCheckSelection() throws Exception {
        open("E");
        payMethod("11120100", false);
        // For a check account the amount field is disabled, and the amount comes from the selected
        // check.
        assertFalse(((Component) f("txtAmountRefundPMCur")).isEnabled());
        Future<Void> done = clickOpening("btnRefIng");
        SelCheMul cs = window(SelCheMul.class);
        click(field(cs, "btnFind"));
        JTable checks = field(cs, "grdChecks");
        // Column 8 of the check grid is the mark column; the first check is serie A, number
        // 1001234, for 500.
        later(() -> checks.setValueAt(true, 0, 8));
        click(field(cs, "btnAccept"));
        result(done);
        JTable grd = f("grdRefund");
        assertEquals(1, grd.getRowCount());
        assertCheckRow(grd, 0, "A", "1001234", 500, 500);
    }

    @Test
    public void unknownPayMethodShowsMessageAndRestoresDefaults() throws Exception {
        open();
        amount("txtAmountPMCur", 500);
        Future<Void> done = payMethod("99999999", true);
        // Validation shows a message, and the pay line is then reset to the opening proposal of
        // 2000, dropping the 500 typed before.
        assertEquals("Medio de pago inexistente: 99999999", answer());
        result(done);
        assertPayLine("11110100", 1, 2000, 2000);
    }

    @Test
    public void helpListsPayMethodsAndValidatesTheChosenOne() throws Exception {
        open();
        // The pay help lists 9 methods and the refund help lists 4; choosing 11110200 proposes
        // 2000 / 40 = 50.
        assertEquals(9, chooseInHelp("btnHelpMP1", "11110200"));
        assertEquals("Efectivo U$S", text("lblPayAccountDsc"));
        assertPayLine("11110200", 40, 50, 2000);

        assertEquals(4, chooseInHelp("btnHelpMP", "11110200"));
        assertEquals("11110200", text("txtRefundAccount"));
        assertEquals("Efectivo U$S", text("lblRefundAccountDsc"));
        assertEquals(40, num("txtExchangeRate2"), 0.001);
    }

    /** Chooses the pay method in the open help and returns how many it listed. */
    private int chooseInHelp(String button, String account) throws Exception {
        // Returns the row count seen before selecting. If no row matches, nothing is selected and
        // Accept is still clicked.
        Future<Void> done = clickOpening(button);
        HelpPayMethod hp = window(HelpPayMethod.class);
        JTable grd = field(hp, "grdPayMethods");
        int rows = grd.getRowCount();
        for (int i = 0; i < rows; i++) {
            if (account.equals(grd.getValueAt(i, 0))) {
                int r = i;
                later(() -> grd.setRowSelectionInterval(r, r));
            }
        }
        click(field(hp, "btnAccept"));
        result(done);
        return rows;
    }

    @Test
    public void checkPayMethodAddsOneLinePerSelectedCheck() throws Exception {
        open();
        payMethod("11120100", true);
        assertFalse(((Component) f("txtAmountPMCur")).isEnabled());
        Future<Void> done = clickOpening("btnPayIng");
        SelCheMul cs = window(SelCheMul.class);
        type(field(cs, "txtStartWallet"), "001");
        type(field(cs, "txtEndWallet"), "100");
        // The wallet range 001 to 100 yields two checks, which total 500 + 1200 = 1700 once both
        // are marked.
        click(field(cs, "btnFind"));
        JTable checks = field(cs, "grdChecks");
        assertEquals(2, checks.getRowCount());
        later(() -> {
            checks.setValueAt(true, 0, 8);
            checks.setValueAt(true, 1, 8);
        });
        JFormattedTextField tagged = field(cs, "txtTagged");
        assertEquals(1700, ((Number) tagged.getValue()).doubleValue(), 0.001);
        // A new search clears the marks, so the tagged total drops to 0 and both checks are marked
        // again.
        click(field(cs, "btnFind"));
        assertEquals(0, ((Number) tagged.getValue()).doubleValue(), 0.001);
        later(() -> {
            checks.setValueAt(true, 0, 8);
            checks.setValueAt(true, 1, 8);
        });
        assertEquals(1700, ((Number) tagged.getValue()).doubleValue(), 0.001);
        click(field(cs, "btnAccept"));
        result(done);

        JTable grd = f("grdExchangePayments");
        assertEquals(2, grd.getRowCount());
        // One payment line per check; pending falls to 2000 - 1700 = 300 and the entry returns to
        // the default cash account.
        assertCheckRow(grd, 0, "A", "1001234", 500, 500);
        assertCheckRow(grd, 1, "A", "1001250", 1200, 1200);
        ArrayList<PayMethodLineData> lines = f("payLines");
        assertEquals("1001250", lines.get(1).getVoucher());
        assertTotals(1700, 300);
        assertEquals("11110100", text("txtPayAccount"));

        payMethod("11120200", true);
        // Pressing Enter on the button opens the check selection just as a click does.
        done = pressEnter(f("btnPayIng"));
        SelCheMul usd = window(SelCheMul.class);
        click(field(usd, "btnFind"));
        JTable usdChecks = field(usd, "grdChecks");
        assertEquals(2, usdChecks.getRowCount());
        later(() -> usdChecks.setValueAt(true, 0, 8));
        click(field(usd, "btnAccept"));
        result(done);
        // The U$S check of 25 counts as 25 × 40 = 1000, giving typed 2700 and pending -700.
        assertCheckRow(grd, 2, "C", "3000017", 25, 1000);
        assertTotals(2700, -700);
        amount("txtAmountRefundPMCur", 300);
        click(f("btnRefIng"));
        ArrayList<PayMethodLineData> refunds = f("refLines");
        assertLine(refunds.get(0), "11110100", 1, 300, 300);
    }

    /**
     * Grid columns: 4 holds the amount in the pay method's currency, 5 the amount in document
     * currency, 6 the serie and 7 the number.
     */
    private static void assertCheckRow(JTable grd, int row, String serie, String number, double amountPM, double amountDoc) {
        assertEquals(serie, grd.getValueAt(row, 6));
        assertEquals(number, grd.getValueAt(row, 7));
        assertEquals(amountPM, (Double) grd.getValueAt(row, 4), 0.001);
        assertEquals(amountDoc, (Double) grd.getValueAt(row, 5), 0.001);
    }

    @Test
    public void currentAccountCarriesSelectedMovements() throws Exception {
        open();
        // A current-account pay method opens SelMovCtaNew with that account's movements, sequences
        // 4 and 5.
        payMethod("21110100", true);
        Future<Void> done = clickOpening("btnPayIng");
        SelMovCtaNew sm = window(SelMovCtaNew.class);
        JTable movs = field(sm, "grdMovements");
        assertEquals(2, movs.getRowCount());
        assertEquals(4, movs.getValueAt(0, 1));
        assertEquals(5, movs.getValueAt(1, 1));
        later(() -> {
            movs.setValueAt(true, 0, 0);
            // Row 0's amount to apply is edited to 1000, while row 1 keeps its full 800.
            movs.setValueAt(1000.0, 0, 7);
            movs.setValueAt(true, 1, 0);
        });
        click(field(sm, "btnAccept"));
        // Accepting shows one message per selected movement, in row order, carrying its sequence
        // and its applied amount.
        assertEquals("4/124/1000.0", answer());
        assertEquals("5/124/800.0", answer());
        result(done);
        assertEquals(1, ((JTable) f("grdExchangePayments")).getRowCount());

        click(f("btnAccept"));
        result(res);
        PayMethodLineData line = data.getPayMethods().get(0);
        // Both movements are carried on the single 2000 payment line through getRegConts, each
        // with its own selected amount.
        assertLine(line, "21110100", 1, 2000, 2000);
        ArrayList<RegistroContable> regs = line.getRegConts();
        assertEquals(2, regs.size());
        assertEquals(4, regs.get(0).getSecuency());
        assertEquals(1000, regs.get(0).getSelectedAmount(), 0.001);
        assertEquals(5, regs.get(1).getSecuency());
        assertEquals(800, regs.get(1).getSelectedAmount(), 0.001);
    }
}
