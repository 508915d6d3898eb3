package Viejos;

import java.util.ArrayList;

import javax.swing.JTable;

import opus.ws.persistence.OpusCashController;

public class HelpPayMethod extends javax.swing.JDialog {

    private final opus.lang.tools.GenericJTableModel mgd;
    private final boolean[] canEdit = {false, false, false};
    private Object[][] objes;
    private String[][] cols;
    private String[] columns = {"Codigo", "Descripcion", "Moneda"};
    private Class[] columnType = {String.class, String.class, String.class};
    private ArrayList<opus.domain.cash.PayMethod> payMethodsList;
    private opus.ws.persistence.OpusCashController cashCtrl;
    private opus.domain.OpusParameters params;
    private opus.domain.cash.PreCashConfig context;  
    private boolean inPay;
    private String paySelected = null;

    public HelpPayMethod(java.awt.Frame parent, boolean modal, opus.domain.OpusParameters params, opus.domain.cash.PreCashConfig cParams, boolean inPay) throws Exception {
        super(parent, modal);
        this.params = params;
        this.context = cParams;
        this.inPay = inPay;
        this.cashCtrl = new OpusCashController(params);
        initComponents2();
        mgd = new opus.lang.tools.GenericJTableModel(objes, columns, canEdit, columnType);
        cashCtrl = new OpusCashController(params);
        initComponents2();
        initComponents();
        setProperties();
        setLocationRelativeTo(null);
    }

    public String getHelp() {
        setVisible(true);
        return paySelected;
    }

    private void initComponents2() throws Exception {
        payMethodsList = cashCtrl.PayMethods(context.getBranch(), context.getProfile(), context.getCashId(), context.getTargetCashier(), context.isBussines(), inPay);
        if (payMethodsList.size() > 0) {
            objes = new Object[payMethodsList.size()][3];
        }
        for (int i = 0; i < payMethodsList.size(); i++) {
            objes[i][0] = payMethodsList.get(i).getId();
            objes[i][1] = payMethodsList.get(i).getDescription();
            objes[i][2] = payMethodsList.get(i).getCurrencySymb();

        }
    }

    private void setProperties() {
        grdPayMethods.getColumnModel().getColumn(0).setPreferredWidth(150);
        grdPayMethods.getColumnModel().getColumn(1).setPreferredWidth(300);
        grdPayMethods.getColumnModel().getColumn(2).setPreferredWidth(80);
    }

    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        grdPayMethods = new javax.swing.JTable();
        btnCancel = new javax.swing.JButton();
        btnAccept = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ayuda de Medios de Pago");
        setModal(true);

        grdPayMethods.setModel(mgd);
        grdPayMethods.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                grdPayMethodsMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(grdPayMethods);

        btnCancel.setText("Cancelar");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        btnAccept.setText("Aceptar");
        btnAccept.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAcceptActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 375, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(25, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(52, 52, 52)
                .addComponent(btnCancel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnAccept)
                .addGap(60, 60, 60))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(34, 34, 34)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 194, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnAccept))
                .addGap(22, 22, 22))
        );

        pack();
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        paySelected = null;
        dispose();
    }

    private void btnAcceptActionPerformed(java.awt.event.ActionEvent evt) {
        int fila = grdPayMethods.getSelectedRow();
        if (fila >= 0) {
            paySelected = (String) mgd.getValueAt(fila, 0);
        } else {
            paySelected = null;
        }
        dispose();
    }

    private void grdPayMethodsMouseClicked(java.awt.event.MouseEvent evt) {
        JTable target = (JTable) evt.getSource();
        int fila = target.getSelectedRow();
        if (fila < 0) {
            return;
        }
        grdPayMethods.changeSelection(0, 0, false, true);
        grdPayMethods.setRowSelectionInterval(fila, fila);
        grdPayMethods.setColumnSelectionInterval(0, 2);
        if (evt.getClickCount() == 2) {
            grdPayMethods.setRowSelectionInterval(fila, fila);
            grdPayMethods.setColumnSelectionInterval(0, 2);
            this.paySelected = (String) mgd.getValueAt(fila, 0);
            dispose();
        }
    }

    private javax.swing.JButton btnAccept;
    private javax.swing.JButton btnCancel;
    private javax.swing.JTable grdPayMethods;
    private javax.swing.JScrollPane jScrollPane1;
}
