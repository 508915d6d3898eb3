/*
 * Dialog that edits three document fields of a PayMethod in place: voucher number, expiry date and
 * fiscal document text. The constructor fills the fields from the given object. Accept writes them
 * back through closeForm before disposing, while Cancel or closing the window disposes and leaves
 * the object untouched. getSelDoc shows the dialog and returns that same object, so callers see
 * any accepted changes through it. Expiry dates are read and written as ddMMyyyy strings.
 */
package opus.ui.cash;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Solicita número, fecha de vencimiento y documento fiscal de un documento.
 */
public class Documento extends javax.swing.JDialog {

    private opus.domain.OpusParameters params;
    /**
     * Shared with the caller and edited directly, never replaced, so getSelDoc returns the
     * instance that was passed in.
     */
    private opus.domain.cash.PayMethod pmet = null;

    /**
     * Throws ParseException when pmet holds an expiry string that does not parse as ddMMyyyy. pmet
     * must not be null, since initComponents2 dereferences it.
     */
    public Documento(java.awt.Frame parent, boolean modal, opus.domain.OpusParameters params, opus.domain.cash.PayMethod pmet) throws ParseException {
        super(parent, modal);

        this.pmet = pmet;

        this.params = params;

        initComponents();

        // Runs after initComponents, which creates the text fields and the date chooser that this
        // call fills.
        initComponents2();

        // A null reference centres the dialog on the screen rather than on parent.
        setLocationRelativeTo(null);

    }

    private void initComponents2() throws ParseException {

        txtNumber.setText(pmet.getVoucher());
        txtCreDeb.setText(pmet.getCreDeb());
        // A null expiry leaves the chooser empty instead of failing in parse.
        if (pmet.getExpDate() != null) {

            // Uses the same pattern as closeForm, so a saved date reads back unchanged: "15032025"
            // becomes 15 March 2025.
            SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
            Date date = formatter.parse(pmet.getExpDate());
            dateChooser.setDate(date);
        }

    }

    private void initComponents() {

        lblNumber = new javax.swing.JLabel();
        txtNumber = new opus.ui.components.JOpusText();
        lblExpDate = new javax.swing.JLabel();
        dateChooser = new com.toedter.calendar.JDateChooser();
        lblCreDeb = new javax.swing.JLabel();
        txtCreDeb = new opus.ui.components.JOpusText();
        btnAccept = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Documento");

        lblNumber.setText("Número de documento");

        lblExpDate.setText("Fecha de Vencimiento");

        lblCreDeb.setText("Documento fiscal");

        btnAccept.setText("Aceptar");
        btnAccept.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAcceptActionPerformed(evt);
            }
        });

        btnCancel.setText("Cancelar");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        // Labels sit in one column and 130-pixel fields in another, with the two buttons
        // right-aligned below them.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnAccept)
                        .addGap(10, 10, 10)
                        .addComponent(btnCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblNumber)
                            .addComponent(lblExpDate)
                            .addComponent(lblCreDeb))
                        .addGap(29, 29, 29)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtNumber, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(dateChooser, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtCreDeb, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(36, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtNumber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblNumber))
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dateChooser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblExpDate))
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtCreDeb, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCreDeb))
                .addGap(40, 40, 40)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnAccept)
                    .addComponent(btnCancel))
                .addContainerGap(25, Short.MAX_VALUE))
        );

        pack();
    }

    private void btnAcceptActionPerformed(java.awt.event.ActionEvent evt) {
        // Copies the fields into pmet before dispose, so a modal getSelDoc returns with the values
        // already stored.
        closeForm();
        dispose();
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void closeForm() {

        // Voucher and fiscal document are always overwritten with the field text, even when it is
        // empty.
        pmet.setVoucher(txtNumber.getText());
        if (dateChooser.getDate() != null) {
            DateFormat fecha = new SimpleDateFormat("ddMMyyyy");
            String convertido = fecha.format(dateChooser.getDate());
            pmet.setExpDate(convertido);
        } else {
            // An emptied chooser clears the expiry, and initComponents2 then skips parsing on the
            // next opening.
            pmet.setExpDate(null);
        }
        pmet.setCreDeb(txtCreDeb.getText());

    }

    /**
     * Muestra el diálogo y devuelve el medio de pago con los datos del documento.
     */
    public opus.domain.cash.PayMethod getSelDoc() {

        // Blocks until dispose only if the dialog was built modal; otherwise it returns at once.
        // The same object comes back after Accept or Cancel, so the return value alone does not
        // tell them apart.
        this.setVisible(true);
        return pmet;
    }

    // Variables declaration
    private javax.swing.JButton btnAccept;
    private javax.swing.JButton btnCancel;
    private com.toedter.calendar.JDateChooser dateChooser;
    private javax.swing.JLabel lblCreDeb;
    private javax.swing.JLabel lblExpDate;
    private javax.swing.JLabel lblNumber;
    private opus.ui.components.JOpusText txtCreDeb;
    private opus.ui.components.JOpusText txtNumber;
    // End of variables declaration

}
