/*
 * Drives the VoucherSolicitud modal dialog for serie B and a total of 500. The dialog is opened on
 * a worker thread, and the test inserts, modifies and deletes vouchers through the dialog's
 * private fields. Each refusal is read from its message box, and the list the dialog returns is
 * checked once Accept succeeds.
 */
package Viejos;

import static opus.DialogDriver.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.concurrent.Future;

import javax.swing.JFormattedTextField;

import opus.domain.cash.Voucher;
import org.junit.After;
import org.junit.Test;

public class VoucherSolicitudTest {

    private VoucherSolicitud win;

    @After
    public void tearDown() throws Exception {
        // Disposes every window after each test; otherwise window() could find a dialog left
        // showing by the previous test.
        closeAll();
    }

    private void amount(double value) throws Exception {
        JFormattedTextField txtAmount = field(win, "txtAmount");
        // The amount is a formatted field, so its value is set directly on the event thread rather
        // than typed.
        later(() -> txtAmount.setValue(value));
    }

    private void insert(String number, double value) throws Exception {
        type(field(win, "txtVoucher"), number);
        amount(value);
        click(field(win, "btnInsert"));
    }

    @Test
    public void entersModifiesDeletesAndReturnsVouchers() throws Exception {
        Future<ArrayList<Voucher>> res = open(() -> new VoucherSolicitud(null, true, "B", 500.0, "$U").getVouchers());
        win = window(VoucherSolicitud.class);
        insert("1", 200);
        // 200 is stored and the repeated number 1 is refused. Another 100 then leaves 200 pending
        // of 500, which is why Accept is refused.
        insert("1", 200);
        assertEquals("Voucher ya ingresado", answer());
        insert("2", 100);
        click(field(win, "btnAccept"));
        assertEquals("El pendiente debe ser 0 para poder salir", answer());
        select(field(win, "grdVouchers"), 1);
        amount(0);
        click(field(win, "btnModify"));
        assertEquals("El importe debe ser mayor a 0", answer());
        // Row 1 holds voucher 2; raising it from 100 to 300 makes 500. The extra 10 lands in row 2
        // and is deleted, so Accept succeeds with two vouchers.
        amount(300);
        click(field(win, "btnModify"));
        insert("3", 10);
        select(field(win, "grdVouchers"), 2);
        click(field(win, "btnEliminate"));
        click(field(win, "btnAccept"));

        ArrayList<Voucher> vouchers = result(res);
        assertEquals(2, vouchers.size());
        assertEquals("B", vouchers.get(1).getSerie());
        assertEquals("2", vouchers.get(1).getVoucher());
        assertEquals(300, vouchers.get(1).getAmount(), 0.001);
        assertEquals("1", vouchers.get(0).getVoucher());
    }
}
