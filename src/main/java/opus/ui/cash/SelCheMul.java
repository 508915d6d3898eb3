/*
 * Shows a modal, undecorated dialog in which the user lists checks for a wallet range and ticks
 * the ones to use against an amount due. The caller builds it with a cash controller, the amount,
 * an account, a signer account and a currency, then calls getSelectedChecks, which blocks on
 * setVisible until the dialog is disposed. Buscar asks the controller for checks between the two
 * wallet codes and fills the grid in list order, keeping that result in cd. The table listener
 * keeps the Marcado total in step with the ticked rows. Aceptar copies the ticked rows' CheckData
 * objects from cd into cheques before closing, while Cancelar and the X close without touching
 * that list.
 */
package opus.ui.cash;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import opus.domain.cash.CheckData;
import opus.domain.cash.ChecksData;
import opus.lang.tools.GenericJTableModel;
import opus.ui.components.JImagePanel;
import opus.ui.components.JOpusInteger;
import opus.ui.tools.UITools;
import opus.ws.persistence.OpusCashController;

/**
 * Clase para la selección de cheques.
 */
public class SelCheMul extends JDialog{

    private OpusCashController cashControl;
    private GenericJTableModel checksModel;
    private String account;
    private String signer;
    /**
     * Nine column titles. findChecks fills each row array in this same order, so index 7 is the
     * amount and index 8 is the selection flag that other methods read by number.
     */
    private String[] headers = new String[]{"Cheque","Serie","Bco","Desc.","Emisor","Descripción","Vencim.","Importe","Sel."};
    /**
     * Only the last column (Sel.) is editable, so the tick box is the one grid value the user can
     * change.
     */
    private boolean[] canEdit = new boolean [] {false, false, false, false, false, false, false, false, true};
    /**
     * Per-column types handed to the model. The amount column is Double and the selection column
     * Boolean, matching the casts in the table listener and the Boolean test in buildChecksList.
     */
    private Class[] columnType = new Class [] {String.class, String.class, String.class, String.class, String.class, String.class, String.class, Double.class, Boolean.class};
    /**
     * Result of the last search, null until the first one. Row i of the grid stands for
     * cd.getChecks().get(i), which buildChecksList depends on.
     */
    private ChecksData cd = null;
    /**
     * Returned by getSelectedChecks. It starts empty and only buildChecksList replaces it, so
     * closing without Aceptar on first use yields an empty list.
     */
    private ArrayList<CheckData> cheques = new ArrayList<>();
    private String currencyId;


    /** Creates new form SelCheMul */
    public SelCheMul(OpusCashController cControl, double amount, String account, String signerAccount, String currencyId) {
        cashControl = cControl;
        this.account = account;
        this.signer = signerAccount;
        this.currencyId = currencyId;
        this.setModal(true);
        initComponents();
        txtToCancel.setValue(amount);
        txtTagged.setValue(0.00);
        initComponents2();
        UITools.centerWindow(this);
    }

    /**
     * Replaces the empty placeholder model set in initComponents with the checks model, then
     * registers the listener on that new model; a listener added to the placeholder would never
     * see selection changes.
     */
    private void initComponents2(){

        checksModel = new GenericJTableModel(null, headers, canEdit, columnType);
        grdChecks.setModel(checksModel);

        grdChecks.getColumnModel().getColumn(0).setPreferredWidth(45);
        grdChecks.getColumnModel().getColumn(1).setPreferredWidth(15);
        grdChecks.getColumnModel().getColumn(2).setPreferredWidth(15);
        grdChecks.getColumnModel().getColumn(3).setPreferredWidth(170);
        grdChecks.getColumnModel().getColumn(4).setPreferredWidth(40);
        grdChecks.getColumnModel().getColumn(5).setPreferredWidth(180);
        grdChecks.getColumnModel().getColumn(6).setPreferredWidth(50);
        grdChecks.getColumnModel().getColumn(7).setPreferredWidth(50);
        grdChecks.getColumnModel().getColumn(8).setPreferredWidth(15);

        checksModel.addTableModelListener(new TableChecksListener());

    }

