package Viejos;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import opus.ws.persistence.OpusCashController;

public class VoucherSolicitud extends javax.swing.JDialog {

    private OpusCashController cashCtrl;
    private opus.lang.tools.GenericJTableModel mgd;
    private Class[] columnType = {String.class, String.class, Double.class};
    private String[] columns = {"Serie", "Voucher", "Importe"};
    private final boolean[] canEdit = {false, false, false};
    private Object[][] objes;
    private String serie;
    private double totalAmount;
    private double pendAmount;
    private double digitedAmount;
    private String currency;
    private ArrayList<opus.domain.cash.Voucher> vouchers = new ArrayList();

    public VoucherSolicitud(java.awt.Frame parent, boolean modal, String serie, Double totalAmount, String currency) {
        super(parent, modal);
        this.serie = serie;
        this.totalAmount = totalAmount;
        this.currency = currency;
        mgd = new opus.lang.tools.GenericJTableModel(objes, columns, canEdit, columnType);
        initComponents();
        setLocationRelativeTo(null);
        initComponents2();

    }

    private void initComponents2() {

        txtSerie.setText(serie);
        pendAmount = totalAmount;
        digitedAmount = 0;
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

    private void initComponents() {

        txtSerie = new javax.swing.JTextField();
        txtVoucher = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        lblAmount = new javax.swing.JLabel();
        txtAmount = new javax.swing.JFormattedTextField();
        btnInsert = new javax.swing.JButton();
        btnModify = new javax.swing.JButton();
        btnEliminate = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        grdVouchers = new javax.swing.JTable();
        btnAccept = new javax.swing.JButton();
        lblTotal = new javax.swing.JLabel();
        lblDigited = new javax.swing.JLabel();
        txtTotal = new javax.swing.JFormattedTextField();
        txtDigited = new javax.swing.JFormattedTextField();
        lblPend = new javax.swing.JLabel();
        txtPend = new javax.swing.JFormattedTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ingreso de Voucher");
        setPreferredSize(new java.awt.Dimension(800, 400));
        getContentPane().setLayout(null);

        txtSerie.setEditable(false);
        txtSerie.setFocusable(false);
        getContentPane().add(txtSerie);
        txtSerie.setBounds(50, 130, 35, 25);

        txtVoucher.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtVoucherKeyTyped(evt);
            }
        });
        getContentPane().add(txtVoucher);
        txtVoucher.setBounds(160, 130, 80, 25);

        jLabel1.setText("Serie");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 130, 30, 14);

        jLabel2.setText("Voucher");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(100, 130, 50, 14);

        lblAmount.setText("Importe");
        getContentPane().add(lblAmount);
        lblAmount.setBounds(255, 130, 90, 14);

        txtAmount.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtAmount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtAmountActionPerformed(evt);
            }
        });
        txtAmount.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtAmountKeyTyped(evt);
            }
        });
        getContentPane().add(txtAmount);
        txtAmount.setBounds(355, 130, 80, 25);

        btnInsert.setText("Ingresar");
        btnInsert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInsertActionPerformed(evt);
            }
        });
        getContentPane().add(btnInsert);
        btnInsert.setBounds(450, 130, 85, 25);

        btnModify.setText("Modificar");
        btnModify.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnModifyActionPerformed(evt);
            }
        });
        getContentPane().add(btnModify);
        btnModify.setBounds(540, 130, 85, 25);

        btnEliminate.setText("Eliminar");
        btnEliminate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEliminateActionPerformed(evt);
            }
        });
        getContentPane().add(btnEliminate);
        btnEliminate.setBounds(630, 130, 85, 25);

        grdVouchers.setModel(mgd);
        grdVouchers.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                grdVouchersMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(grdVouchers);

        getContentPane().add(jScrollPane1);
        jScrollPane1.setBounds(10, 170, 550, 108);

        btnAccept.setText("Aceptar");
        btnAccept.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAcceptActionPerformed(evt);
            }
        });
        getContentPane().add(btnAccept);
        btnAccept.setBounds(600, 285, 85, 25);

        lblTotal.setText("Importe total");
        getContentPane().add(lblTotal);
        lblTotal.setBounds(450, 15, 150, 14);

        lblDigited.setText("Importe ingresado");
        getContentPane().add(lblDigited);
        lblDigited.setBounds(450, 50, 150, 14);

        txtTotal.setEditable(false);
        txtTotal.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtTotal.setFocusable(false);
        getContentPane().add(txtTotal);
        txtTotal.setBounds(620, 15, 80, 25);

        txtDigited.setEditable(false);
        txtDigited.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtDigited.setFocusable(false);
        getContentPane().add(txtDigited);
        txtDigited.setBounds(620, 50, 80, 25);

        lblPend.setText("Importe pendiente");
        getContentPane().add(lblPend);
        lblPend.setBounds(450, 85, 150, 14);

        txtPend.setEditable(false);
        txtPend.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtPend.setFocusable(false);
        getContentPane().add(txtPend);
        txtPend.setBounds(620, 85, 80, 25);

        getAccessibleContext().setAccessibleDescription("");

        pack();
    }

    private void txtAmountKeyTyped(java.awt.event.KeyEvent evt) {
        char c;
        c = evt.getKeyChar();
        if (Character.isLetter(c)) {
            evt.consume();
        }
    }

    private void txtVoucherKeyTyped(java.awt.event.KeyEvent evt) {
        //CONTROL LONGITUD VOUCHER
        String Caracteres = txtVoucher.getText();
        if (Caracteres.length() >= 9) {
            evt.consume();
        }
        //CONTROL CARACTERES
        char c;
        c = evt.getKeyChar();
        if (Character.isLetter(c)) {
            evt.consume();
        }
    }

    private void txtAmountActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void btnInsertActionPerformed(java.awt.event.ActionEvent evt) {
        boolean isInsert = getIsInsert();
        double amountPMCur = Double.parseDouble(txtAmount.getText().replace(",", "."));
        if (isInsert) {
            if (ctrlDup()) {
                JOptionPane.showMessageDialog(null, "Voucher ya ingresado", "Error", JOptionPane.INFORMATION_MESSAGE);
            } else if (txtVoucher.getText().length() == 0){
                JOptionPane.showMessageDialog(null, "El voucher no puede estar vacio", "Error", JOptionPane.INFORMATION_MESSAGE);
            } else if (amountPMCur <= 0){
                JOptionPane.showMessageDialog(null, "El importe debe ser mayor a 0", "Error", JOptionPane.INFORMATION_MESSAGE);
            } else {
                Object reg[] = new Object[3];
                reg[0] = txtSerie.getText();
                reg[1] = txtVoucher.getText();
                reg[2] = amountPMCur;
                mgd.addRow(reg);
                calculate();
                txtVoucher.setText("");
                txtAmount.setValue(pendAmount);
            }
        } else {
            restartFields();
        }
    }

    private void restartFields() {
        btnInsert.setText("Ingresar");
        btnEliminate.setEnabled(false);
        btnModify.setEnabled(false);
        txtVoucher.setText("");
        txtVoucher.setEnabled(true);
        txtAmount.setValue(pendAmount);
        grdVouchers.clearSelection();
    }

    private void grdVouchersMouseClicked(java.awt.event.MouseEvent evt) {
        int fila = grdVouchers.getSelectedRow();
        if (fila >= 0) {
            txtVoucher.setText((String) mgd.getValueAt(fila, 1));
            txtAmount.setValue(mgd.getValueAt(fila, 2));
            btnInsert.setText("Nuevo");
            btnEliminate.setEnabled(true);
            btnModify.setEnabled(true);
            txtVoucher.setEnabled(false);
        }
    }

    private void btnModifyActionPerformed(java.awt.event.ActionEvent evt) {
        int fila = grdVouchers.getSelectedRow();
        mgd.setValueAt(txtSerie.getText(), fila, 0);
        mgd.setValueAt(txtVoucher.getText(), fila, 1);
        double amountPMCur = Double.parseDouble(txtAmount.getText().replace(",", "."));
        if (amountPMCur <= 0) {
            JOptionPane.showMessageDialog(null, "El importe debe ser mayor a 0", "Error", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        mgd.setValueAt(amountPMCur, fila, 2);
        calculate();
        restartFields();
    }

    private void btnEliminateActionPerformed(java.awt.event.ActionEvent evt) {
        int fila = grdVouchers.getSelectedRow();
        mgd.removeRow(fila);
        calculate();
        restartFields();
    }

    private void btnAcceptActionPerformed(java.awt.event.ActionEvent evt) {
        Double pend = Double.parseDouble(txtPend.getText().replace(",", "."));
        if (pend == 0) {
            buildVouchers();
            dispose();
        } else {
            JOptionPane.showMessageDialog(null, "El pendiente debe ser 0 para poder salir", "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void buildVouchers() {
        for (int i = 0; i < mgd.getRowCount(); i++) {
            opus.domain.cash.Voucher vou = new opus.domain.cash.Voucher();
            vou.setSerie((String) mgd.getValueAt(i, 0));
            vou.setVoucher((String) mgd.getValueAt(i, 1));
            Double amount = (Double) mgd.getValueAt(i, 2);
            vou.setAmount(amount);
            vouchers.add(i,vou);
        }
    }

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

    private void calculate() {
        digitedAmount = 0;
        int filas = grdVouchers.getRowCount();
        for (int i = 0; i < filas; i++) {
            digitedAmount += (Double) grdVouchers.getValueAt(i, 2);
        }
        pendAmount = totalAmount - digitedAmount;
        txtTotal.setValue(totalAmount);
        txtDigited.setValue(digitedAmount);
        txtPend.setValue(pendAmount);
    }

    private boolean getIsInsert() {
        return grdVouchers.getSelectedRow() < 0;
    }

    public ArrayList<opus.domain.cash.Voucher> getVouchers() {
        setVisible(true);
        return vouchers;
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btnAccept;
    private javax.swing.JButton btnEliminate;
    private javax.swing.JButton btnInsert;
    private javax.swing.JButton btnModify;
    private javax.swing.JTable grdVouchers;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblAmount;
    private javax.swing.JLabel lblDigited;
    private javax.swing.JLabel lblPend;
    private javax.swing.JLabel lblTotal;
    private javax.swing.JFormattedTextField txtAmount;
    private javax.swing.JFormattedTextField txtDigited;
    private javax.swing.JFormattedTextField txtPend;
    private javax.swing.JTextField txtSerie;
    private javax.swing.JFormattedTextField txtTotal;
    private javax.swing.JTextField txtVoucher;
    // End of variables declaration                   
}
