/*
 * Checks that a date picked in the ExpDateSolicitud dialog is stored on the PayMethod as a
 * ddMMyyyy string, driving the dialog through DialogDriver and closing any window left open after
 * each test.
 */
package Viejos;

import static opus.DialogDriver.*;
import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;
import java.util.concurrent.Future;

import com.toedter.calendar.JDateChooser;
import opus.domain.OpusParameters;
import opus.domain.cash.PayMethod;
import org.junit.After;
import org.junit.Test;

public class ExpDateSolicitudTest {

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    @Test
    public void chosenDateLandsOnPayMethod() throws Exception {
        OpusParameters params = new OpusParameters("localhost:8080", "", "0000", "OPERADOR", "124", "99", "Op");
        PayMethod pm = new PayMethod();
        Future<PayMethod> res = open(() -> new ExpDateSolicitud(null, true, params, pm).getExpDate());
        ExpDateSolicitud win = window(ExpDateSolicitud.class);
        JDateChooser chooser = field(win, "jDateChooser1");
        // GregorianCalendar months count from zero, so 2 is March and the expected text is
        // 15032025.
        later(() -> chooser.setDate(new GregorianCalendar(2025, 2, 15).getTime()));
        click(field(win, "btnConfirm"));
        assertEquals("15032025", result(res).getExpDate());
    }
}
