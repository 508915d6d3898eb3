/*
 * Shows a modal dialog that splits a fixed total, in one currency and under one serie, into
 * vouchers that each have a number and an amount. Entries go into a read-only table through the
 * input fields. Each insert, modify or delete re-sums the table into the entered and pending
 * amounts. Clicking a row switches the input row from insert mode to edit mode, and restartFields
 * switches it back. Accept only closes once the pending amount is exactly zero, and it then copies
 * the rows into Voucher objects that getVouchers returns after the modal dialog closes.
 */
package opus.ui.cash;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import opus.domain.cash.Voucher;
import opus.lang.tools.GenericJTableModel;
import opus.ui.listeners.MoveMouseListener;
import opus.ws.persistence.OpusCashController;

public class Vouchers extends javax.swing.JDialog {
    private OpusCashController cashCtrl;
    private GenericJTableModel mgd;
    /**
     * Column classes for the table model, matched by position with the column names below; the
     * amount column is Double, which the casts in calculate and buildVouchers rely on.
     */
    private Class[] columnType = new Class[]{String.class, String.class, Double.class};
    private String[] columns = new String[]{"Serie", "Voucher", "Importe"};
    /**
     * Every column is read-only, so the grid is never edited in place; all changes go through the
     * input fields and the Ingresar, Modificar and Eliminar buttons.
     */
    private final boolean[] canEdit = new boolean[]{
        false, false, false
    };
    private Object[][] objes;
    /**
     * Serie shown for every row; it is fixed for the dialog's lifetime and copied from this field
     * into each new row.
     */
    private String serie;
    /**
     * Amount the vouchers must add up to; it never changes after construction, and pendAmount is
     * always derived from it.
     */
    private double totalAmount;
    /**
     * Total minus the sum of the table amounts, recomputed by calculate; it is also used to
     * prefill the amount field for the next entry.
     */
    private double pendAmount;
    private double digitedAmount;
    private String currency;
    /**
     * Filled only by buildVouchers when Accept succeeds; it stays empty if the dialog is closed
     * through Cancel or the X button.
     */
    private ArrayList<Voucher> vouchers = new ArrayList<>();

    /**
     * Creates new form Vouchers
     */
    public Vouchers(Frame parent, boolean modal, String serie, Double totalAmount, String currency) {
        // The table model must exist before initComponents, because initComponents installs it on
        // the grid. initComponents2 must run after it, because it writes into the components
        // created there. A null totalAmount fails on unboxing when it is assigned to the primitive
        // field.
        super(parent, modal);
        this.serie = serie;
        this.totalAmount = totalAmount;
        this.currency = currency;
        mgd = new GenericJTableModel(objes, columns, canEdit, columnType);
        initComponents();
        // The dialog is undecorated, so the title panel receives this listener for both mouse and
        // motion events in place of a native title bar.
        MoveMouseListener ml = new MoveMouseListener(pnlTitulo);
        pnlTitulo.addMouseListener(ml);
        pnlTitulo.addMouseMotionListener(ml);
        // Called after initComponents has packed the dialog, so its size is known; a null argument
        // centers the dialog on the screen.
        this.setLocationRelativeTo(null);
        initComponents2();
    }

