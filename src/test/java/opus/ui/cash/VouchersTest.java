/*
 * Drives the Vouchers dialog for serie A and a total of 1000 $U, inserting, modifying and deleting
 * through its private fields. Each refusal is read from the message box, and the returned list is
 * checked once nothing is pending. The helpers share res and win, which open() sets.
 */
package opus.ui.cash;

import static opus.DialogDriver.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import opus.domain.cash.Voucher;
import opus.ui.components.JOpusDecimal;
import org.junit.After;
import org.junit.Test;

public class VouchersTest {

    private Future<ArrayList<Voucher>> res;
    private Vouchers win;

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    private void open() throws Exception {
        res = opus.DialogDriver.open(() -> new Vouchers(null, true, "A", 1000.0, "$U").getVouchers());
        win = window(Vouchers.class);
    }

    private void insert(String number, double amount) throws Exception {
        type(field(win, "txtVoucher"), number);
        JOpusDecimal txtAmount = field(win, "txtAmount");
        // The amount field is a JOpusDecimal, so its value is set on the event thread rather than
        // typed.
        later(() -> txtAmount.setValue(amount));
        click(field(win, "btnInsert"));
    }

    @Test
    public void entersModifiesDeletesAndReturnsVouchers() throws Exception {
        open();
        insert("111", 400);
        insert("222", 300);
        click(field(win, "btnAccept"));
        // 400 + 300 = 700 leaves 300 pending of 1000, so Accept is refused.
        assertEquals("El pendiente debe ser 0 para poder salir", answer());

        select(field(win, "grdVouchers"), 0);
        // Clicking a row loads it back into the edit fields. Raising 111 from 400 to 700 makes the
        // total 1000.
        assertEquals("111", ((JTextField) field(win, "txtVoucher")).getText());
        JOpusDecimal txtAmount = field(win, "txtAmount");
        later(() -> txtAmount.setValue(700.0));
        click(field(win, "btnModify"));
        // The extra 50 lands in row 2 and is deleted, so Accept succeeds with both vouchers in
        // insertion order.
        insert("333", 50);
        select(field(win, "grdVouchers"), 2);
        click(field(win, "btnEliminate"));
        click(field(win, "btnAccept"));

        ArrayList<Voucher> vouchers = result(res);
        assertEquals(2, vouchers.size());
        assertVoucher(vouchers.get(0), "111", 700);
        assertVoucher(vouchers.get(1), "222", 300);
    }

    private static void assertVoucher(Voucher v, String number, double amount) {
        assertEquals("A", v.getSerie());
        assertEquals(number, v.getVoucher());
        assertEquals(amount, v.getAmount(), 0.001);
    }

    @Test
    public void refusesRepeatedEmptyAndZero() throws Exception {
        open();
        insert("111", 100);
        insert("111", 100);
        assertEquals("Voucher ya ingresado", answer());
        insert("", 100);
        assertEquals("El voucher no puede estar vacio", answer());
        insert("222", 0);
        assertEquals("El importe debe ser mayor a 0", answer());
        JTable grd = field(win, "grdVouchers");
        // Only the first 111 was stored; the repeated, empty and zero inserts each add no row.
        assertEquals(1, grd.getRowCount());
        select(grd, 0);
        JOpusDecimal txtAmount = field(win, "txtAmount");
        later(() -> txtAmount.setValue(0.0));
        click(field(win, "btnModify"));
        assertEquals("El importe debe ser mayor a 0", answer());
        // The refused modify leaves the grid's amount cell at 100.0, compared as the cell's Double
        // value.
        assertEquals(100.0, grd.getValueAt(0, 2));
    }
}
