/*
 * Modal dialog that fetches the open movements of one account and side from OpusCashController,
 * lists them with a check column and an editable amount to apply, and hands back the checked
 * records. The constructor stores its arguments and builds the widgets. getDatosRetorno then loads
 * the rows and shows the dialog, which blocks until Accept, Cancel or closing the window disposes
 * it. Only Accept runs buildSelectedList, which pairs each checked table row with the record at
 * the same index in movimientos and stores the edited amount on that record. The flags
 * soloLectura, permiteModificarImporte and seleccionMultiple decide which cells can be edited and
 * how many rows can stay checked.
 */
package opus.selmovcta;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import opus.domain.OpusParameters;
import opus.domain.accounting.RegistroContable;
import opus.lang.tools.GenericJTableModel;
import opus.ui.tools.OpusMsgDialog;
import opus.ui.tools.UITools;
import opus.ws.persistence.OpusCashController;

/**
 * Selección de los movimientos abiertos de una cuenta, del lado debe o haber indicado.
 */
public class SelMovCtaNew extends JDialog {

    private OpusParameters params;
    private String account;
    private String profile;
    private String debeHaber;
    private boolean permiteModificarImporte;
    private boolean traeNCenCancelacion;
    private int tipo;
    private double amount;
    private int moneda;
    /**
     * When false, the model listener in initComponents2 keeps at most one row checked.
     */
    private boolean seleccionMultiple;
    private boolean fromInvoicing;
    private String doc;
    private boolean soloLectura;
    private boolean incluyeCerrados;

    private GenericJTableModel movementsModel;
    /**
     * Eight columns, index-aligned with columnType, with the canEdit array in initComponents2 and
     * with the row array built in findMovements. Column 0 is the selection and column 7 is the
     * amount that buildSelectedList reads.
     */
    private String[] headers = new String[]{"Sel.", "Secuencia", "Terminal", "Fecha", "Documento", "Descripción", "Importe", "A aplicar"};
    private Class[] columnType = new Class[]{Boolean.class, Integer.class, String.class, String.class, String.class, String.class, Double.class, Double.class};
    /**
     * Kept in the same order as the table rows: buildSelectedList takes row i as
     * movimientos.get(i), so rows must not be sorted or removed separately from this list.
     */
    private ArrayList<RegistroContable> movimientos = new ArrayList<>();
    /**
     * Starts empty, so a cancelled dialog, or a failed load on first use, returns an empty list.
     */
    private ArrayList<RegistroContable> datosRetorno = new ArrayList<>();

    /** Creates new form SelMovCtaNew */
    public SelMovCtaNew(OpusParameters params, String account, String profile, String debeHaber,
            boolean permiteModificarImporte, boolean traeNCenCancelacion, int tipo, double amount, int moneda,
            boolean seleccionMultiple, boolean fromInvoicing, String doc, boolean soloLectura, boolean incluyeCerrados) {
        this.params = params;
        this.account = account;
        this.profile = profile;
        this.debeHaber = debeHaber;
        this.permiteModificarImporte = permiteModificarImporte;
        this.traeNCenCancelacion = traeNCenCancelacion;
        this.tipo = tipo;
        this.amount = amount;
        this.moneda = moneda;
        this.seleccionMultiple = seleccionMultiple;
        this.fromInvoicing = fromInvoicing;
        this.doc = doc;
        this.soloLectura = soloLectura;
        this.incluyeCerrados = incluyeCerrados;
        // Modal so that setVisible in getDatosRetorno waits for the user before the list is
        // returned.
        this.setModal(true);
        initComponents();
        // Must follow initComponents: it replaces the placeholder model on grdMovements and sets
        // widths for columns that only exist once the new model is set.
        initComponents2();
        UITools.centerWindow(this);
    }