    /**
     * Puts the dialog in its starting state. Nothing has been entered yet, so the pending amount
     * equals the total, and the amount field is prefilled with that full total. The labels get the
     * currency name, replacing the generic texts set by initComponents, and Modificar and Eliminar
     * stay disabled until a row is clicked.
     */
    private void initComponents2() {
        txtSerie.setText(this.serie);
        pendAmount = totalAmount;
        digitedAmount = 0.0;
        txtTotal.setValue(totalAmount);
        txtPend.setValue(pendAmount);
        txtDigited.setValue(digitedAmount);
        lblAmount.setText("Importe en " + currency);
        lblDigited.setText("Importe ingresado en " + currency);
        lblPend.setText("Importe pendiente en " + currency);
        lblTotal.setText("Importe total en " + currency);
        btnEliminate.setEnabled(false);
        btnModify.setEnabled(false);
        txtAmount.setValue(pendAmount);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlTitulo = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jButton6 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        pnlBot = new javax.swing.JPanel();
        btnAccept = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        pnlCenter = new opus.ui.components.JImagePanel();
        pnlImportes = new javax.swing.JPanel();
        lblTotal = new javax.swing.JLabel();
        txtTotal = new opus.ui.components.JOpusDecimal();
        lblDigited = new javax.swing.JLabel();
        txtDigited = new opus.ui.components.JOpusDecimal();
        lblPend = new javax.swing.JLabel();
        txtPend = new opus.ui.components.JOpusDecimal();
        pnlGrilla = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        grdVouchers = new javax.swing.JTable();
        pnlIngreso = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        txtSerie = new opus.ui.components.JOpusText();
        jLabel5 = new javax.swing.JLabel();
        txtVoucher = new opus.ui.components.JOpusText();
        lblAmount = new javax.swing.JLabel();
        txtAmount = new opus.ui.components.JOpusDecimal();
        btnInsert = new javax.swing.JButton();
        btnModify = new javax.swing.JButton();
        btnEliminate = new javax.swing.JButton();

        // The dialog is undecorated, so it closes only through dispose, which the X, Cancelar and
        // successful Aceptar buttons call.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(800, 400));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(800, 400));

        pnlTitulo.setBackground(new java.awt.Color(0, 0, 0));
        pnlTitulo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlTitulo.setMinimumSize(new java.awt.Dimension(800, 30));
        pnlTitulo.setPreferredSize(new java.awt.Dimension(800, 30));
        pnlTitulo.setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);