    /**
     * Clears the grid, asks the controller for the checks in the wallet range, and adds one row
     * per check in list order. Any exception, including a null result or an amount
     * Double.parseDouble cannot read, is caught and shown in an error dialog; rows added before
     * the failure stay in the grid.
     */
    private void findChecks(String startWallet, String endWallet){

        try{

            Object[] reng = null;
            
            // Emptying the rows and zeroing Marcado together keeps the total equal to the sum of
            // ticked rows, since no row is ticked after a fresh search.
            checksModel.setRowCount(0);
            txtTagged.setValue(0.00);
            // cd is replaced before any row is added, so grid rows and cd's list stay
            // index-aligned.
            cd = cashControl.getChecksList(startWallet, endWallet, currencyId, account, signer);

            if (cd.getChecks().size() > 0){

                reng = new Object[9];
                for(CheckData c : cd.getChecks()){
                    reng[0] = c.getNumber();
                    reng[1] = c.getSerie();
                    reng[2] = c.getBankId();
                    reng[3] = c.getBankDescription();
                    reng[4] = c.getAccountId();
                    reng[5] = c.getAccountDescrip();
                    reng[6] = c.getPayDate();
                    // The amount arrives as a string and is stored as Double so the listener can
                    // sum it; for example "250.75" becomes 250.75.
                    reng[7] = Double.parseDouble(c.getAmount());
                    reng[8] = false; //Seleccionados
                    checksModel.addRow(reng);
                }

            }

        }catch(Exception e){
            // Shown with no parent window; a null exception message prints as an empty second
            // line.
            JOptionPane.showMessageDialog(null, "Excepción al buscar los documentos.\n" + (e.getMessage() == null ? "" : e.getMessage().trim()), "Excepción", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Builds a fresh list from the ticked rows, taking the CheckData objects from cd by row index
     * rather than from the grid cells. Example: with three rows and rows 0 and 2 ticked, cheques
     * holds cd's first and third checks.
     */
    private void buildChecksList(){

        cheques = new ArrayList<>();

        for(int i = 0; i < checksModel.getRowCount(); i++) {

            // Compares by reference to Boolean.TRUE; the false values written by findChecks are
            // autoboxed to Boolean.FALSE, so those rows never match.
            if(checksModel.getValueAt(i,8) == Boolean.TRUE){
                cheques.add(cd.getChecks().get(i));
            }

        }

    }

    /**
     * Shows the dialog and, because it is modal, returns only after it is disposed. The list is
     * what Aceptar built, or the current field value if the user closed another way.
     */
    public ArrayList<CheckData> getSelectedChecks(){

        this.setVisible(true);
        return cheques;

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jButton6 = new JButton();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        btnAccept = new JButton();
        btnCancel = new JButton();
        jImagePanel1 = new JImagePanel();
        jPanel5 = new JPanel();
        lblStartWallet = new JLabel();
        txtStartWallet = new JOpusInteger();
        lblEndWallet = new JLabel();
        txtEndWallet = new JOpusInteger();
        btnFind = new JButton();
        jLabel1 = new JLabel();
        jPanel6 = new JPanel();
        lblToCancel = new JLabel();
        txtToCancel = new JFormattedTextField();
        lblTagged = new JLabel();
        txtTagged = new JFormattedTextField();
        jPanel7 = new JPanel();
        jScrollPane1 = new JScrollPane();
        grdChecks = new JTable();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(600, 450));
        // No system frame is drawn, so the black bar at the top, with its X button, serves as
        // title bar and close control.
        setUndecorated(true);
        setPreferredSize(new Dimension(600, 450));

        jPanel1.setBackground(new Color(0, 0, 0));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.setMinimumSize(new Dimension(600, 30));
        jPanel1.setPreferredSize(new Dimension(600, 30));
        jPanel1.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new Dimension(50, 30));

        jButton6.setBackground(new Color(153, 153, 153));
        jButton6.setFont(new Font("Tahoma", 1, 10));
        jButton6.setText("X");
        jButton6.setFocusable(false);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Centers the X button in the 50-pixel slot at the right end of the title bar.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(jButton6)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 28, Short.MAX_VALUE)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(jButton6)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );

        jPanel1.add(jPanel3, BorderLayout.LINE_END);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));

        jLabel2.setFont(new Font("Tahoma", 0, 24));
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setText("Selección de cheques");
        jPanel4.add(jLabel2);

        jPanel1.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.PAGE_START);

        jPanel2.setBackground(new Color(78, 161, 175));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel2.setMinimumSize(new Dimension(600, 50));
        jPanel2.setPreferredSize(new Dimension(600, 50));
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 12));

        btnAccept.setBackground(new Color(0, 0, 0));
        btnAccept.setFont(new Font("Tahoma", 1, 11));
        btnAccept.setForeground(new Color(255, 255, 255));
        btnAccept.setText("Aceptar");
        btnAccept.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAcceptActionPerformed(evt);
            }
        });
        jPanel2.add(btnAccept);

        btnCancel.setBackground(new Color(0, 0, 0));
        btnCancel.setFont(new Font("Tahoma", 1, 11));
        btnCancel.setForeground(new Color(255, 255, 255));
        btnCancel.setText("Cancelar");
        // Cancelar reuses the X handler, so both close without building the selection.
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(btnCancel);

        getContentPane().add(jPanel2, BorderLayout.PAGE_END);

        jImagePanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jImagePanel1.setMinimumSize(new Dimension(600, 370));
        jImagePanel1.setPreferredSize(new Dimension(600, 370));
        jImagePanel1.setLayout(new BorderLayout());

        jPanel5.setMinimumSize(new Dimension(600, 120));
        jPanel5.setPreferredSize(new Dimension(600, 120));
        jPanel5.setLayout(new GridBagLayout());

        lblStartWallet.setFont(new Font("Tahoma", 0, 14));
        lblStartWallet.setText("Cartera inicial");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(lblStartWallet, gridBagConstraints);

        // The default range runs from 000 to 999. Each field caps input at three characters, and
        // its text is passed unchanged to findChecks.
        txtStartWallet.setText("000");
        txtStartWallet.setDisabledTextColor(new Color(0, 0, 0));
        txtStartWallet.setMaxCharacters(3);
        txtStartWallet.setPreferredSize(new Dimension(50, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(txtStartWallet, gridBagConstraints);

        lblEndWallet.setFont(new Font("Tahoma", 0, 14));
        lblEndWallet.setText("Cartera final");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(lblEndWallet, gridBagConstraints);

        txtEndWallet.setText("999");
        txtEndWallet.setDisabledTextColor(new Color(0, 0, 0));
        txtEndWallet.setMaxCharacters(3);
        txtEndWallet.setPreferredSize(new Dimension(50, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(txtEndWallet, gridBagConstraints);

        btnFind.setText("Buscar");
        btnFind.setPreferredSize(new Dimension(90, 25));
        btnFind.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFindActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(btnFind, gridBagConstraints);

        jLabel1.setPreferredSize(new Dimension(400, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        jPanel5.add(jLabel1, gridBagConstraints);

        jImagePanel1.add(jPanel5, BorderLayout.PAGE_START);

        jPanel6.setMinimumSize(new Dimension(600, 50));
        jPanel6.setPreferredSize(new Dimension(600, 50));
        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));

        lblToCancel.setFont(new Font("Tahoma", 0, 14));
        lblToCancel.setText("A cancelar");
        jPanel6.add(lblToCancel);

        txtToCancel.setEditable(false);
        // Two fixed decimals, so 1500 shows as 1500.00. Read-only because the constructor supplies
        // the amount.
        txtToCancel.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        txtToCancel.setHorizontalAlignment(JTextField.RIGHT);
        txtToCancel.setPreferredSize(new Dimension(100, 25));
        jPanel6.add(txtToCancel);

        lblTagged.setFont(new Font("Tahoma", 0, 14));
        lblTagged.setText("Marcado");
        jPanel6.add(lblTagged);

        txtTagged.setEditable(false);
        // Read-only as well; only the table listener and findChecks change this total.
        txtTagged.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        txtTagged.setHorizontalAlignment(JTextField.RIGHT);
        txtTagged.setPreferredSize(new Dimension(100, 25));
        jPanel6.add(txtTagged);

        jImagePanel1.add(jPanel6, BorderLayout.PAGE_END);

        jPanel7.setMinimumSize(new Dimension(600, 200));
        jPanel7.setPreferredSize(new Dimension(600, 200));

        // Placeholder model; initComponents2 replaces it with the checks model.
        grdChecks.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        grdChecks.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                grdChecksMouseClicked(evt);
            }
        });
        grdChecks.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                grdChecksPropertyChange(evt);
            }
        });
        jScrollPane1.setViewportView(grdChecks);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 600, Short.MAX_VALUE)
            .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1)
                    .addContainerGap()))
        );
        // Gives the scroll pane a fixed 176-pixel height under a 3-pixel top gap, leaving the rest
        // of the 200-pixel panel as stretchable space below.
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 200, Short.MAX_VALUE)
            .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                    .addGap(3, 3, 3)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(21, Short.MAX_VALUE)))
        );

        jImagePanel1.add(jPanel7, BorderLayout.CENTER);

        getContentPane().add(jImagePanel1, BorderLayout.CENTER);

        pack();
    }

    // </editor-fold>
    private void jButton6ActionPerformed(ActionEvent evt) {
        // Closes without calling buildChecksList, so getSelectedChecks returns cheques unchanged.
        this.dispose();
    }

    private void btnAcceptActionPerformed(ActionEvent evt) {
        // Builds the list before disposing so getSelectedChecks has it when the modal wait ends.
        buildChecksList();
        this.dispose();
    }

    private void btnFindActionPerformed(ActionEvent evt) {
        // Passes the two fields' raw text as the start and end of the wallet range.
        findChecks(txtStartWallet.getText(), txtEndWallet.getText());
    }

    private void grdChecksMouseClicked(MouseEvent evt) {
    }

    private void grdChecksPropertyChange(PropertyChangeEvent evt) {
    }

    /**
     * Keeps Marcado equal to the sum of ticked amounts. It reacts only to changes in the selection
     * column and reads just the first row of each event, which fits the single-cell edits the grid
     * allows.
     */
    class TableChecksListener implements TableModelListener{

        public void tableChanged(TableModelEvent e){

            if(e.getColumn() == 8){

                // Both casts hold because Marcado is only ever set with Double values and column 7
                // is filled with Double.
                Double d = (Double) txtTagged.getValue();
                Double dval = (Double) checksModel.getValueAt(e.getFirstRow(), 7);

                // Example: with Marcado at 100.00, ticking a 250.75 row gives 350.75, and
                // unticking it gives 100.00 again.
                if (checksModel.getValueAt(e.getFirstRow(), e.getColumn()) == Boolean.TRUE){
                    d += dval;
                }else{
                    // When the total is zero or below, unticking a row leaves it as it is.
                    if (d > 0) d -= dval;
                }

                txtTagged.setValue(d);

            }

        }

    }

    // Variables declaration - do not modify
    private JButton btnAccept;
    private JButton btnCancel;
    private JButton btnFind;
    /**
     * Grid of search results; its rows line up with cd's check list.
     */
    private JTable grdChecks;
    private JButton jButton6;
    private JImagePanel jImagePanel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JLabel lblEndWallet;
    private JLabel lblStartWallet;
    private JLabel lblTagged;
    private JLabel lblToCancel;
    private JOpusInteger txtEndWallet;
    private JOpusInteger txtStartWallet;
    /**
     * Running total of ticked amounts, kept by TableChecksListener.
     */
    private JFormattedTextField txtTagged;
    /**
     * Amount due passed to the constructor, shown beside Marcado.
     */
    private JFormattedTextField txtToCancel;
    // End of variables declaration

}
