/*
 * Checks that the serie dialog returns the typed serie on Accept, and an empty string on Cancel
 * even with CD already typed. Each run opens a new dialog on a worker thread.
 */
package opus.ui.cash;

import static opus.DialogDriver.*;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Test;

public class SerieTest {

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    @Test
    public void returnsTypedSerieOrEmptyOnCancel() throws Exception {
        Future<String> res = open(() -> new Serie(null, true).getSerie());
        Serie win = window(Serie.class);
        type(field(win, "txtSerie"), "AB");
        click(field(win, "btnAccept"));
        assertEquals("AB", result(res));

        res = open(() -> new Serie(null, true).getSerie());
        win = window(Serie.class);
        type(field(win, "txtSerie"), "CD");
        click(field(win, "btnCancel"));
        assertEquals("", result(res));
    }
}
