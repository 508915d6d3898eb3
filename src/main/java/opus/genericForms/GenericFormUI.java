/*
 * Builds a modal dialog from a GenericForm, with one label and text field per item in list order.
 * createForm constructs the dialog and shows it. Because the dialog is modal, setVisible blocks
 * until Accept, Cancel or the window close disposes it, and only then is the result read. Accept
 * copies each field's text back into the matching item by index and stores the same form object as
 * the result. Cancel or closing leaves the result null.
 */
package opus.genericForms;

import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTextField;

import opus.domain.ui.GenericForm;
import opus.domain.ui.GenericFormItem;

/**
 * Formulario modal con un campo por cada ítem del formulario genérico.
 */
public class GenericFormUI extends javax.swing.JDialog {

    private GenericForm form;
    /**
     * Stays null unless Accept is pressed, which is how createForm tells acceptance from
     * cancellation.
     */
    private GenericForm result;
    /**
     * Filled in the same order as form.getItems(), which the index-based copy on Accept relies on.
     */
    private ArrayList<JTextField> txtFields = new ArrayList<>();

    private GenericFormUI(GenericForm form) {
        // A null owner frame with true as the modal flag gives a modal dialog with no parent
        // window. The form title becomes the window title, so a null form would fail here, which
        // createForm guards against.
        super((java.awt.Frame) null, form.getTitle(), true);
        this.form = form;
        initComponents();
        setLocationRelativeTo(null);
    }

    private void initComponents() {

        pnlFields = new javax.swing.JPanel();
        pnlButtons = new javax.swing.JPanel();
        btnAccept = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        pnlFields.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 5, 15));
        pnlFields.setLayout(new java.awt.GridBagLayout());

        // Each item takes one grid row: the label in column 0, anchored to the line start, and the
        // text field in column 1, filling the row horizontally.
        int row = 0;
        for (GenericFormItem item : form.getItems()) {
            JLabel lbl = new JLabel(item.getLabel());
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = row;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
            gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 10);
            pnlFields.add(lbl, gridBagConstraints);

            JTextField txt = new JTextField(item.getValue());
            txt.setName(item.getIdItem());
            txt.setPreferredSize(new java.awt.Dimension(180, 25));
            lbl.setLabelFor(txt);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = row;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
            pnlFields.add(txt, gridBagConstraints);
            txtFields.add(txt);
            row++;
        }

        getContentPane().add(pnlFields, java.awt.BorderLayout.CENTER);

        pnlButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 10, 10));

        btnAccept.setText("Aceptar");
        btnAccept.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAcceptActionPerformed(evt);
            }
        });
        pnlButtons.add(btnAccept);

        btnCancel.setText("Cancelar");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        pnlButtons.add(btnCancel);

        getContentPane().add(pnlButtons, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    private void btnAcceptActionPerformed(java.awt.event.ActionEvent evt) {
        for (int i = 0; i < txtFields.size(); i++) {
            // The form is edited in place, so the caller's own object already holds the new values
            // even though it is also returned.
            form.getItems().get(i).setValue(txtFields.get(i).getText());
        }
        result = form;
        dispose();
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Muestra el formulario y devuelve el formulario con los valores ingresados, o null si se cancela.
     */
    public static GenericForm createForm(GenericForm form) {
        if (form == null) {
            return null;
        }
        GenericFormUI ui = new GenericFormUI(form);
        ui.setVisible(true);
        // Reached only after the modal dialog has been disposed, since setVisible(true) blocks
        // until then.
        return ui.result;
    }

    // Variables declaration
    private javax.swing.JButton btnAccept;
    private javax.swing.JButton btnCancel;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JPanel pnlFields;
    // End of variables declaration
}