    private void initComponents2() {
        // Per-column edit flags. The check column is editable unless the dialog is read-only, and
        // the amount column only when amount changes are allowed and it is not read-only. With
        // soloLectura nothing can be checked, so Accept returns an empty list.
        boolean[] canEdit = new boolean[]{!soloLectura, false, false, false, false, false, false, permiteModificarImporte && !soloLectura};
        movementsModel = new GenericJTableModel(null, headers, canEdit, columnType);
        grdMovements.setModel(movementsModel);
        movementsModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                //Sin selección múltiple, marcar un movimiento desmarca los demás
                if (!seleccionMultiple && e.getColumn() == 0 && movementsModel.getValueAt(e.getFirstRow(), 0) == Boolean.TRUE) {
                    for (int i = 0; i < movementsModel.getRowCount(); i++) {
                        if (i != e.getFirstRow()) {
                            movementsModel.setValueAt(false, i, 0);
                        }
                    }
                }
            }
        });

        grdMovements.getColumnModel().getColumn(0).setPreferredWidth(30);
        grdMovements.getColumnModel().getColumn(1).setPreferredWidth(60);
        grdMovements.getColumnModel().getColumn(2).setPreferredWidth(50);
        grdMovements.getColumnModel().getColumn(3).setPreferredWidth(70);
        grdMovements.getColumnModel().getColumn(4).setPreferredWidth(70);
        grdMovements.getColumnModel().getColumn(5).setPreferredWidth(180);
        grdMovements.getColumnModel().getColumn(6).setPreferredWidth(70);
        grdMovements.getColumnModel().getColumn(7).setPreferredWidth(70);
    }

    private void findMovements() throws Exception {
        // A failure here propagates to getDatosRetorno, which reports it and never shows the
        // dialog.
        movimientos = new OpusCashController(params).getAccountMovements(account, debeHaber);
        // Clears old rows so that a repeated load does not duplicate them.
        movementsModel.setRowCount(0);
        for (RegistroContable r : movimientos) {
            Object[] reng = new Object[8];
            reng[0] = false;
            reng[1] = r.getSecuency();
            reng[2] = r.getTerminalId();
            reng[3] = r.getDate();
            reng[4] = r.getDocument();
            reng[5] = r.getDescription();
            // Both amount columns start at the full movement amount, so a checked row that is not
            // edited applies all of it.
            reng[6] = r.getAmount();
            reng[7] = r.getAmount();
            movementsModel.addRow(reng);
        }
    }

    private void buildSelectedList() {
        datosRetorno = new ArrayList<>();
        for (int i = 0; i < movementsModel.getRowCount(); i++) {
            if (movementsModel.getValueAt(i, 0) == Boolean.TRUE) {
                RegistroContable r = movimientos.get(i);
                // Writes the value from the amount column onto the same record object held in
                // movimientos. The cast relies on column 7 holding a Double, as columnType
                // declares.
                r.setSelectedAmount((Double) movementsModel.getValueAt(i, 7));
                datosRetorno.add(r);
            }
        }
    }

    /** Muestra los movimientos y devuelve los seleccionados (vacío si se cancela). */
    public ArrayList<RegistroContable> getDatosRetorno() {
        try {
            // Loads before showing. On error the message is shown, the dialog is disposed without
            // ever appearing, and the current list is returned.
            findMovements();
        } catch (Exception e) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", e.getMessage());
            this.dispose();
            return datosRetorno;
        }
        this.setVisible(true);
        return datosRetorno;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        grdMovements = new JTable();
        jPanel1 = new JPanel();
        btnAccept = new JButton();
        btnCancel = new JButton();

        // Closing the window disposes it without building the list, the same as Cancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Selección de movimientos de cuenta");
        setMinimumSize(new Dimension(650, 350));

        // Placeholder model, replaced in initComponents2.
        grdMovements.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        jScrollPane1.setViewportView(grdMovements);

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));

        btnAccept.setText("Aceptar");
        btnAccept.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAcceptActionPerformed(evt);
            }
        });
        jPanel1.add(btnAccept);

        btnCancel.setText("Cancelar");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        jPanel1.add(btnCancel);

        getContentPane().add(jPanel1, BorderLayout.PAGE_END);

        pack();
    }

    // </editor-fold>
    private void btnAcceptActionPerformed(ActionEvent evt) {
        // Commits a value still being typed in the table, mainly in column 7, so that
        // buildSelectedList reads the edited amount rather than the previous one.
        if (grdMovements.isEditing()) {
            grdMovements.getCellEditor().stopCellEditing();
        }
        buildSelectedList();
        this.dispose();
    }

    private void btnCancelActionPerformed(ActionEvent evt) {
        // Leaves datosRetorno as it was.
        this.dispose();
    }

    // Variables declaration - do not modify
    private JButton btnAccept;
    private JButton btnCancel;
    private JTable grdMovements;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    // End of variables declaration

}
