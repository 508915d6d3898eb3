/*
 * Opens the account movement selection against the server started by the class rule, first with
 * single selection and then read-only. It checks which movements the dialog returns when accepted.
 */
package opus.selmovcta;

import static opus.DialogDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.concurrent.Future;

import javax.swing.JTable;

import opus.domain.OpusParameters;
import opus.domain.accounting.RegistroContable;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

public class SelMovCtaNewTest {

    @ClassRule
    public static final ExternalResource server = opusServer();
    private final OpusParameters params = new OpusParameters("localhost:8080", "", "0000", "OPERADOR", "124", "99", "Op");

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    /**
     * Shadows DialogDriver.open, hence the qualified call; between runs only the
     * multiple-selection and read-only flags change.
     */
    private Future<ArrayList<RegistroContable>> open(boolean seleccionMultiple, boolean soloLectura) {
        return opus.DialogDriver.open(() -> new SelMovCtaNew(params, "00000023", "OP", "H", true, false, 1, 2000, 0,
                seleccionMultiple, false, "101232", soloLectura, false).getDatosRetorno());
    }

    @Test
    public void singleSelectionKeepsTheLastMarkedAndReadOnlyAllowsNoChange() throws Exception {
        Future<ArrayList<RegistroContable>> res = open(false, false);
        SelMovCtaNew sm = window(SelMovCtaNew.class);
        JTable movs = field(sm, "grdMovements");
        // Both marks are set in one event-thread task. With single selection the second mark
        // clears the first, so row 0 reads false and only the row-1 movement, sequence 5, comes
        // back.
        later(() -> {
            movs.setValueAt(true, 0, 0);
            movs.setValueAt(true, 1, 0);
        });
        assertEquals(false, movs.getValueAt(0, 0));
        click(field(sm, "btnAccept"));
        ArrayList<RegistroContable> selected = result(res);
        assertEquals(1, selected.size());
        assertEquals(5, selected.get(0).getSecuency());

        res = open(true, true);
        sm = window(SelMovCtaNew.class);
        JTable readOnly = field(sm, "grdMovements");
        // In read-only mode neither the mark column 0 nor column 7 is editable. Accepting with
        // nothing marked returns an empty list.
        assertFalse(readOnly.isCellEditable(0, 0));
        assertFalse(readOnly.isCellEditable(0, 7));
        click(field(sm, "btnAccept"));
        assertEquals(0, result(res).size());
    }
}