        jButton6.setBackground(new java.awt.Color(153, 153, 153));
        jButton6.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        jButton6.setText("X");
        jButton6.setFocusable(false);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton6);

        pnlTitulo.add(jPanel1, java.awt.BorderLayout.LINE_END);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 2));

        jLabel7.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setText("Ingreso de vouchers");
        jPanel2.add(jLabel7);

        pnlTitulo.add(jPanel2, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlTitulo, java.awt.BorderLayout.PAGE_START);

        pnlBot.setBackground(new java.awt.Color(78, 161, 175));
        pnlBot.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlBot.setMinimumSize(new java.awt.Dimension(800, 50));
        pnlBot.setPreferredSize(new java.awt.Dimension(800, 50));
        pnlBot.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 10, 12));

        btnAccept.setBackground(new java.awt.Color(0, 0, 0));
        btnAccept.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        btnAccept.setForeground(new java.awt.Color(255, 255, 255));
        btnAccept.setText("Aceptar");
        btnAccept.setMinimumSize(new java.awt.Dimension(90, 25));
        btnAccept.setPreferredSize(new java.awt.Dimension(90, 25));
        btnAccept.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAcceptActionPerformed(evt);
            }
        });
        pnlBot.add(btnAccept);

        btnCancelar.setBackground(new java.awt.Color(0, 0, 0));
        btnCancelar.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        btnCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btnCancelar.setText("Cancelar");
        btnCancelar.setMinimumSize(new java.awt.Dimension(90, 25));
        btnCancelar.setPreferredSize(new java.awt.Dimension(90, 25));
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        pnlBot.add(btnCancelar);

        getContentPane().add(pnlBot, java.awt.BorderLayout.PAGE_END);

        pnlCenter.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlCenter.setMinimumSize(new java.awt.Dimension(800, 320));
        pnlCenter.setLayout(new java.awt.BorderLayout());

        pnlImportes.setBackground(new java.awt.Color(255, 255, 102));
        pnlImportes.setMinimumSize(new java.awt.Dimension(800, 60));
        pnlImportes.setOpaque(false);
        pnlImportes.setPreferredSize(new java.awt.Dimension(800, 60));
        pnlImportes.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 15));

        lblTotal.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblTotal.setText("Importe total:");
        pnlImportes.add(lblTotal);

        // The three summary fields are display-only and disabled; the dark disabled text color
        // keeps them readable. Only calculate and initComponents2 change their values.
        txtTotal.setEditable(false);
        txtTotal.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtTotal.setEnabled(false);
        txtTotal.setFocusable(false);
        txtTotal.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(
            new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        txtTotal.setPreferredSize(new java.awt.Dimension(100, 25));
        pnlImportes.add(txtTotal);

        lblDigited.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // The texts of this label and of lblPend are replaced with currency-specific texts in
        // initComponents2.
        lblDigited.setText("Importe total:");
        pnlImportes.add(lblDigited);

        txtDigited.setEditable(false);
        txtDigited.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDigited.setEnabled(false);
        txtDigited.setFocusable(false);
        txtDigited.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(
            new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        txtDigited.setPreferredSize(new java.awt.Dimension(100, 25));
        pnlImportes.add(txtDigited);

        lblPend.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblPend.setText("Importe total:");
        pnlImportes.add(lblPend);

        txtPend.setEditable(false);
        txtPend.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtPend.setEnabled(false);
        txtPend.setFocusable(false);
        txtPend.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(
            new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        txtPend.setPreferredSize(new java.awt.Dimension(100, 25));
        pnlImportes.add(txtPend);

        pnlCenter.add(pnlImportes, java.awt.BorderLayout.PAGE_START);

        pnlGrilla.setMinimumSize(new java.awt.Dimension(800, 200));
        pnlGrilla.setPreferredSize(new java.awt.Dimension(800, 200));

        // The shared model is installed here; rows are added and removed through mgd, while
        // calculate and ctrlDup read them back through the table.
        grdVouchers.setModel(mgd);
        grdVouchers.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                grdVouchersMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(grdVouchers);

        javax.swing.GroupLayout pnlGrillaLayout = new javax.swing.GroupLayout(pnlGrilla);
        pnlGrilla.setLayout(pnlGrillaLayout);
        pnlGrillaLayout.setHorizontalGroup(
            pnlGrillaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlGrillaLayout.createSequentialGroup()
                .addGap(27, 27, 27)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 743, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(30, Short.MAX_VALUE))
        );
        pnlGrillaLayout.setVerticalGroup(
            pnlGrillaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlGrillaLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 168, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(21, Short.MAX_VALUE))
        );

        pnlCenter.add(pnlGrilla, java.awt.BorderLayout.PAGE_END);

        pnlIngreso.setBackground(new java.awt.Color(51, 255, 204));
        pnlIngreso.setMinimumSize(new java.awt.Dimension(800, 60));
        pnlIngreso.setOpaque(false);
        pnlIngreso.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 8, 5));

        jLabel4.setText("Serie:");
        pnlIngreso.add(jLabel4);

        txtSerie.setEditable(false);
        txtSerie.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtSerie.setEnabled(false);
        txtSerie.setFocusable(false);
        txtSerie.setMinimumSize(new java.awt.Dimension(50, 25));
        txtSerie.setPreferredSize(new java.awt.Dimension(50, 25));
        pnlIngreso.add(txtSerie);

        jLabel5.setText("Voucher:");
        pnlIngreso.add(jLabel5);

        txtVoucher.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Limits voucher numbers to 9 characters, the same limit txtVoucherKeyTyped enforces on
        // key input.
        txtVoucher.setMaxCharacters(9);
        txtVoucher.setMinimumSize(new java.awt.Dimension(150, 25));
        txtVoucher.setPreferredSize(new java.awt.Dimension(150, 25));
        pnlIngreso.add(txtVoucher);

        lblAmount.setText("Importe:");
        pnlIngreso.add(lblAmount);

        txtAmount.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtAmount.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(
            new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        // The amount field takes up to 12 characters and 2 decimals, matching the two-decimal
        // display format of the summary fields.
        txtAmount.setMaxCharacters(12);
        txtAmount.setMaxDecim(2);
        txtAmount.setMinimumSize(new java.awt.Dimension(100, 25));
        txtAmount.setPreferredSize(new java.awt.Dimension(100, 25));
        pnlIngreso.add(txtAmount);

        btnInsert.setText("Ingresar");
        btnInsert.setPreferredSize(new java.awt.Dimension(80, 25));
        btnInsert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInsertActionPerformed(evt);
            }
        });
        pnlIngreso.add(btnInsert);

        btnModify.setText("Modificar");
        btnModify.setPreferredSize(new java.awt.Dimension(80, 25));
        btnModify.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnModifyActionPerformed(evt);
            }
        });
        pnlIngreso.add(btnModify);

        btnEliminate.setText("Eliminar");
        btnEliminate.setPreferredSize(new java.awt.Dimension(80, 25));
        btnEliminate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEliminateActionPerformed(evt);
            }
        });
        pnlIngreso.add(btnEliminate);

        pnlCenter.add(pnlIngreso, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlCenter, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The title-bar X closes without building vouchers, so getVouchers returns an empty list.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        dispose();
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Does double duty depending on the mode. With no row selected, it validates the entry and
     * appends a row. With a row selected, the button reads Nuevo, and it only clears the selection
     * and returns to insert mode. Checks run in order: duplicate number, empty number, then an
     * amount of zero or less. The first failing check shows its message and adds nothing.
     */
    private void btnInsertActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnInsertActionPerformed
        boolean isInsert = getIsInsert();
        double amountPMCur = txtAmount.getValue();

        if (isInsert) {
            if (ctrlDup()) {
                JOptionPane.showMessageDialog(null, "Voucher ya ingresado", "Error", JOptionPane.INFORMATION_MESSAGE);
            } else if (txtVoucher.getText().length() == 0) {
                JOptionPane.showMessageDialog(null, "El voucher no puede estar vacio", "Error", JOptionPane.INFORMATION_MESSAGE);
            } else if (amountPMCur <= 0) {
                JOptionPane.showMessageDialog(null, "El importe debe ser mayor a 0", "Error", JOptionPane.INFORMATION_MESSAGE);
            } else {
                Object[] reg = new Object[3];
                reg[0] = txtSerie.getText();
                reg[1] = txtVoucher.getText();
                reg[2] = amountPMCur;
                // The amount is stored as a boxed Double from the primitive, which keeps the
                // Double casts in calculate and buildVouchers valid.
                mgd.addRow(reg);
                // Refreshes pendAmount before the amount field is prefilled. For example, with a
                // total of 1500 and a first voucher of 1000, entered becomes 1000, pending becomes
                // 500, and the field then shows 500 for the next voucher.
                calculate();
                txtVoucher.setText("");
                txtAmount.setValue(pendAmount);
            }
        } else {
            restartFields();
        }

    }//GEN-LAST:event_btnInsertActionPerformed

    /**
     * Rewrites the selected row from the input fields, so it only makes sense when a row is
     * selected; the button is enabled only in that state. The voucher field is disabled in edit
     * mode, so the number written back is the row's own value, and no duplicate check is needed.
     */
    private void btnModifyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnModifyActionPerformed
        int fila = grdVouchers.getSelectedRow();
        mgd.setValueAt(txtSerie.getText(), fila, 0);
        mgd.setValueAt(txtVoucher.getText(), fila, 1);
        double amountPMCur = txtAmount.getValue();
        if (amountPMCur <= 0) {
            JOptionPane.showMessageDialog(null, "El importe debe ser mayor a 0", "Error", JOptionPane.INFORMATION_MESSAGE);
            // Returns without recalculating or resetting, so the row stays selected and the dialog
            // stays in edit mode while the user corrects the amount.
            return;
        }
        mgd.setValueAt(amountPMCur, fila, 2);
        calculate();
        // Goes back to insert mode, with the amount field prefilled with the freshly computed
        // pending amount.
        restartFields();

    }//GEN-LAST:event_btnModifyActionPerformed

    /**
     * Removes the selected row and re-sums. The button is enabled only after a row is clicked, and
     * restartFields disables it again and clears the selection.
     */
    private void btnEliminateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEliminateActionPerformed
        int fila = grdVouchers.getSelectedRow();
        mgd.removeRow(fila);
        calculate();
        restartFields();
    }//GEN-LAST:event_btnEliminateActionPerformed

    /**
     * Moves the clicked row into the input fields and enters edit mode. The insert button becomes
     * Nuevo, Modificar and Eliminar are enabled, and the voucher field is locked, so only the
     * amount of an existing row can change.
     */
    private void grdVouchersMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_grdVouchersMouseClicked
        int fila = grdVouchers.getSelectedRow();
        if (fila >= 0) {
            txtVoucher.setText((String) mgd.getValueAt(fila, 1));
            txtAmount.setValue(mgd.getValueAt(fila, 2));
            btnInsert.setText("Nuevo");
            btnEliminate.setEnabled(true);
            btnModify.setEnabled(true);
            txtVoucher.setEnabled(false);
        }
    }//GEN-LAST:event_grdVouchersMouseClicked

    /**
     * Accept is allowed only when the pending amount shown is exactly zero. For example, a total
     * of 1500 split into 1000 and 500 leaves 1500 - 1500 = 0.0 and passes, while 1000 and 400
     * leaves 100 and shows the error.
     */
    private void btnAcceptActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAcceptActionPerformed
        Double pend = txtPend.getValue();
        if (pend == 0.0) {
            // The list must be filled before dispose, because dispose ends the modal wait in
            // getVouchers, which then returns this list.
            buildVouchers();
            dispose();
        } else {
            JOptionPane.showMessageDialog(null, "El pendiente debe ser 0 para poder salir", "Error", JOptionPane.INFORMATION_MESSAGE);

        }
    }//GEN-LAST:event_btnAcceptActionPerformed

    /**
     * Closes without building vouchers, so the caller of getVouchers receives an empty list.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        dispose();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Drops letter keystrokes so they never reach the amount field; digits and other characters
     * pass through.
     */
    private void txtAmountKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtAmountKeyTyped
        char c = evt.getKeyChar();
        if (Character.isLetter(c)) {
            evt.consume();
        }
    }//GEN-LAST:event_txtAmountKeyTyped

    private void txtVoucherKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtVoucherKeyTyped

        // Once the text holds 9 characters, any further keystroke is consumed, and letters are
        // consumed at any length.
        String Caracteres = txtVoucher.getText();
        if (Caracteres.length() >= 9) {
            evt.consume();
        }
        char c = evt.getKeyChar();
        if (Character.isLetter(c)) {
            evt.consume();
        }
    }//GEN-LAST:event_txtVoucherKeyTyped

    private void txtAmountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtAmountActionPerformed
    }//GEN-LAST:event_txtAmountActionPerformed

    /**
     * Returns the input row to insert mode: the button text is restored, Modificar and Eliminar
     * are disabled, the voucher field is cleared and unlocked, and the amount is prefilled with
     * the current pending amount. Clearing the selection makes getIsInsert true again.
     */
    private void restartFields() {
        btnInsert.setText("Ingresar");
        btnEliminate.setEnabled(false);
        btnModify.setEnabled(false);
        txtVoucher.setText("");
        txtVoucher.setEnabled(true);
        txtAmount.setValue(pendAmount);
        grdVouchers.clearSelection();
    }

    /**
     * Turns each table row, in order, into a Voucher with its serie, number and amount. Each add
     * at index i appends, because the list grows by one each pass. Rows come only from
     * btnInsertActionPerformed and btnModifyActionPerformed, which always store a String serie and
     * number and a Double amount, so the casts hold.
     */
    private void buildVouchers() {
        for (int i = 0; i < mgd.getRowCount(); i++) {
            Voucher vou = new Voucher();
            vou.setSerie((String) mgd.getValueAt(i, 0));
            vou.setVoucher((String) mgd.getValueAt(i, 1));
            Double amount = (Double) mgd.getValueAt(i, 2);
            vou.setAmount(amount);
            vouchers.add(i, vou);
        }
    }

    /**
     * Compares the typed number with column 1 of every row by exact, case-sensitive String
     * equality, with no trimming; it keeps scanning after a match, and the result is only whether
     * any row matched.
     */
    private boolean ctrlDup() {
        boolean duplicate = false;
        int filas = grdVouchers.getRowCount();
        for (int i = 0; i < filas; i++) {
            if (txtVoucher.getText().equals(grdVouchers.getValueAt(i, 1))) {
                duplicate = true;
            }
        }
        return duplicate;
    }

    /**
     * Recomputes the entered amount from scratch by summing column 2 over all rows, so adds, edits
     * and deletes need no incremental bookkeeping. Then pending = total - entered. For example, a
     * total of 1500 with rows of 1000 and 200 gives entered 1200 and pending 300. No row sorter is
     * set, so table indexes equal model indexes.
     */
    private void calculate() {
        digitedAmount = 0.0;
        int filas = grdVouchers.getRowCount();
        for (int i = 0; i < filas; i++) {
            digitedAmount += (Double) grdVouchers.getValueAt(i, 2);
        }
        pendAmount = totalAmount - digitedAmount;
        txtTotal.setValue(totalAmount);
        txtDigited.setValue(digitedAmount);
        txtPend.setValue(pendAmount);
    }

    /**
     * getSelectedRow returns -1 when nothing is selected, which means insert mode; any selected
     * row means edit mode.
     */
    private boolean getIsInsert() {
        return grdVouchers.getSelectedRow() < 0;
    }

    /**
     * Shows the dialog and returns the vouchers entered once it is closed.
     */
    public ArrayList<Voucher> getVouchers() {
        // For a modal dialog, setVisible blocks until dispose is called, so the list returned
        // reflects how the dialog was closed: filled after Accept, empty after Cancel or X.
        this.setVisible(true);
        return vouchers;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Uses Nimbus when it is installed; otherwise the default look and feel stays, and any
            // failure in switching is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Vouchers.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Vouchers.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Vouchers.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Vouchers.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Demo values: a total of 1500 under a sample serie and currency label.
                Double amount = 1500.00;
                Vouchers dialog = new Vouchers(null, true, "bca", amount, "U$S");
                // Exits the JVM when the window is closed, so the demo process does not keep
                // running after the dialog goes away.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAccept;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnEliminate;
    private javax.swing.JButton btnInsert;
    private javax.swing.JButton btnModify;
    private javax.swing.JTable grdVouchers;
    private javax.swing.JButton jButton6;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblAmount;
    private javax.swing.JLabel lblDigited;
    private javax.swing.JLabel lblPend;
    private javax.swing.JLabel lblTotal;
    private javax.swing.JPanel pnlBot;
    private opus.ui.components.JImagePanel pnlCenter;
    private javax.swing.JPanel pnlGrilla;
    private javax.swing.JPanel pnlImportes;
    private javax.swing.JPanel pnlIngreso;
    private javax.swing.JPanel pnlTitulo;
    private opus.ui.components.JOpusDecimal txtAmount;
    private opus.ui.components.JOpusDecimal txtDigited;
    private opus.ui.components.JOpusDecimal txtPend;
    private opus.ui.components.JOpusText txtSerie;
    private opus.ui.components.JOpusDecimal txtTotal;
    private opus.ui.components.JOpusText txtVoucher;
    // End of variables declaration//GEN-END:variables
}
