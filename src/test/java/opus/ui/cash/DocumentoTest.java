/*
 * Checks that the document dialog writes number, fiscal document and expiry into the given
 * PayMethod only on Accept. On Cancel the voucher keeps its earlier value.
 */
package opus.ui.cash;

import static opus.DialogDriver.*;
import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;
import java.util.concurrent.Future;

import com.toedter.calendar.JDateChooser;
import opus.domain.OpusParameters;
import opus.domain.cash.PayMethod;
import org.junit.After;
import org.junit.Test;

public class DocumentoTest {

    private final OpusParameters params = new OpusParameters("localhost:8080", "", "0000", "OPERADOR", "124", "99", "Op");

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    @Test
    public void acceptSetsDocumentCancelLeavesIt() throws Exception {
        PayMethod pm = new PayMethod();
        pm.setVoucher("1");
        Future<PayMethod> res = open(() -> new Documento(null, true, params, pm).getSelDoc());
        Documento win = window(Documento.class);
        type(field(win, "txtNumber"), "9");
        // Cancel discards the typed 9, so the voucher stays 1.
        click(field(win, "btnCancel"));
        assertEquals("1", result(res).getVoucher());

        res = open(() -> new Documento(null, true, params, pm).getSelDoc());
        win = window(Documento.class);
        type(field(win, "txtNumber"), "4567");
        type(field(win, "txtCreDeb"), "E101");
        JDateChooser chooser = field(win, "dateChooser");
        // GregorianCalendar months count from zero, so 11 is December. The chosen date comes back
        // on the PayMethod as a day, month, year digit string.
        later(() -> chooser.setDate(new GregorianCalendar(2025, 11, 31).getTime()));
        click(field(win, "btnAccept"));
        PayMethod out = result(res);
        assertEquals("4567", out.getVoucher());
        assertEquals("31122025", out.getExpDate());
        assertEquals("E101", out.getCreDeb());
    }
}
