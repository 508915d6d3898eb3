/*
 * Modal dialog that asks for a voucher series in a single text field and returns it from getSerie.
 * getSerie shows the dialog, then returns whatever Accept stored. Cancel or the close box leaves
 * the stored value as it was, which is the empty string on first use. The components are built
 * once in the constructor, so repeated getSerie calls reshow the same dialog and return the last
 * accepted value.
 */
package opus.ui.cash;

/**
 * Solicita la serie de los vouchers.
 */
public class Serie extends javax.swing.JDialog {

    /**
     * Starts as an empty string rather than null, so a cancelled first prompt gives getSerie's
     * caller "".
     */
    private String serie = "";

    public Serie(java.awt.Frame parent, boolean modal) {
        super(parent, modal);

        initComponents();

        // A null argument centres the dialog on the screen rather than over the parent frame.
        setLocationRelativeTo(null);

    }

    private void initComponents() {

        lblSerie = new javax.swing.JLabel();
        // No maximum length is set on this field, so JOpusText's filter does not cut the typed
        // text.
        txtSerie = new opus.ui.components.JOpusText();
        btnAccept = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Serie");

        lblSerie.setText("Serie");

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

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The label and field share one baseline-aligned row above a right-aligned row of buttons,
        // with fixed gaps between them. The field keeps a fixed preferred width of 130.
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
                        .addComponent(lblSerie)
                        .addGap(29, 29, 29)
                        .addComponent(txtSerie, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(36, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(43, 43, 43)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtSerie, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblSerie))
                .addGap(52, 52, 52)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnAccept)
                    .addComponent(btnCancel))
                .addContainerGap(25, Short.MAX_VALUE))
        );

        pack();
    }

    private void btnAcceptActionPerformed(java.awt.event.ActionEvent evt) {
        // Stored before dispose, so getSerie sees the new value as soon as setVisible returns.
        serie = txtSerie.getText();
        dispose();
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Muestra el diálogo y devuelve la serie ingresada, o "" si se cancela.
     */
    public String getSerie() {

        // When the dialog was constructed with modal set to true, this blocks until Accept, Cancel
        // or the close box disposes the dialog. Otherwise it returns at once with the previously
        // stored value.
        this.setVisible(true);
        return serie;
    }

    // Variables declaration
    private javax.swing.JButton btnAccept;
    private javax.swing.JButton btnCancel;
    private javax.swing.JLabel lblSerie;
    private opus.ui.components.JOpusText txtSerie;
    // End of variables declaration

}
