/*
 * Checks that the generic form dialog returns the values typed into its text fields on Accept and
 * null on Cancel. Each run opens the dialog on a worker thread with a fresh two-item form.
 */
package opus.genericForms;

import static opus.DialogDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JTextField;

import opus.domain.ui.GenericForm;
import opus.domain.ui.GenericFormItem;
import org.junit.After;
import org.junit.Test;

public class GenericFormUITest {

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    private static GenericForm form() {
        GenericForm form = new GenericForm();
        form.setTitle("Datos");
        form.getItems().add(new GenericFormItem("ci", "Cédula", ""));
        form.getItems().add(new GenericFormItem("nom", "Nombre", "x"));
        return form;
    }

    @Test
    public void returnsTypedValuesOrNullOnCancel() throws Exception {
        Future<GenericForm> res = open(() -> GenericFormUI.createForm(form()));
        GenericFormUI win = window(GenericFormUI.class);
        // The txtFields list follows the item order, so index 0 is the ci item and index 1 the nom
        // item. The typed text replaces the initial values, empty and x.
        List<JTextField> txts = field(win, "txtFields");
        type(txts.get(0), "1234567");
        type(txts.get(1), "Ana");
        click(field(win, "btnAccept"));
        GenericForm out = result(res);
        assertEquals("1234567", out.getItems().get(0).getValue());
        assertEquals("Ana", out.getItems().get(1).getValue());

        res = open(() -> GenericFormUI.createForm(form()));
        click(field(window(GenericFormUI.class), "btnCancel"));
        assertNull(result(res));
    }
}
