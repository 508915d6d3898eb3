/*
 * Runs a modal Swing dialog in which the user builds the payment lines and refund lines that
 * settle one cash document. Each section is kept as a table model plus a parallel list of
 * PayMethodLineData, matched row for row. The constructor loads existing lines from the given
 * PayMethodsData, builds the form, pulls configuration from OpusCashController, totals the grids
 * and primes both entry rows. Each entry row runs the account, exchange rate, method-currency
 * amount and document-currency amount through controller calls in that order, and both sections
 * share pmet, the flg_ flags and openCheckSelectionUI. Aceptar writes both lists into the data
 * object that execute returns.
 */
package opus.ui.cash;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import opus.domain.ErrorMessage;
import opus.domain.OpusParameters;
import opus.domain.WarningMessage;
import opus.domain.accounting.RegistroContable;
import opus.domain.cash.AmountDocConfig;
import opus.domain.cash.AmountDocCurrParams;
import opus.domain.cash.AmountMPConfig;
import opus.domain.cash.CashStartLineConfig;
import opus.domain.cash.CashWindowConfig;
import opus.domain.cash.CheckData;
import opus.domain.cash.ExchangeRate;
import opus.domain.cash.PayMethod;
import opus.domain.cash.PayMethodLineData;
import opus.domain.cash.PayMethodsData;
import opus.domain.cash.PayMethodsSelected;
import opus.domain.cash.PreCashConfig;
import opus.domain.cash.Voucher;
import opus.domain.invoicing.Setting;
import opus.domain.invoicing.StndOutput;
import opus.domain.ui.GenericForm;
import opus.domain.ui.GenericFormItem;
import opus.exception.OpusLogicException;
import opus.genericForms.GenericFormUI;
import opus.lang.tools.GenericJTableModel;
import opus.selmovcta.SelMovCtaNew;
import opus.ui.components.JOpusAccount;
import opus.ui.components.JOpusDecimal;
import opus.ui.tools.OpusMsgDialog;
import opus.ws.persistence.OpusCashController;

/**
 * Each grid's table model and its line list are kept in step by index. Every insert appends to
 * both, Eliminar removes the same index from both, and Modificar rewrites both at the selected
 * index. Grid clicks read the list at the clicked row, so any new path that touches one structure
 * must touch the other in the same way.
 */
@SuppressWarnings("rawtypes")
public class SelMP extends javax.swing.JDialog {

    /**
     * Model of the payments grid. It is built from objes after initComponents3 has filled it, then
     * handed to grdExchangePayments inside initComponents. Row i describes the same line as
     * payLines.get(i).
     */
    private final GenericJTableModel mgd;
    /**
     * Refund grid counterpart of mgd, built from objesr and paired row for row with refLines.
     */
    private final GenericJTableModel mgr;
    /**
     * One false flag per column, so no cell of either grid can be edited in place. Every change
     * goes through the entry fields and the Ingresar, Modificar and Eliminar buttons.
     */
    private final boolean[] canEdit = {false, false, false, false, false, false, false, false};
    /**
     * Initial payment rows, filled by initComponents3 from the incoming data. It stays null when
     * data is null or has no payment lines, and mgd then starts with no rows.
     */
    private Object[][] objes;
    /**
     * Initial refund rows, filled or left null under the same rules as objes.
     */
    private Object[][] objesr;
    private String[][] cols;
    /**
     * Headers for both grids. Code reads columns by position: index 0 is the pay method account, 3
     * the rate, 4 the amount in the method's currency, and 5 the amount in the document currency
     * that calculate adds up.
     */
    private String[] columns = {"Medio de Pago", "Descripcion", "Moneda", "Tipo Cambio", "Importe", "Importe Arb.", "Serie", "Voucher"};
    /**
     * Controller behind every validation, rate, amount and pay method lookup. It is built from
     * params in the constructor before any other call uses it.
     */
    private OpusCashController cashCtrl;
    private OpusParameters params;
    /**
     * Caller's settings for the document: currency, profile, action, amount, cash id, the E or S
     * in/out type and the default pay methods all come from here.
     */
    private PreCashConfig context;
    /**
     * Window configuration loaded in initComponents2. setDefaults, manageExchangeGet and the
     * account-movement branches read it, so it must be loaded before any of them runs.
     */
    private CashWindowConfig config;
    /**
     * Line configuration loaded in initComponents2. Its enabled and visible switches drive
     * setFieldsVisibility and decide which fields get re-enabled when a grid row is clicked.
     */
    private CashStartLineConfig lineConfig;
    /**
     * Document amount, copied from context by calculate.
     */
    private double total;
    /**
     * Net amount entered so far. calculate sets it to the sum of column 5 in the payments grid
     * minus the sum of column 5 in the refund grid, and manageAmountMPGet passes it to the
     * controller together with total.
     */
    private double digit;
    /**
     * Difference total minus digit. Example: total 1000 with payments of 700 and 400 and no
     * refunds gives digit 1100 and pend -100, and setDefaults then seeds the refund document
     * amount with 100.
     */
    private double pend;
    /**
     * Set from the CamFis setting in manageAccountLost. While it is true, manageExchangeGet loads
     * the fiscal exchange rate whatever the field's enabled state. Both sections share this one
     * field, so the last account validated decides it.
     */
    private boolean camFis;
    @SuppressWarnings("rawtypes")
	private Class[] columnType = new Class[]{String.class, String.class, String.class, Double.class, Double.class, Double.class, String.class, String.class};
    /**
     * Payment lines in grid order, handed to data on Aceptar and to getMPSeleccion.
     */
    private ArrayList<PayMethodLineData> payLines;
    /**
     * Refund lines in refund grid order, maintained exactly like payLines.
     */
    private ArrayList<PayMethodLineData> refLines;
    /**
     * Loaded from the controller in initComponents2. While false, dupCtrl rejects a cash pay
     * method whose account already appears among the section's lines.
     */
    private boolean canDuplicateCashPM = false;
    /**
     * Loaded per profile in initComponents2. While true, dupCtrl rejects a pay method whose
     * deferred days differ from a non-zero value already present in the section.
     */
    private boolean ctrlDiffDays = false;
    /**
     * Pay method currently being edited, shared by both sections. Handlers reload it from the
     * controller whenever the account field's text differs from its id. The insert paths set
     * series, voucher and rate on it before wrapping it in a PayMethodLineData. After setDefaults
     * it holds the refund section's method.
     */
    private PayMethod pmet = null;
    /**
     * Snapshot of the payment entry row, taken at the end of setDefaults. setTextFields restores
     * all four values after a failed validation, while restartFields and setNewMP reuse only the
     * account and rate and zero the amounts.
     */
    private String defaultAccount;
    private double defaultExchangeRate;
    private double defaultAmountMPCur;
    private double defaultAmountDocCur;
    /**
     * Snapshot of the refund entry row, used the same way as the payment one.
     */
    private String defaultAccount2;
    private double defaultExchangeRate2;
    private double defaultAmountMPCur2;
    private double defaultAmountDocCur2;
    /**
     * Prompt flags from the last AmountDocCurrParams fetched by manageAmountDocLost or setFlags.
     * ingBtnPress reads flg_tar (card form), flg_che (check form), flg_vou (series and vouchers),
     * flg_doc (Documento step) and flg_vto (expiry step). modifyRow reads the same flags except
     * flg_vou, after refreshing them through setFlags. Both sections share them, so they describe
     * whichever section ran last.
     */
    private boolean flg_doc;
    private boolean flg_che;
    private boolean flg_vou;
    private boolean flg_tar;
    private boolean flg_pos;
    private boolean flg_vto;
    private boolean flg_int;
    private String paySelected;
    /**
     * Recomputed by getIsInsert before each controller call and each Ingresar. It is true while
     * the section's grid has no selected row.
     */
    private boolean isInsert = true;
    /**
     * When true, the section's amount fields are disabled and Ingresar opens check selection
     * instead of ingBtnPress. manageAccountLost and grid clicks set it, and it is cleared after
     * checks are added. One flag serves both sections.
     */
    private boolean openCheckSelectionUI;
    /**
     * Vouchers entered for the current voucher-type insert. ingBtnPress resets it to an empty list
     * at the start of every insert.
     */
    private ArrayList<Voucher> vouchers;
    /**
     * Caller's object. It is read in the constructor, cleared and refilled only by Aceptar, and
     * returned by execute, so closing with X or Cancelar leaves its lines as they came in.
     */
    private PayMethodsData data;

	/**
	 * The dialog is modal and the constructor shows it, so construction returns only after the
	 * dialog has been disposed. Callers read the outcome here once it has closed, including when
	 * setDefaults closed it early.
	 */
	public PayMethodsData execute() {
		return data;
	}

    /**
     * Order matters here. initComponents3 must fill objes and objesr before the models are built
     * from them, and the models must exist before initComponents gives them to the grids.
     * initComponents2 needs the built fields, and calculate must produce pend before setDefaults
     * seeds the amounts from it; only then is the dialog shown. Exceptions from the controller
     * calls in initComponents2 propagate to the caller.
     */
    public SelMP(OpusParameters params, PreCashConfig cParams, PayMethodsData data) throws Exception {
        this.params = params;
        this.context = cParams;
        this.data = data;
        payLines = new ArrayList<PayMethodLineData>();
        refLines = new ArrayList<PayMethodLineData>();
        // Set before setVisible so that the showing call at the end blocks until the dialog is
        // disposed.
        this.setModal(true);
        cashCtrl = new OpusCashController(params);
        initComponents3(data);
        mgd = new GenericJTableModel(objes, columns, canEdit, columnType);
        mgr = new GenericJTableModel(objesr, columns, canEdit, columnType);
        initComponents();
        initComponents2();
        calculate();
        setDefaults();
        // A null reference centers the dialog on the screen.
        this.setLocationRelativeTo(null);
        //setDefaults la cierra si los datos no son válidos
        if (this.isDisplayable()) {
            this.setVisible(true);
        }
    }

    private void setDefaults() {
        // Each section starts from configured defaults, both with the window config's original
        // rate. The pay row takes the line config account, replaced by the window config default
        // when that is not blank. The refund row takes the context's default change method.
        txtPayAccount.setText(lineConfig.getPayMethodAccount());
        txtExchangeRate.setValue(config.getOriginalExchangeRate());
        txtRefundAccount.setText(context.getDefaultChangePayMethod());
        txtExchangeRate2.setValue(config.getOriginalExchangeRate());
        if (!config.getDefaultValue().trim().equals("")) {
            txtPayAccount.setText(config.getDefaultValue());
        }
        // pend seeds the document amounts before the chain below replaces them with controller
        // values. For example, pend 250 puts 250 in the payment row and 0 in the refund row, while
        // pend -40 puts -40 in the payment row and 40 in the refund row.
        txtAmountDocCur.setValue(pend);
        if (pend < 0) {
            txtAmountRefundDocCur.setValue(Math.abs(pend));
        } else {
            txtAmountRefundDocCur.setValue(0);
        }
        // The handler chain the user triggers is replayed here with synthesized events, refund row
        // first and payment row second; each handler reads only the event's component to pick its
        // section. The account step must lead each chain because it reloads pmet, whose original
        // rate the amount steps use.
        try {
            FocusEvent evt = new FocusEvent(txtRefundAccount, FocusEvent.FOCUS_GAINED);
            manageAccountLost(evt);
            FocusEvent ev2 = new FocusEvent(txtExchangeRate2, FocusEvent.FOCUS_GAINED);
            manageExchangeGet(ev2);
            FocusEvent ev3 = new FocusEvent(txtAmountRefundPMCur, FocusEvent.FOCUS_GAINED);
            manageAmountMPGet(ev3);
            manageAmountMPLost(ev3);
            FocusEvent ev4 = new FocusEvent(txtAmountRefundDocCur, FocusEvent.FOCUS_GAINED);
            manageAmountDocGet(ev4);
            manageAmountDocLost(ev4);
            FocusEvent evtp = new FocusEvent(txtPayAccount, FocusEvent.FOCUS_GAINED);
            manageAccountLost(evtp);
            FocusEvent evp2 = new FocusEvent(txtExchangeRate, FocusEvent.FOCUS_GAINED);
            manageExchangeGet(evp2);
            FocusEvent evp3 = new FocusEvent(txtAmountPMCur, FocusEvent.FOCUS_GAINED);
            manageAmountMPGet(evp3);
            manageAmountMPLost(evp3);
            FocusEvent evp4 = new FocusEvent(txtAmountDocCur, FocusEvent.FOCUS_GAINED);
            manageAmountDocGet(evp4);
            manageAmountDocLost(evp4);
            //Guardo defaults
            defaultAccount = txtPayAccount.getText();
            defaultExchangeRate = txtExchangeRate.getValue();
            defaultAmountMPCur = txtAmountPMCur.getValue();
            defaultAmountDocCur = txtAmountDocCur.getValue();
            defaultAccount2 = txtRefundAccount.getText();
            defaultExchangeRate2 = txtExchangeRate2.getValue();
            defaultAmountMPCur2 = txtAmountRefundPMCur.getValue();
            defaultAmountDocCur2 = txtAmountRefundDocCur.getValue();
            // Both descriptions are reloaded, which leaves pmet pointing at the refund method.
            pmet = cashCtrl.getOnePayMethod(txtPayAccount.getText());
            txtMPDsc.setText(pmet.getDescription());
            pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
            txtRefMPDsc.setText(pmet.getDescription());
        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
            this.dispose();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
            this.dispose();
        }
    }

    private void initComponents2() throws Exception {
        // Both configurations are fetched before any field is touched. The line config call
        // receives the context amount twice, plus fixed literal arguments alongside the context
        // values.
        config = cashCtrl.getConfig(context.getCurrency(), context.getAction(), context.getProfile(), context.getDoc(), "");
        lineConfig = cashCtrl.getLineConfig(context.getProfile(), true, "S", context.getDefaultPrincipalPayMethod(),
                context.getDefaultChangePayMethod(), context.getAmount(), context.getAmount(), 0d, "", "", context.getCashId(), params.getBranch(), true, true);
        txtAccount.setText(context.getAccount());
        txtDocument.setText(context.getDoc());
        txtCurrency.setText(context.getCurrSimb());
        txtMPDsc.setText(context.getAccountDesc());
        // Both switches are read once here and used by dupCtrl for every later insert.
        canDuplicateCashPM = cashCtrl.canDuplicateCash();
        ctrlDiffDays = cashCtrl.getDiferAccountingEntry(context.getProfile());
        // Must follow the lineConfig load, since every switch it checks comes from there.
        setFieldsVisibility();
        lblTotalAmount.setText("Imp. Total " + context.getCurrSimb());
        lblDigitAmount.setText("Imp. Digitado " + context.getCurrSimb());
        lblPendAmount.setText("Imp. Pendiente " + context.getCurrSimb());
        lblAmountDocCur.setText("Importe en " + context.getCurrSimb());
        lblAmountDocCurRef.setText("Importe en " + context.getCurrSimb());
        // Modify and delete stay disabled until a grid row is clicked, because both act on the
        // selected row index.
        btnEliminate.setEnabled(false);
        btnModify.setEnabled(false);
        btnRefEliminate.setEnabled(false);
        btnRefModify.setEnabled(false);
    }

    /**
     * Applies lineConfig to the pay and refund fields together. It only disables or hides and
     * never re-enables, so calling it again after other code has enabled a field puts the
     * configured restrictions back.
     */
    private void setFieldsVisibility() {
        if (!lineConfig.getIsAmount1Enabled()) {
            txtAmountPMCur.setEnabled(false);
            txtAmountRefundPMCur.setEnabled(false);
        }
        if (!lineConfig.getIsAmount1Visible()) {
            txtAmountPMCur.setVisible(false);
            lblAmountPACur.setVisible(false);
            txtAmountRefundPMCur.setVisible(false);
            lblAmountPACurRef.setVisible(false);
        }
        if (!lineConfig.getIsAmount2Enabled()) {
            txtAmountDocCur.setEnabled(false);
            txtAmountRefundDocCur.setEnabled(false);
        }
        if (!lineConfig.getIsAmount2Visible()) {
            txtAmountDocCur.setVisible(false);
            lblAmountDocCur.setVisible(false);
            txtAmountRefundDocCur.setVisible(false);
            lblAmountDocCurRef.setVisible(false);
        }
        if (!lineConfig.getIsEnabledAccount()) {
            txtPayAccount.setEnabled(false);
            txtRefundAccount.setEnabled(false);
        }
        if (!lineConfig.getIsVisibleAccount()) {
            txtPayAccount.setVisible(false);
            lblPayAccount.setVisible(false);
            txtRefundAccount.setVisible(false);
            lblRefundAccount.setVisible(false);
        }
        if (!lineConfig.getIsExchangeRateVisible()) {
            txtExchangeRate.setVisible(false);
            lblExchangeRate.setVisible(false);
            txtExchangeRate2.setVisible(false);
            lblExchangeRate2.setVisible(false);
        }
        if (!lineConfig.getIsExchangeRateEnabled()) {
            txtExchangeRate.setEnabled(false);
            txtExchangeRate2.setEnabled(false);
        }
    }

    /**
     * Evento interceptado cuando se pierde el foco del txtPayAccount cuenta de
     * medio de pago soporta el evento tanto por pérdida de foco como por
     * selección con el botón
     *
     * @param ev
     * @throws Exception
     */
    private void manageAccountLost(FocusEvent ev) throws Exception {
        // The section is chosen by identity: only the refund account field makes inPay false. That
        // choice picks which rate, amount and description fields are updated below.
        JTextField jf = (JTextField)ev.getComponent();
        boolean inPay = true;
        if (jf == txtRefundAccount) {
            inPay = false;
        }
        isInsert = getIsInsert(inPay);
        StndOutput cpd = cashCtrl.validatePayMethodAccount(jf.getText(), context.getProfile(), context.getCashId(),
                context.isBussines(), context.getInOrOutType().equals("E"), context.isTransfer(), context.getAction(),
                context.getTakeThirdPartyChecks(), context.getBranch(), context.getTargetCashier(), inPay, context.getCurrency(), isInsert);
        String msgw = "";
        // Settings from the validation drive the rate field. Cambio sets its enabled state either
        // way. CamFis stores camFis and enables the field only when true; a false CamFis leaves
        // the field as Cambio or earlier code left it.
        for (Setting st : cpd.getSettings()) {
            if (st.getAttribute().equals("Cambio")) {
                if (inPay) {
                    txtExchangeRate.setEnabled(st.getEnabled());
                } else {
                    txtExchangeRate2.setEnabled(st.getEnabled());
                }
            }
            if (st.getAttribute().equals("CamFis")) {
                camFis = st.getEnabled();
                if (camFis) {
                    if (inPay) {
                        txtExchangeRate.setEnabled(st.getEnabled());
                    } else {
                        txtExchangeRate2.setEnabled(st.getEnabled());
                    }
                }
            }
        }
        // All warning texts are joined into one informational dialog. The errors that follow abort
        // the method by throwing before pmet and the labels change.
        for (WarningMessage wm : cpd.getMsgWarnings()) {
            msgw += wm.getText();
        }
        if (!msgw.equals("")) {
            OpusMsgDialog.showWarningMessageDialog("Información", msgw);
        }
        String msg = "";
        for (ErrorMessage em : cpd.getMsgErrors()) {
            msg += em.getText();
        }
        if (!msg.equals("")) {
            throw (new OpusLogicException(msg));
        }
        // Only an account without errors reaches this point, so here pmet and the section's
        // description and currency label match the accepted method.
        pmet = cashCtrl.getOnePayMethod(jf.getText());
        if (inPay) {
            txtMPDsc.setText(pmet.getDescription());
            lblAmountPACur.setText("Importe en " + pmet.getCurrencySymb());
        } else {
            txtRefMPDsc.setText(pmet.getDescription());
            lblAmountPACurRef.setText("Importe en " + pmet.getCurrencySymb());
        }
        // Shows the duplicate messages as soon as the account is accepted. The blocking check runs
        // again in ingBtnPress before a line is added.
        dupCtrl(jf.getText(), inPay);
        openCheckSelectionUI = false;
        // Check selection replaces typed amounts for a check method that is not cash. This happens
        // when it is entered in the refund section with type E, or in the payment section with
        // type S. The amount fields are then disabled; otherwise they are re-enabled.
        if (pmet.getIsCheck() && !pmet.getIsCash() && ((context.getInOrOutType().equals("E") && !inPay)
                || (context.getInOrOutType().equals("S") && inPay))) {
            openCheckSelectionUI = true;
        }
        if (openCheckSelectionUI) {
            if (inPay) {
                txtAmountDocCur.setEnabled(false);
                txtAmountPMCur.setEnabled(false);
            } else {
                txtAmountRefundDocCur.setEnabled(false);
                txtAmountRefundPMCur.setEnabled(false);
            }
        } else {
            if (inPay) {
                txtAmountDocCur.setEnabled(true);
                txtAmountPMCur.setEnabled(true);
            } else {
                txtAmountRefundDocCur.setEnabled(true);
                txtAmountRefundPMCur.setEnabled(true);
            }
        }
    }

    /**
     * Loads the exchange rate for the section's account. When camFis is true, the fiscal rate is
     * shown. Otherwise an enabled field gets the original rate and a disabled one the controller's
     * exchange rate, so manageAccountLost must run first to set both camFis and the field's
     * enabled state.
     */
    private void manageExchangeGet(FocusEvent ev) throws Exception {
        JFormattedTextField jf = (JFormattedTextField)ev.getComponent();
        // Local variable shadowing the field, so the same call serves the refund section once it
        // is pointed at txtRefundAccount.
        JOpusAccount txtPayAccount = this.txtPayAccount;
        boolean inPay = true;
        if (jf == txtExchangeRate2) {
            inPay = false;
            txtPayAccount = txtRefundAccount;
        }
        isInsert = getIsInsert(inPay);
        ExchangeRate er = cashCtrl.getExchangeRate(txtPayAccount.getText(), context.getCurrency(), context.getProfile(),
                config.getDateOfExchangeRate(), context.getFromInvoicing(), "0", isInsert, config.getExchangeRate1(), config.getExchangeRate2(),
                        inPay, context.getInOrOutType().equals("E"), jf.isEnabled());
        if (!camFis) {
            if (jf.isEnabled()) {
                jf.setValue(er.getOriginalExchangeRate());
            } else {
                jf.setValue(er.getExchangeRate());
            }
        } else {
            jf.setValue(er.getFiscalExchangeRate());
        }
    }

    /**
     * Asks the controller for the method-currency amount of the section and writes the answer into
     * the field. It passes total, digit, the rate currently in the section's rate field and pmet's
     * original rate. pmet must already be the section's method, which the preceding account step
     * ensures.
     */
    private void manageAmountMPGet(FocusEvent ev) throws Exception {
        JOpusDecimal jf = (JOpusDecimal) ev.getComponent();
        JOpusAccount txtPayAccount = this.txtPayAccount;
        boolean inPay = true;
        JOpusDecimal rateField = txtExchangeRate;
        if (jf == txtAmountRefundPMCur) {
            inPay = false;
            txtPayAccount = txtRefundAccount;
            rateField = txtExchangeRate2;
        }
        Double tcam = rateField.getValue();
        isInsert = getIsInsert(inPay);
        AmountMPConfig am = cashCtrl.getAmount(txtPayAccount.getText(), context.getProfile(), inPay, isInsert, context.getCurrency(), total, digit, 0d,
                tcam, pmet.getOriginalExchangeRate(), context.getBranch());
        jf.setValue(am.getAmount());
    }

    /**
     * Validates the amount in the method's currency against the cash context. Warnings are shown,
     * and errors are thrown as OpusLogicException, so in every caller chain the document amount is
     * not recomputed after a rejected amount.
     */
    private void manageAmountMPLost(FocusEvent ev) throws Exception {
        JOpusDecimal jf = (JOpusDecimal) ev.getComponent();
        boolean inPay = true;
        JOpusAccount txtPayAccount = this.txtPayAccount;
        if (jf == txtAmountRefundPMCur) {
            inPay = false;
            txtPayAccount = txtRefundAccount;
        }
        isInsert = getIsInsert(inPay);
        StndOutput cpd = cashCtrl.validateAmountMPCur(txtPayAccount.getText(), context.getProfile(), context.getCashId(),
                context.isBussines(), context.getInOrOutType().equals("S"), context.isTransfer(), context.getAction(),
                context.getTakeThirdPartyChecks(), context.getBranch(), inPay, context.getTargetCashier(),
                context.getCashCount(), jf.getValue(), context.getSignerAccount(), config.getDateOfExchangeRate(), context.getCurrency());
        String msgw = "";
        for (WarningMessage wm : cpd.getMsgWarnings()) {
            msgw += wm.getText();
        }
        if (!msgw.equals("")) {
            OpusMsgDialog.showWarningMessageDialog("Información", msgw);
        }
        String msg = "";
        for (ErrorMessage em : cpd.getMsgErrors()) {
            msg += em.getText();
        }
        if (!msg.equals("")) {
            throw (new OpusLogicException(msg));
        }
    }

    /**
     * Derives the document-currency amount and overwrites the field with the controller result. It
     * sends the section's method amount, its rate, pmet's original rate and whether the field is
     * enabled.
     */
    private void manageAmountDocGet(FocusEvent ev) throws Exception {
        JOpusDecimal jf = (JOpusDecimal) ev.getComponent();
        JOpusAccount txtPayAccount = this.txtPayAccount;
        JOpusDecimal pmAmountField = txtAmountPMCur;
        JOpusDecimal rateField = txtExchangeRate;
        boolean inPay = true;
        if (jf == txtAmountRefundDocCur) {
            inPay = false;
            txtPayAccount = txtRefundAccount;
            pmAmountField = txtAmountRefundPMCur;
            rateField = txtExchangeRate2;
        }
        Double tcam = rateField.getValue();
        isInsert = getIsInsert(inPay);
        AmountDocConfig am = cashCtrl.getDocAmount(txtPayAccount.getText(), context.getProfile(), inPay, isInsert, context.getCurrency(),
                tcam, pmet.getOriginalExchangeRate(), pmAmountField.getValue(), jf.isEnabled());
        jf.setValue(am.getAmount());
    }

    /**
     * Works in the reverse direction. From the typed document amount, the controller returns the
     * method-currency amount, which replaces the section's method amount field. It also returns
     * the seven flg_ flags that later decide which data prompts the insert and modify paths open.
     */
    private void manageAmountDocLost(FocusEvent ev) throws Exception {
        JOpusDecimal jf = (JOpusDecimal) ev.getComponent();
        JOpusAccount txtPayAccount = this.txtPayAccount;
        JOpusDecimal pmAmountField = txtAmountPMCur;
        JOpusDecimal rateField = txtExchangeRate;
        boolean inPay = true;
        if (jf == txtAmountRefundDocCur) {
            inPay = false;
            txtPayAccount = txtRefundAccount;
            pmAmountField = txtAmountRefundPMCur;
            rateField = txtExchangeRate2;
        }

        Double tcam = rateField.getValue();
        isInsert = getIsInsert(inPay);
        AmountDocCurrParams am = cashCtrl.getDocAmountParams(txtPayAccount.getText(), context.getProfile(), context.isTransfer(), pmAmountField.getValue(),
                context.getCurrency(), tcam, pmet.getOriginalExchangeRate(), jf.getValue());
        pmAmountField.setValue(am.getAmountMPCur());
        flg_che = am.getPayFlagChe();
        flg_doc = am.getPayFlagDoc();
        flg_int = am.getPayFlagInt();
        flg_pos = am.getPayFlagPos();
        flg_tar = am.getPayFlagTar();
        flg_vou = am.getPayFlagVou();
        flg_vto = am.getPayFlagVto();
    }

    /**
     * Re-fetches the same AmountDocCurrParams as manageAmountDocLost from the section's current
     * fields, but only refreshes the flags and leaves the amounts untouched. modifyRow calls it
     * first so the prompts match the row being edited rather than whichever section last lost
     * focus. Failures are logged and rethrown.
     */
    private void setFlags(boolean inPay) throws Exception {
        AmountDocCurrParams am = null;
        if (inPay) {
            try {
                Double tcam = txtExchangeRate.getValue();
                am = cashCtrl.getDocAmountParams(txtPayAccount.getText(), context.getProfile(), context.isTransfer(), txtAmountPMCur.getValue(),
                        context.getCurrency(), tcam, pmet.getOriginalExchangeRate(), txtAmountDocCur.getValue());
            } catch (Exception ex) {
                Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }
        } else {
            try {
                Double tcam = txtExchangeRate2.getValue();
                am = cashCtrl.getDocAmountParams(txtRefundAccount.getText(), context.getProfile(), context.isTransfer(), txtAmountRefundPMCur.getValue(),
                        context.getCurrency(), tcam, pmet.getOriginalExchangeRate(), txtAmountRefundDocCur.getValue());
            } catch (Exception ex) {
                Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }
        }
        flg_che = am.getPayFlagChe();
        flg_doc = am.getPayFlagDoc();
        flg_int = am.getPayFlagInt();
        flg_pos = am.getPayFlagPos();
        flg_tar = am.getPayFlagTar();
        flg_vou = am.getPayFlagVou();
        flg_vto = am.getPayFlagVto();
    }

    /**
     * JTable.getSelectedRow returns -1 when nothing is selected, so a section is in insert mode
     * exactly when its grid has no selected row. With a row selected, Ingresar (labelled Nuevo)
     * leaves edit mode instead of adding.
     */
    private boolean getIsInsert(boolean inPay) {
        boolean isIn = true;
        if (inPay) {
            isIn = grdExchangePayments.getSelectedRow() < 0;
        } else {
            isIn = grdRefund.getSelectedRow() < 0;
        }
        return isIn;
    }

    /**
     * Checks the candidate method against the section's existing lines and returns true when any
     * rule fires. It shows one dialog per matching line, so two earlier lines with the same cash
     * account give two dialogs. pmet must already be the candidate's method, since the rules read
     * its cash, others-docs and deferred-days settings.
     */
    private boolean dupCtrl(String payMethod, boolean inPay) {
        boolean result = false;
        ArrayList<PayMethodLineData> pl;
        if (inPay) {
            pl = payLines;
        } else {
            pl = refLines;
        }
        // Cash methods may repeat only when canDuplicateCashPM allows it.
        if (!canDuplicateCashPM && pmet.getIsCash()) {
            for (int i = 0; i < pl.size(); i++) {
                if (pl.get(i).getPayAccount().equals(payMethod)) {
                    result = true;
                    JOptionPane.showMessageDialog(null, "Medio de pago efectivo ya ingresado", "Duplicado", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        // Methods flagged for other documents exchange may not repeat, whatever canDuplicateCashPM
        // says.
        if (pmet.getOthersDocsExch()) {
            for (int i = 0; i < pl.size(); i++) {
                if (pl.get(i).getPayAccount().equals(payMethod)) {
                    result = true;
                    JOptionPane.showMessageDialog(null, "Medio de pago caja ya ingresado", "Duplicado", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        // Lines with zero deferred days are ignored; any other value must equal the candidate's.
        // Example: an existing line with 30 days blocks a candidate with 60 or 0 days, while an
        // existing line with 0 days blocks nothing.
        if (ctrlDiffDays) {
            for (int i = 0; i < pl.size(); i++) {
                int daysDif = pl.get(i).getDiffDays();
                if (daysDif != 0) {
                    if (daysDif != pmet.getDiffDays()) {
                        result = true;
                        JOptionPane.showMessageDialog(null, "Diferencia de dias diferido entre medios", "Duplicado", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Copies each incoming line into a grid row and appends the same PayMethodLineData object to
     * payLines or refLines, so grid and list start aligned. A null data leaves both lists empty
     * and both row arrays null.
     */
    private void initComponents3(PayMethodsData data) {
        if (data != null) {
            if (data.getPayMethods().size() > 0) {
                // The arrays are sized to the incoming line counts and allocated only when there
                // is at least one line.
                objes = new Object[data.getPayMethods().size()][9];
            }
            if (data.getPayRefunds().size() > 0) {
                objesr = new Object[data.getPayRefunds().size()][9];
            }
            for (int i = 0; i < data.getPayMethods().size(); i++) {
                PayMethodLineData lineData = data.getPayMethods().get(i);
                objes[i][0] = lineData.getPayAccount();
                objes[i][1] = lineData.getPayAccountDsc();
                objes[i][2] = lineData.getCurrencySymb();
                objes[i][3] = lineData.getExchangeRate();
                objes[i][4] = lineData.getAmountPMCurrency();
                objes[i][5] = lineData.getAmountDocCurrency();
                objes[i][6] = lineData.getSerie();
                objes[i][7] = lineData.getVoucher();
                objes[i][8] = false;
                payLines.add(lineData);
            }
            for (int i = 0; i < data.getPayRefunds().size(); i++) {
                PayMethodLineData lineData = data.getPayRefunds().get(i);
                objesr[i][0] = lineData.getPayAccount();
                objesr[i][1] = lineData.getPayAccountDsc();
                objesr[i][2] = lineData.getCurrencySymb();
                objesr[i][3] = lineData.getExchangeRate();
                objesr[i][4] = lineData.getAmountPMCurrency();
                objesr[i][5] = lineData.getAmountDocCurrency();
                objesr[i][6] = lineData.getSerie();
                objesr[i][7] = lineData.getVoucher();
                objesr[i][8] = false;
                refLines.add(lineData);
            }
        }
    }

    /**
     * Restores both entry rows to the setDefaults snapshot after a failed validation. It then
     * reapplies the line config restrictions, undoing what manageAccountLost may have enabled.
     */
    private void setTextFields() {
        txtPayAccount.setText(defaultAccount);
        txtExchangeRate.setValue(defaultExchangeRate);
        txtAmountPMCur.setValue(defaultAmountMPCur);
        txtAmountDocCur.setValue(defaultAmountDocCur);
        txtRefundAccount.setText(defaultAccount2);
        txtExchangeRate2.setValue(defaultExchangeRate2);
        txtAmountRefundPMCur.setValue(defaultAmountMPCur2);
        txtAmountRefundDocCur.setValue(defaultAmountDocCur2);
        setFieldsVisibility();
    }

    /**
     * Example: payment rows with 600 and 500 in column 5 and one refund row with 100 give digit
     * 1000, and with a total of 1000, pend is 0. Every row must hold a Double in column 5 for the
     * casts below.
     */
    private void calculate() {
        digit = 0;
        int filas = grdExchangePayments.getRowCount();
        int filas2 = grdRefund.getRowCount();
        for (int i = 0; i < filas; i++) {
            digit += (Double) grdExchangePayments.getValueAt(i, 5);
        }
        for (int i = 0; i < filas2; i++) {
            digit -= (Double) grdRefund.getValueAt(i, 5);
        }
        total = context.getAmount();
        pend = total - digit;
        // The total is shown through setText with Double's default text form, while digit and pend
        // go through setValue and the field formatter.
        txtTotalAmount.setText(String.valueOf(context.getAmount()));
        txtDigitAmount.setValue(digit);
        txtPendAmount.setValue(pend);
    }

    /**
     * Writes each payments grid row's account and column 5 value to standard output, then each
     * payLines entry's account and document amount, so the two can be compared. The inPay argument
     * does not change what is printed.
     */
    private void printDatos(boolean inPay) {
        for (int i = 0; i < mgd.getRowCount(); i++) {
            System.out.println("Grilla " + i + ":" + mgd.getValueAt(i, 0) + " - " + mgd.getValueAt(i, 5));
        }
        for (int i = 0; i < payLines.size(); i++) {
            System.out.println("Array " + i + ":" + payLines.get(i).getPayAccount() + " - " + payLines.get(i).getAmountDocCurrency());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlTitulo = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jButton6 = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        pnlPie = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        btnAccept = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        jImagePanel1 = new opus.ui.components.JImagePanel();
        pnlCabezal = new javax.swing.JPanel();
        lblDocument = new javax.swing.JLabel();
        txtDocument = new javax.swing.JTextField();
        lblAccount = new javax.swing.JLabel();
        txtAccount = new javax.swing.JTextField();
        lblCurrency = new javax.swing.JLabel();
        txtCurrency = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        lblTotalAmount = new javax.swing.JLabel();
        txtTotalAmount = new opus.ui.components.JOpusDecimal();
        lblDigitAmount = new javax.swing.JLabel();
        txtDigitAmount = new opus.ui.components.JOpusDecimal();
        lblPendAmount = new javax.swing.JLabel();
        txtPendAmount = new opus.ui.components.JOpusDecimal();
        pnlDevoluciones = new javax.swing.JPanel();
        pnlDevTop = new javax.swing.JPanel();
        lblRefundAccount = new javax.swing.JLabel();
        txtRefundAccount = new opus.ui.components.JOpusAccount();
        txtRefMPDsc = new opus.ui.components.JOpusText();
        btnHelpMP = new javax.swing.JButton();
        lblExchangeRate2 = new javax.swing.JLabel();
        txtExchangeRate2 = new opus.ui.components.JOpusDecimal();
        lblAmountPACurRef = new javax.swing.JLabel();
        txtAmountRefundPMCur = new opus.ui.components.JOpusDecimal();
        lblAmountDocCurRef = new javax.swing.JLabel();
        txtAmountRefundDocCur = new opus.ui.components.JOpusDecimal();
        pnlDevBot = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        btnRefIng = new javax.swing.JButton();
        btnRefModify = new javax.swing.JButton();
        btnRefEliminate = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        grdRefund = new javax.swing.JTable();
        pnlMediosPago = new javax.swing.JPanel();
        pnlMpTop = new javax.swing.JPanel();
        lblPayAccount = new javax.swing.JLabel();
        txtPayAccount = new opus.ui.components.JOpusAccount();
        txtMPDsc = new opus.ui.components.JOpusText();
        btnHelpMP1 = new javax.swing.JButton();
        lblExchangeRate = new javax.swing.JLabel();
        txtExchangeRate = new opus.ui.components.JOpusDecimal();
        lblAmountPACur = new javax.swing.JLabel();
        txtAmountPMCur = new opus.ui.components.JOpusDecimal();
        lblAmountDocCur = new javax.swing.JLabel();
        txtAmountDocCur = new opus.ui.components.JOpusDecimal();
        pnlMpBot = new javax.swing.JPanel();
        pnlBtnMp = new javax.swing.JPanel();
        btnPayIng = new javax.swing.JButton();
        btnModify = new javax.swing.JButton();
        btnEliminate = new javax.swing.JButton();
        pnlGrdMP = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        grdExchangePayments = new javax.swing.JTable();

        // Closing disposes the dialog, which ends the modal wait in the constructor. The dialog
        // has no window decorations, so the X button in the title panel serves as the close
        // control.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(1200, 580));
        setUndecorated(true);

        pnlTitulo.setBackground(new java.awt.Color(0, 0, 0));
        pnlTitulo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlTitulo.setMinimumSize(new java.awt.Dimension(1200, 30));
        pnlTitulo.setPreferredSize(new java.awt.Dimension(1200, 30));
        pnlTitulo.setLayout(new java.awt.BorderLayout());

        jPanel3.setOpaque(false);

        jButton6.setBackground(new java.awt.Color(153, 153, 153));
        jButton6.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        jButton6.setText("X");
        jButton6.setFocusable(false);
        // X and Cancelar both go to jButton6ActionPerformed, which disposes without writing to
        // data.
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton6);

        pnlTitulo.add(jPanel3, java.awt.BorderLayout.LINE_END);

        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new java.awt.Dimension(900, 30));
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 2));

        jLabel6.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(204, 204, 204));
        jLabel6.setText("OPUS");
        jPanel4.add(jLabel6);

        jLabel7.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setText("Software");
        jPanel4.add(jLabel7);

        jLabel8.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(204, 204, 204));
        jLabel8.setText("ERP");
        jPanel4.add(jLabel8);

        jLabel1.setPreferredSize(new java.awt.Dimension(80, 20));
        jPanel4.add(jLabel1);

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setText("Selección de medios de pago");
        jPanel4.add(jLabel2);

        pnlTitulo.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlTitulo, java.awt.BorderLayout.PAGE_START);

        pnlPie.setBackground(new java.awt.Color(78, 161, 175));
        pnlPie.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlPie.setMinimumSize(new java.awt.Dimension(1200, 50));
        pnlPie.setPreferredSize(new java.awt.Dimension(1200, 50));
        pnlPie.setLayout(new java.awt.BorderLayout());

        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new java.awt.Dimension(250, 50));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 12));

        btnAccept.setBackground(new java.awt.Color(0, 0, 0));
        btnAccept.setForeground(new java.awt.Color(255, 255, 255));
        btnAccept.setText("Aceptar");
        btnAccept.setMinimumSize(new java.awt.Dimension(90, 25));
        btnAccept.setPreferredSize(new java.awt.Dimension(90, 25));
        btnAccept.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAcceptActionPerformed(evt);
            }
        });
        jPanel5.add(btnAccept);

        btnCancelar.setBackground(new java.awt.Color(0, 0, 0));
        btnCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btnCancelar.setText("Cancelar");
        btnCancelar.setMinimumSize(new java.awt.Dimension(90, 25));
        btnCancelar.setPreferredSize(new java.awt.Dimension(90, 25));
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel5.add(btnCancelar);

        pnlPie.add(jPanel5, java.awt.BorderLayout.LINE_END);

        getContentPane().add(pnlPie, java.awt.BorderLayout.PAGE_END);

        jImagePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jImagePanel1.setMinimumSize(new java.awt.Dimension(1200, 500));
        jImagePanel1.setPreferredSize(new java.awt.Dimension(1200, 500));
        jImagePanel1.setLayout(new java.awt.BorderLayout());

        pnlCabezal.setBackground(new java.awt.Color(255, 255, 51));
        pnlCabezal.setMinimumSize(new java.awt.Dimension(1000, 40));
        pnlCabezal.setOpaque(false);
        pnlCabezal.setPreferredSize(new java.awt.Dimension(1000, 40));
        pnlCabezal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 8));

        lblDocument.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblDocument.setText("Documento");
        pnlCabezal.add(lblDocument);

        txtDocument.setEditable(false);
        txtDocument.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDocument.setEnabled(false);
        txtDocument.setFocusable(false);
        txtDocument.setPreferredSize(new java.awt.Dimension(100, 25));
        pnlCabezal.add(txtDocument);

        lblAccount.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblAccount.setText("Cuenta");
        pnlCabezal.add(lblAccount);

        txtAccount.setEditable(false);
        txtAccount.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtAccount.setEnabled(false);
        txtAccount.setFocusable(false);
        txtAccount.setPreferredSize(new java.awt.Dimension(80, 25));
        pnlCabezal.add(txtAccount);

        lblCurrency.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblCurrency.setText("Moneda");
        pnlCabezal.add(lblCurrency);

        txtCurrency.setEditable(false);
        txtCurrency.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtCurrency.setEnabled(false);
        txtCurrency.setFocusable(false);
        txtCurrency.setPreferredSize(new java.awt.Dimension(60, 25));
        pnlCabezal.add(txtCurrency);

        jLabel9.setPreferredSize(new java.awt.Dimension(50, 20));
        pnlCabezal.add(jLabel9);

        lblTotalAmount.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblTotalAmount.setText("Monto total");
        pnlCabezal.add(lblTotalAmount);

        txtTotalAmount.setEditable(false);
        txtTotalAmount.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtTotalAmount.setEnabled(false);
        txtTotalAmount.setFocusable(false);
        // The three header totals are read-only and formatted with grouping and two decimals, so
        // 1234.5 shows as 1,234.50 where the locale uses those separators.
        txtTotalAmount.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        txtTotalAmount.setPreferredSize(new java.awt.Dimension(80, 25));
        pnlCabezal.add(txtTotalAmount);

        lblDigitAmount.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblDigitAmount.setText("Digitado");
        pnlCabezal.add(lblDigitAmount);

        txtDigitAmount.setEditable(false);
        txtDigitAmount.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDigitAmount.setEnabled(false);
        txtDigitAmount.setFocusable(false);
        txtDigitAmount.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        txtDigitAmount.setPreferredSize(new java.awt.Dimension(80, 25));
        pnlCabezal.add(txtDigitAmount);

        lblPendAmount.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblPendAmount.setText("Pendiente");
        pnlCabezal.add(lblPendAmount);

        txtPendAmount.setEditable(false);
        txtPendAmount.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtPendAmount.setEnabled(false);
        txtPendAmount.setFocusable(false);
        txtPendAmount.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        txtPendAmount.setPreferredSize(new java.awt.Dimension(80, 25));
        pnlCabezal.add(txtPendAmount);

        jImagePanel1.add(pnlCabezal, java.awt.BorderLayout.PAGE_START);

        pnlDevoluciones.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Devolución", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Arial", 1, 14))); // NOI18N
        pnlDevoluciones.setMinimumSize(new java.awt.Dimension(1000, 230));
        pnlDevoluciones.setPreferredSize(new java.awt.Dimension(1000, 230));
        pnlDevoluciones.setLayout(new java.awt.BorderLayout());

        pnlDevTop.setBackground(new java.awt.Color(153, 153, 0));
        pnlDevTop.setMinimumSize(new java.awt.Dimension(1000, 40));
        pnlDevTop.setOpaque(false);
        pnlDevTop.setPreferredSize(new java.awt.Dimension(1000, 40));
        pnlDevTop.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 8));

        lblRefundAccount.setText("Medio de Pago");
        pnlDevTop.add(lblRefundAccount);

        txtRefundAccount.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtRefundAccount.setMinimumSize(new java.awt.Dimension(100, 25));
        txtRefundAccount.setPreferredSize(new java.awt.Dimension(100, 25));
        // Leaving the refund account field runs the refund section's validation chain.
        txtRefundAccount.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtRefundAccountFocusLost(evt);
            }
        });
        pnlDevTop.add(txtRefundAccount);

        txtRefMPDsc.setEditable(false);
        txtRefMPDsc.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtRefMPDsc.setEnabled(false);
        txtRefMPDsc.setFocusable(false);
        txtRefMPDsc.setPreferredSize(new java.awt.Dimension(180, 25));
        pnlDevTop.add(txtRefMPDsc);

        btnHelpMP.setText("...");
        btnHelpMP.setFocusable(false);
        btnHelpMP.setMinimumSize(new java.awt.Dimension(25, 25));
        btnHelpMP.setPreferredSize(new java.awt.Dimension(25, 25));
        btnHelpMP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpMPActionPerformed(evt);
            }
        });
        pnlDevTop.add(btnHelpMP);

        lblExchangeRate2.setText("Tipo de Cambio");
        pnlDevTop.add(lblExchangeRate2);

        txtExchangeRate2.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtExchangeRate2.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        txtExchangeRate2.setMaxCharacters(10);
        txtExchangeRate2.setMaxDecim(2);
        txtExchangeRate2.setMinimumSize(new java.awt.Dimension(80, 25));
        txtExchangeRate2.setPreferredSize(new java.awt.Dimension(80, 25));
        // The rate field has only a focus-gained listener: entering it reloads the rate and both
        // amounts. A rate typed afterwards takes effect only when a later step reads the field.
        txtExchangeRate2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtExchangeRate2FocusGained(evt);
            }
        });
        pnlDevTop.add(txtExchangeRate2);

        // Placeholder text that manageAccountLost replaces with "Importe en" and the method's
        // currency symbol.
        lblAmountPACurRef.setText("Importe US$12  ");
        pnlDevTop.add(lblAmountPACurRef);

        txtAmountRefundPMCur.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtAmountRefundPMCur.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        txtAmountRefundPMCur.setMaxCharacters(10);
        txtAmountRefundPMCur.setMaxDecim(2);
        txtAmountRefundPMCur.setMinimumSize(new java.awt.Dimension(80, 25));
        txtAmountRefundPMCur.setPreferredSize(new java.awt.Dimension(80, 25));
        // Entering the refund method amount asks the controller for a suggestion; leaving it
        // validates the value and recomputes the document amount.
        txtAmountRefundPMCur.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtAmountRefundPMCurFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAmountRefundPMCurFocusLost(evt);
            }
        });
        pnlDevTop.add(txtAmountRefundPMCur);

        lblAmountDocCurRef.setText("Importe Moneda del Documento");
        lblAmountDocCurRef.setPreferredSize(new java.awt.Dimension(100, 17));
        pnlDevTop.add(lblAmountDocCurRef);

        txtAmountRefundDocCur.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtAmountRefundDocCur.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        txtAmountRefundDocCur.setMaxCharacters(10);
        txtAmountRefundDocCur.setMaxDecim(2);
        txtAmountRefundDocCur.setMinimumSize(new java.awt.Dimension(80, 25));
        txtAmountRefundDocCur.setPreferredSize(new java.awt.Dimension(80, 25));
        // Leaving the refund document amount recomputes the refund method amount and the prompt
        // flags.
        txtAmountRefundDocCur.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAmountRefundDocCurFocusLost(evt);
            }
        });
        pnlDevTop.add(txtAmountRefundDocCur);

        pnlDevoluciones.add(pnlDevTop, java.awt.BorderLayout.PAGE_START);

        pnlDevBot.setBackground(new java.awt.Color(153, 153, 255));
        pnlDevBot.setMinimumSize(new java.awt.Dimension(1000, 190));
        pnlDevBot.setOpaque(false);
        pnlDevBot.setPreferredSize(new java.awt.Dimension(1000, 190));
        pnlDevBot.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(new java.awt.Color(204, 255, 204));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(120, 167));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        btnRefIng.setText("Ingresar");
        btnRefIng.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefIngActionPerformed(evt);
            }
        });
        // Pressing Enter on the focused button triggers the same action as a click.
        btnRefIng.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btnRefIngKeyPressed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(btnRefIng, gridBagConstraints);

        btnRefModify.setText("Modificar");
        btnRefModify.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefModifyActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel1.add(btnRefModify, gridBagConstraints);

        btnRefEliminate.setText("Eliminar");
        btnRefEliminate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefEliminateActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(btnRefEliminate, gridBagConstraints);

        pnlDevBot.add(jPanel1, java.awt.BorderLayout.LINE_END);

        jPanel2.setBackground(new java.awt.Color(255, 255, 0));
        jPanel2.setOpaque(false);

        // mgr must already exist at this point, which is why the constructor builds the models
        // before calling initComponents.
        grdRefund.setModel(mgr);
        grdRefund.setMinimumSize(new java.awt.Dimension(800, 160));
        grdRefund.setPreferredSize(new java.awt.Dimension(800, 160));
        // Clicking a refund row loads it into the entry fields and switches the refund section to
        // edit mode.
        grdRefund.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                grdRefundMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(grdRefund);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 847, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlDevBot.add(jPanel2, java.awt.BorderLayout.CENTER);

        pnlDevoluciones.add(pnlDevBot, java.awt.BorderLayout.CENTER);

        jImagePanel1.add(pnlDevoluciones, java.awt.BorderLayout.PAGE_END);

        pnlMediosPago.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Medios de pago", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP, new java.awt.Font("Arial", 1, 14))); // NOI18N
        pnlMediosPago.setMinimumSize(new java.awt.Dimension(1200, 230));
        pnlMediosPago.setPreferredSize(new java.awt.Dimension(1200, 230));
        pnlMediosPago.setLayout(new java.awt.BorderLayout());

        pnlMpTop.setBackground(new java.awt.Color(102, 255, 102));
        pnlMpTop.setMinimumSize(new java.awt.Dimension(1000, 40));
        pnlMpTop.setOpaque(false);
        pnlMpTop.setPreferredSize(new java.awt.Dimension(1000, 40));
        pnlMpTop.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 8));

        lblPayAccount.setText("Medio de Pago");
        pnlMpTop.add(lblPayAccount);

        txtPayAccount.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtPayAccount.setMinimumSize(new java.awt.Dimension(100, 25));
        txtPayAccount.setPreferredSize(new java.awt.Dimension(100, 25));
        // Leaving the payment account field runs the payment section's validation chain.
        txtPayAccount.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPayAccountFocusLost(evt);
            }
        });
        pnlMpTop.add(txtPayAccount);

        txtMPDsc.setEditable(false);
        txtMPDsc.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtMPDsc.setEnabled(false);
        txtMPDsc.setFocusable(false);
        txtMPDsc.setPreferredSize(new java.awt.Dimension(180, 25));
        pnlMpTop.add(txtMPDsc);

        btnHelpMP1.setText("...");
        btnHelpMP1.setFocusable(false);
        btnHelpMP1.setMinimumSize(new java.awt.Dimension(25, 25));
        btnHelpMP1.setPreferredSize(new java.awt.Dimension(25, 25));
        btnHelpMP1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpMP1ActionPerformed(evt);
            }
        });
        pnlMpTop.add(btnHelpMP1);

        lblExchangeRate.setText("Tipo de Cambio");
        pnlMpTop.add(lblExchangeRate);

        txtExchangeRate.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtExchangeRate.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        txtExchangeRate.setMaxCharacters(10);
        txtExchangeRate.setMaxDecim(2);
        txtExchangeRate.setMinimumSize(new java.awt.Dimension(80, 25));
        txtExchangeRate.setPreferredSize(new java.awt.Dimension(80, 25));
        txtExchangeRate.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtExchangeRateFocusGained(evt);
            }
        });
        pnlMpTop.add(txtExchangeRate);

        lblAmountPACur.setText("Importe US$12  ");
        pnlMpTop.add(lblAmountPACur);

        txtAmountPMCur.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtAmountPMCur.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        txtAmountPMCur.setMaxCharacters(10);
        txtAmountPMCur.setMaxDecim(2);
        txtAmountPMCur.setMinimumSize(new java.awt.Dimension(80, 25));
        txtAmountPMCur.setPreferredSize(new java.awt.Dimension(80, 25));
        txtAmountPMCur.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtAmountPMCurFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAmountPMCurFocusLost(evt);
            }
        });
        pnlMpTop.add(txtAmountPMCur);

        lblAmountDocCur.setText("Importe Moneda del Documento");
        lblAmountDocCur.setPreferredSize(new java.awt.Dimension(100, 17));
        pnlMpTop.add(lblAmountDocCur);

        txtAmountDocCur.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtAmountDocCur.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        txtAmountDocCur.setMaxCharacters(10);
        txtAmountDocCur.setMaxDecim(2);
        txtAmountDocCur.setMinimumSize(new java.awt.Dimension(80, 25));
        txtAmountDocCur.setPreferredSize(new java.awt.Dimension(80, 25));
        txtAmountDocCur.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAmountDocCurFocusLost(evt);
            }
        });
        pnlMpTop.add(txtAmountDocCur);

        pnlMediosPago.add(pnlMpTop, java.awt.BorderLayout.PAGE_START);

        pnlMpBot.setBackground(new java.awt.Color(255, 153, 153));
        pnlMpBot.setMinimumSize(new java.awt.Dimension(1000, 190));
        pnlMpBot.setOpaque(false);
        pnlMpBot.setPreferredSize(new java.awt.Dimension(1000, 190));
        pnlMpBot.setLayout(new java.awt.BorderLayout());

        pnlBtnMp.setBackground(new java.awt.Color(0, 204, 204));
        pnlBtnMp.setOpaque(false);
        pnlBtnMp.setPreferredSize(new java.awt.Dimension(120, 165));
        pnlBtnMp.setLayout(new java.awt.GridBagLayout());

        btnPayIng.setText("Ingresar");
        btnPayIng.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPayIngActionPerformed(evt);
            }
        });
        btnPayIng.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btnPayIngKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        pnlBtnMp.add(btnPayIng, gridBagConstraints);

        btnModify.setText("Modificar");
        // Modificar in the payment section calls modifyRow directly, while the refund button goes
        // through btnRefModifyActionPerformed.
        btnModify.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                modifyRow(true);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        pnlBtnMp.add(btnModify, gridBagConstraints);

        btnEliminate.setText("Eliminar");
        btnEliminate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEliminateActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        pnlBtnMp.add(btnEliminate, gridBagConstraints);

        pnlMpBot.add(pnlBtnMp, java.awt.BorderLayout.LINE_END);

        pnlGrdMP.setBackground(new java.awt.Color(153, 255, 153));
        pnlGrdMP.setMinimumSize(new java.awt.Dimension(1000, 190));
        pnlGrdMP.setOpaque(false);
        pnlGrdMP.setPreferredSize(new java.awt.Dimension(1000, 190));

        grdExchangePayments.setModel(mgd);
        grdExchangePayments.setMaximumSize(new java.awt.Dimension(800, 160));
        grdExchangePayments.setMinimumSize(new java.awt.Dimension(800, 140));
        grdExchangePayments.setPreferredSize(new java.awt.Dimension(800, 140));
        // Clicking a payment row loads it into the entry fields and switches the payment section
        // to edit mode.
        grdExchangePayments.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                grdExchangePaymentsMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(grdExchangePayments);

        javax.swing.GroupLayout pnlGrdMPLayout = new javax.swing.GroupLayout(pnlGrdMP);
        pnlGrdMP.setLayout(pnlGrdMPLayout);
        pnlGrdMPLayout.setHorizontalGroup(
            pnlGrdMPLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlGrdMPLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 847, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(209, Short.MAX_VALUE))
        );
        pnlGrdMPLayout.setVerticalGroup(
            pnlGrdMPLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlGrdMPLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 143, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(42, Short.MAX_VALUE))
        );

        pnlMpBot.add(pnlGrdMP, java.awt.BorderLayout.CENTER);

        pnlMediosPago.add(pnlMpBot, java.awt.BorderLayout.CENTER);

        jImagePanel1.add(pnlMediosPago, java.awt.BorderLayout.CENTER);

        getContentPane().add(jImagePanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shared by X and Cancelar. Disposing without cargoData leaves data as it was passed in.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        this.dispose();
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * data's lists are cleared before cargoData hands over payLines and refLines. The dialog's
     * lists are separate ArrayList objects created in the constructor, so clearing data's lists
     * does not empty them.
     */
    private void btnAcceptActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAcceptActionPerformed
        data.getPayMethods().clear();
        data.getPayRefunds().clear();
        cargoData();
        this.dispose();
    }//GEN-LAST:event_btnAcceptActionPerformed

    /**
     * Validation is skipped when focus moves to the payments grid, so a row click can load that
     * row without the typed account being checked first. It is also skipped when the event names
     * no opposite component. On any failure the message is shown and both entry rows return to the
     * setDefaults snapshot.
     */
    private void txtPayAccountFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPayAccountFocusLost
        if (evt.getOppositeComponent() != grdExchangePayments && evt.getOppositeComponent() != null) {
            try {
                manageAccountLost(evt);
                FocusEvent ev2 = new FocusEvent(txtExchangeRate, FocusEvent.FOCUS_GAINED);
                manageExchangeGet(ev2);
                FocusEvent ev3 = new FocusEvent(txtAmountPMCur, FocusEvent.FOCUS_GAINED);
                manageAmountMPGet(ev3);
                manageAmountMPLost(ev3);
                // Ending the chain with manageAmountDocLost refreshes the flg_ flags for the newly
                // chosen method before Ingresar reads them.
                FocusEvent ev4 = new FocusEvent(txtAmountDocCur, FocusEvent.FOCUS_GAINED);
                manageAmountDocGet(ev4);
                manageAmountDocLost(ev4);
            } catch (OpusLogicException oe) {
                OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
                this.setTextFields();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
                this.setTextFields();
            }
        }
    }//GEN-LAST:event_txtPayAccountFocusLost

    /**
     * Calls Viejos.HelpPayMethod with true here (false in the refund section). A non-null result
     * replaces the payment account and runs the same chain as leaving the field. Errors in the
     * chain restore the defaults, while errors raised outside it are only logged.
     */
    private void btnHelpMP1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHelpMP1ActionPerformed
        try {
            Viejos.HelpPayMethod hp = new Viejos.HelpPayMethod(null, true, params, context, true);
            String ps = hp.getHelp();
            if (ps != null) {
                txtPayAccount.setText(ps);
                try {
                    FocusEvent ev1 = new FocusEvent(txtPayAccount, FocusEvent.FOCUS_GAINED);
                    manageAccountLost(ev1);
                    FocusEvent ev2 = new FocusEvent(txtExchangeRate, FocusEvent.FOCUS_GAINED);
                    manageExchangeGet(ev2);
                    FocusEvent ev3 = new FocusEvent(txtAmountPMCur, FocusEvent.FOCUS_GAINED);
                    manageAmountMPGet(ev3);
                    manageAmountMPLost(ev3);
                    FocusEvent ev4 = new FocusEvent(txtAmountDocCur, FocusEvent.FOCUS_GAINED);
                    manageAmountDocGet(ev4);
                    manageAmountDocLost(ev4);
                } catch (OpusLogicException oe) {
                    OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
                    this.setTextFields();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
                    this.setTextFields();
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnHelpMP1ActionPerformed

    /**
     * Routes to check selection when manageAccountLost or a row click set openCheckSelectionUI,
     * and otherwise to the regular insert. Check selection errors are only logged.
     */
    private void btnPayIngActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPayIngActionPerformed
        if (openCheckSelectionUI) {
            try {
                openSelectionCheck(true);
            } catch (Exception ex) {
                Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            this.ingBtnPress(true);
        }
    }//GEN-LAST:event_btnPayIngActionPerformed

    /**
     * In insert mode, each check returned by SelCheMul's getSelectedChecks becomes its own row and
     * line, with its amount, series and number set on pmet. In edit mode the section just leaves
     * edit mode through setNewMP.
     */
    private void openSelectionCheck(boolean inPay) throws Exception {
        isInsert = getIsInsert(inPay);
        if (isInsert) {
            Object[] reg = new Object[8];
            double amountPMCur = 0;
            double amountDocCur = 0;
            PayMethodLineData lineData = null;
            SelCheMul cs;
            if (inPay) {
                if (!txtPayAccount.getText().equals(pmet.getId())) {
                    pmet = cashCtrl.getOnePayMethod(txtPayAccount.getText());
                }
                // The payment section passes its account and the context signer account. The
                // refund section passes an empty string and its own account in those two
                // positions. Both pass digit and pmet's currency id.
                cs = new SelCheMul(cashCtrl, digit, txtPayAccount.getText(), context.getSignerAccount(), pmet.getCurrencyId());
            } else {
                if (!txtRefundAccount.getText().equals(pmet.getId())) {
                    pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                }
                cs = new SelCheMul(cashCtrl, digit, "", txtRefundAccount.getText(), pmet.getCurrencyId());
            }
            ArrayList<CheckData> cheques = cs.getSelectedChecks();
            for (int i = 0; i < cheques.size(); i++) {
                double exchRate;
                if (inPay) {
                    reg[0] = txtPayAccount.getText();
                    exchRate = txtExchangeRate.getValue();
                } else {
                    reg[0] = txtRefundAccount.getText();
                    exchRate = txtExchangeRate2.getValue();
                }
                reg[1] = pmet.getDescription();
                reg[2] = pmet.getCurrencySymb();
                reg[3] = exchRate;
                // The check amount arrives as text. A value that does not parse throws, leaving
                // the checks already added in the grid and lists, and the caller only logs it.
                amountPMCur = Double.parseDouble(cheques.get(i).getAmount());
                pmet.setSerie(cheques.get(i).getSerie());
                pmet.setVoucher(cheques.get(i).getNumber());
                pmet.setExchangeRate(exchRate);
                // Converts to the document currency. The same currency keeps the amount, currency
                // id 00 divides by the rate, and any other currency multiplies. Example with
                // amount 500 and rate 40: 500, 12.5 or 20000 respectively.
                if (pmet.getCurrencyId().equals(context.getCurrency())) {
                    amountDocCur = amountPMCur;
                } else if (pmet.getCurrencyId().equals("00")) {
                    amountDocCur = amountPMCur / exchRate;
                } else {
                    amountDocCur = amountPMCur * exchRate;
                }
                reg[4] = amountPMCur;
                reg[5] = amountDocCur;
                reg[6] = cheques.get(i).getSerie();
                reg[7] = cheques.get(i).getNumber();
                if (inPay) {
                    mgd.addRow(reg);
                    lineData = new PayMethodLineData(pmet, amountPMCur, amountDocCur);
                    payLines.add(lineData);
                } else {
                    mgr.addRow(reg);
                    lineData = new PayMethodLineData(pmet, amountPMCur, amountDocCur);
                    refLines.add(lineData);
                }
            }
            // Once every check is added, the totals are recomputed. The section returns to its
            // default account and rate, with zero amounts and enabled amount fields.
            calculate();
            if (inPay) {
                txtPayAccount.setText(defaultAccount);
                txtExchangeRate.setValue(defaultExchangeRate);
                txtAmountPMCur.setValue(0);
                txtAmountDocCur.setValue(0);
                pmet = cashCtrl.getOnePayMethod(txtPayAccount.getText());
                txtMPDsc.setText(pmet.getDescription());
                lblAmountPACur.setText("Importe en " + pmet.getCurrencySymb());
                txtAmountDocCur.setEnabled(true);
                txtAmountPMCur.setEnabled(true);
            } else {
                txtRefundAccount.setText(defaultAccount2);
                txtExchangeRate2.setValue(defaultExchangeRate2);
                txtAmountRefundPMCur.setValue(0);
                txtAmountRefundDocCur.setValue(0);
                pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                txtRefMPDsc.setText(pmet.getDescription());
                lblAmountPACurRef.setText("Importe en " + pmet.getCurrencySymb());
                txtAmountRefundDocCur.setEnabled(true);
                txtAmountRefundPMCur.setEnabled(true);
            }
            // Cleared so the next Ingresar goes through ingBtnPress, unless an account is again
            // validated as a check method.
            openCheckSelectionUI = false;
            printDatos(inPay);
        } else {
            setNewMP(inPay);
        }
    }

    /**
     * Leaves edit mode for a section. It restores the default account and rate, zeroes the
     * amounts, reloads pmet and its description, disables Eliminar and Modificar, relabels the
     * button Ingresar, clears the grid selection and unlocks the account field. Unlike
     * restartFields, it does not re-enable the amount fields. Lookup errors are only logged.
     */
    private void setNewMP(boolean inPay) {
        try {
            if (inPay) {
                txtPayAccount.setText(defaultAccount);
                txtExchangeRate.setValue(defaultExchangeRate);
                txtAmountPMCur.setValue(0);
                txtAmountDocCur.setValue(0);
                pmet = cashCtrl.getOnePayMethod(txtPayAccount.getText());
                txtMPDsc.setText(pmet.getDescription());
                lblAmountPACur.setText("Importe en " + pmet.getCurrencySymb());
                btnEliminate.setEnabled(false);
                btnModify.setEnabled(false);
                btnPayIng.setText("Ingresar");
                grdExchangePayments.clearSelection();
                txtPayAccount.setEnabled(true);
            } else {
                txtRefundAccount.setText(defaultAccount2);
                txtExchangeRate2.setValue(defaultExchangeRate2);
                txtAmountRefundPMCur.setValue(0);
                txtAmountRefundDocCur.setValue(0);
                pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                txtRefMPDsc.setText(pmet.getDescription());
                lblAmountPACurRef.setText("Importe en " + pmet.getCurrencySymb());
                btnRefEliminate.setEnabled(false);
                btnRefModify.setEnabled(false);
                btnRefIng.setText("Ingresar");
                grdRefund.clearSelection();
                txtRefundAccount.setEnabled(true);
            }
        } catch (Exception ex) {
            Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Adds one line to the section from the entry fields. It runs the duplicate rules first, then,
     * depending on pmet and the flg_ flags, the extra data steps; ok holds their outcome. Values
     * are read from the fields before pmet is reloaded, and nothing is added when a duplicate is
     * found.
     */
    private void ingBtnPress(boolean inPay) {
        isInsert = getIsInsert(inPay);
        if (isInsert) {
            Object[] reg = new Object[8];
            String mpAccount;
            double amountPMCur;
            double amountDocCur;
            if (inPay) {
                reg[0] = txtPayAccount.getText();
            } else {
                reg[0] = txtRefundAccount.getText();
            }
            boolean ok = true;
            // Reset for every insert, so insertVouchers sees only vouchers from this one.
            vouchers = new ArrayList<Voucher>();
            double exchRate;
            if (inPay) {
                exchRate = txtExchangeRate.getValue();
                amountPMCur = txtAmountPMCur.getValue();
                amountDocCur = txtAmountDocCur.getValue();
            } else {
                exchRate = txtExchangeRate2.getValue();
                amountPMCur = txtAmountRefundPMCur.getValue();
                amountDocCur = txtAmountRefundDocCur.getValue();
            }
            try {
                // pmet is reloaded only when the account text no longer matches its id, so values
                // set on it by earlier steps survive while the account is unchanged.
                if (inPay) {
                    mpAccount = txtPayAccount.getText();
                    if (!txtPayAccount.getText().equals(pmet.getId())) {
                        pmet = cashCtrl.getOnePayMethod(txtPayAccount.getText());
                    }
                } else {
                    mpAccount = txtRefundAccount.getText();
                    if (!txtRefundAccount.getText().equals(pmet.getId())) {
                        pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                    }
                }
                boolean isDuplicate;
                if (inPay) {
                    isDuplicate = dupCtrl(txtPayAccount.getText(), inPay);
                } else {
                    isDuplicate = dupCtrl(txtRefundAccount.getText(), inPay);
                }
                if (!isDuplicate) {
                    // Methods that need account movements open SelMovCtaNew with the method
                    // amount. An empty return list cancels the insert; otherwise each chosen
                    // record is shown in a message and the list is attached to pmet.
                    if (pmet.getSelMovCta()) {
                        ArrayList<RegistroContable> rconts = null;
                        String cualEsPosi;
                        // When the window config cancels documents, the side from getDebeHaber is
                        // swapped: H becomes D and anything else becomes H. Otherwise it is passed
                        // unchanged.
                        if (config.getCancelaDocumentos()) {
                            if (config.getDebeHaber().equals("H")) {
                                cualEsPosi = "D";
                            } else {
                                cualEsPosi = "H";
                            }
                        } else {
                            cualEsPosi = config.getDebeHaber();
                        }
                        SelMovCtaNew sm = new SelMovCtaNew(params, mpAccount, context.getProfile(), cualEsPosi,
                                config.getPermiteModificarImporte(), config.getTraeNCenCancelacion(), 1,
                                amountPMCur, 0, true, context.getFromInvoicing(), context.getDoc(), false, false);
                        rconts = sm.getDatosRetorno();
                        if (rconts.size() != 0) {
                            for (int i = 0; i < rconts.size(); i++) {
                                JOptionPane.showMessageDialog(null, rconts.get(i).getSecuency() + "/" + rconts.get(i).getTerminalId() + "/" + rconts.get(i).getSelectedAmount());
                            }
                            ok = true;
                            pmet.setRegConts(rconts);
                        } else {
                            ok = false;
                        }
                    }
                    // Card data: the controller's creditCardSolItem form is shown through
                    // GenericFormUI.createForm, and a null result cancels the insert. Item ids 1
                    // to 11 map to series, voucher, expiry, the S or N Xnet choice, card, plan,
                    // wallet, the three dt fields and CreDeb.
                    if (flg_tar) {
                        GenericForm gf = null;
                        if (inPay) {
                            gf = cashCtrl.creditCardSolItem(txtPayAccount.getText(), context.getProfile(),
                                    context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                        } else {
                            gf = cashCtrl.creditCardSolItem(txtRefundAccount.getText(), context.getProfile(),
                                    context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                        }
                        gf = GenericFormUI.createForm(gf);
                        if (gf != null) {
                            ok = true;
                            for (GenericFormItem item : gf.getItems()) {
                                if (item.getIdItem().equals("1")) {
                                    pmet.setSerie(item.getValue());
                                } else if (item.getIdItem().equals("2")) {
                                    pmet.setVoucher(item.getValue());
                                } else if (item.getIdItem().equals("3")) {
                                    pmet.setExpDate(item.getValue());
                                } else if (item.getIdItem().equals("4")) {
                                    if (item.getValue().equals("S")) {
                                        pmet.setIsXnet(true);
                                    } else {
                                        pmet.setIsXnet(false);
                                    }
                                } else if (item.getIdItem().equals("5")) {
                                    pmet.setCreditCard(item.getValue());
                                } else if (item.getIdItem().equals("6")) {
                                    pmet.setPlan(item.getValue());
                                } else if (item.getIdItem().equals("7")) {
                                    pmet.setWallet(item.getValue());
                                } else if (item.getIdItem().equals("8")) {
                                    pmet.setDt1(item.getValue());
                                } else if (item.getIdItem().equals("9")) {
                                    pmet.setDt2(item.getValue());
                                } else if (item.getIdItem().equals("10")) {
                                    pmet.setDt3(item.getValue());
                                } else if (item.getIdItem().equals("11")) {
                                    pmet.setCreDeb(item.getValue());
                                }
                            }
                        } else {
                            ok = false;
                        }
                    }
                    // Check data uses the same controller form call, but only while ok is still
                    // true. Ids 1 to 12 map to series, voucher, bank, branch, signer and its
                    // description, submitter and its description, wallet, expiry, document type
                    // and destination wallet.
                    if (flg_che && ok) {
                        GenericForm gf = null;
                        if (inPay) {
                            gf = cashCtrl.creditCardSolItem(txtPayAccount.getText(), context.getProfile(),
                                    context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                        } else {
                            gf = cashCtrl.creditCardSolItem(txtRefundAccount.getText(), context.getProfile(),
                                    context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                        }
                        gf = GenericFormUI.createForm(gf);
                        if (gf != null) {
                            ok = true;
                            for (GenericFormItem item : gf.getItems()) {
                                if (item.getIdItem().equals("1")) {
                                    pmet.setSerie(item.getValue());
                                } else if (item.getIdItem().equals("2")) {
                                    pmet.setVoucher(item.getValue());
                                } else if (item.getIdItem().equals("3")) {
                                    pmet.setBank(item.getValue());
                                } else if (item.getIdItem().equals("4")) {
                                    pmet.setBranch(item.getValue());
                                } else if (item.getIdItem().equals("5")) {
                                    pmet.setSigner(item.getValue());
                                } else if (item.getIdItem().equals("6")) {
                                    pmet.setSignerDsc(item.getValue());
                                } else if (item.getIdItem().equals("7")) {
                                    pmet.setSubmiter(item.getValue());
                                } else if (item.getIdItem().equals("8")) {
                                    pmet.setSubmiterDsc(item.getValue());
                                } else if (item.getIdItem().equals("9")) {
                                    pmet.setWallet(item.getValue());
                                } else if (item.getIdItem().equals("10")) {
                                    pmet.setExpDate(item.getValue());
                                } else if (item.getIdItem().equals("11")) {
                                    pmet.setDocumentType(item.getValue());
                                } else if (item.getIdItem().equals("12")) {
                                    pmet.setWalletDestiny(item.getValue());
                                }
                            }
                        } else {
                            ok = false;
                        }
                    }
                    // Voucher methods first ask for a series, and an empty answer cancels. The
                    // series, method amount and currency symbol then go to the voucher entry, and
                    // insertVouchers adds one row per voucher. ok is set false so the single-line
                    // add below does not also run.
                    if (flg_vou) {
                        Serie ss = new Serie(null, true);
                        String serie = ss.getSerie();
                        if (serie.equals("")) {
                            ok = false;
                        }
                        if (ok) {
                            Vouchers vs = new Vouchers(null, true, serie, amountPMCur, pmet.getCurrencySymb());
                            vouchers = vs.getVouchers();
                            ok = false;
                            insertVouchers(vouchers, inPay);
                        }
                    }
                    // The Documento and expiry steps each return a pmet that replaces the current
                    // one. They run even when ok is already false.
                    if (flg_doc) {
                        Documento ds = new Documento(null, true, params, pmet);
                        pmet = ds.getSelDoc();
                    }
                    if (flg_vto) {
                        Viejos.ExpDateSolicitud df = new Viejos.ExpDateSolicitud(null, true, params, pmet);
                        pmet = df.getExpDate();
                    }
                    // The rate is stored on pmet before it is wrapped into the new line. The row
                    // and line are appended to the section's grid and list together so indexes
                    // stay aligned.
                    if (ok) {
                        reg[1] = pmet.getDescription();
                        reg[2] = pmet.getCurrencySymb();
                        reg[3] = exchRate;
                        reg[4] = amountPMCur;
                        reg[5] = amountDocCur;
                        reg[6] = pmet.getSerie();
                        reg[7] = pmet.getVoucher();
                        pmet.setExchangeRate(exchRate);
                        if (inPay) {
                            mgd.addRow(reg);
                            PayMethodLineData lineData = new PayMethodLineData(pmet, amountPMCur, amountDocCur);
                            payLines.add(lineData);
                        } else {
                            mgr.addRow(reg);
                            PayMethodLineData lineData = new PayMethodLineData(pmet, amountPMCur, amountDocCur);
                            refLines.add(lineData);
                        }
                        // Totals are recomputed before the section is reset, so the pending amount
                        // shown includes the new line.
                        calculate();
                        restartFields(inPay);
                    }
                }
            } catch (Exception ex) {
                Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            // With a row selected the button reads Nuevo, and pressing it only leaves edit mode.
            setNewMP(inPay);
        }
    }

    /**
     * Validates the typed method amount, then recomputes the document amount. A rejected amount
     * shows the error and leaves both fields as they are, without restoring the defaults as the
     * account handlers do.
     */
    private void txtAmountPMCurFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAmountPMCurFocusLost
        try {
            manageAmountMPLost(evt);
            FocusEvent ev3 = new FocusEvent(txtAmountDocCur, FocusEvent.FOCUS_GAINED);
            manageAmountDocGet(ev3);
        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_txtAmountPMCurFocusLost

    /**
     * Entering the field replaces its content with the controller's suggested amount and
     * recomputes the document amount from it.
     */
    private void txtAmountPMCurFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAmountPMCurFocusGained
        try {
            manageAmountMPGet(evt);
            FocusEvent ev4 = new FocusEvent(txtAmountDocCur, FocusEvent.FOCUS_GAINED);
            manageAmountDocGet(ev4);
        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_txtAmountPMCurFocusGained

    /**
     * Recomputes the method amount and the flg_ flags from the typed document amount. Failures are
     * only logged, with no message to the user.
     */
    private void txtAmountDocCurFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAmountDocCurFocusLost
        try {
            manageAmountDocLost(evt);
        } catch (Exception ex) {
            Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_txtAmountDocCurFocusLost

    /**
     * Entering the rate reloads it and reruns the amount steps for the payment section. The chain
     * stops at manageAmountDocGet, so the flg_ flags are not refreshed here.
     */
    private void txtExchangeRateFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtExchangeRateFocusGained
        try {
            manageExchangeGet(evt);
            FocusEvent ev3 = new FocusEvent(txtAmountPMCur, FocusEvent.FOCUS_GAINED);
            manageAmountMPGet(ev3);
            manageAmountMPLost(ev3);
            FocusEvent ev4 = new FocusEvent(txtAmountDocCur, FocusEvent.FOCUS_GAINED);
            manageAmountDocGet(ev4);
        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_txtExchangeRateFocusGained

    /**
     * Refund section counterpart of txtExchangeRateFocusGained, driving the refund amount fields.
     */
    private void txtExchangeRate2FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtExchangeRate2FocusGained
        try {
            manageExchangeGet(evt);
            FocusEvent ev3 = new FocusEvent(txtAmountRefundPMCur, FocusEvent.FOCUS_GAINED);
            manageAmountMPGet(ev3);
            manageAmountMPLost(ev3);
            FocusEvent ev4 = new FocusEvent(txtAmountRefundDocCur, FocusEvent.FOCUS_GAINED);
            manageAmountDocGet(ev4);
        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_txtExchangeRate2FocusGained

    /**
     * Enter on the button runs the insert with a null event, which the action handler does not
     * read.
     */
    private void btnPayIngKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_btnPayIngKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnPayIngActionPerformed(null);
        }
    }//GEN-LAST:event_btnPayIngKeyPressed

    private void btnRefIngKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_btnRefIngKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnRefIngActionPerformed(null);
        }
    }//GEN-LAST:event_btnRefIngKeyPressed

    /**
     * Refund-only insert. After the duplicate rules it runs just the Documento and expiry steps,
     * showing pmet's id, voucher, expiry and CreDeb in a message before and after the Documento
     * step. It then adds the row with empty series and voucher and resets the refund row to its
     * defaults. Errors are only logged; with a row selected it leaves edit mode instead.
     */
    private void btnIngRefPressed() {
        isInsert = getIsInsert(false);
        if (isInsert) {
            Object[] reg = new Object[8];
            double amountPMCur;
            double amountDocCur;
            reg[0] = txtRefundAccount.getText();
            try {
                if (!txtRefundAccount.getText().equals(pmet.getId())) {
                    pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                }
                boolean isDuplicate = dupCtrl(txtRefundAccount.getText(), false);
                if (!isDuplicate) {
                    if (flg_doc) {
                        JOptionPane.showMessageDialog(null, pmet.getId() + "/" + pmet.getVoucher() + "/" + pmet.getExpDate() + "/" + pmet.getCreDeb(), "Error", JOptionPane.INFORMATION_MESSAGE);
                        Documento ds = new Documento(null, true, params, pmet);
                        pmet = ds.getSelDoc();
                        JOptionPane.showMessageDialog(null, pmet.getId() + "/" + pmet.getVoucher() + "/" + pmet.getExpDate() + "/" + pmet.getCreDeb(), "Error", JOptionPane.INFORMATION_MESSAGE);
                    }
                    if (flg_vto) {
                        Viejos.ExpDateSolicitud df = new Viejos.ExpDateSolicitud(null, true, params, pmet);
                        pmet = df.getExpDate();
                    }
                    reg[1] = pmet.getDescription();
                    reg[2] = pmet.getCurrencySymb();
                    double exchRate = txtExchangeRate2.getValue();
                    amountPMCur = txtAmountRefundPMCur.getValue();
                    amountDocCur = txtAmountRefundDocCur.getValue();
                    reg[3] = exchRate;
                    reg[4] = amountPMCur;
                    reg[5] = amountDocCur;
                    reg[6] = "";
                    reg[7] = "";
                    mgr.addRow(reg);
                    PayMethodLineData lineData = new PayMethodLineData(pmet, amountPMCur, amountDocCur);
                    refLines.add(lineData);
                    calculate();
                    txtRefundAccount.setText(defaultAccount2);
                    txtExchangeRate2.setValue(defaultExchangeRate2);
                    txtAmountRefundPMCur.setValue(0);
                    txtAmountRefundDocCur.setValue(0);
                    pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                    txtRefMPDsc.setText(pmet.getDescription());
                    lblAmountPACurRef.setText("Importe en " + pmet.getCurrencySymb());
                }
            } catch (Exception ex) {
                Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            setNewMP(false);
        }
    }

    /**
     * Refund counterpart of btnHelpMP1ActionPerformed: it passes false to the help and fills the
     * refund account.
     */
    private void btnHelpMPActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHelpMPActionPerformed
        try {
            Viejos.HelpPayMethod hp = new Viejos.HelpPayMethod(null, true, params, context, false);
            String ps = hp.getHelp();
            if (ps != null) {
                txtRefundAccount.setText(ps);
                try {
                    manageAccountLost(new FocusEvent(txtRefundAccount, FocusEvent.FOCUS_GAINED));
                    manageExchangeGet(new FocusEvent(txtExchangeRate2, FocusEvent.FOCUS_GAINED));
                    FocusEvent ev3 = new FocusEvent(txtAmountRefundPMCur, FocusEvent.FOCUS_GAINED);
                    manageAmountMPGet(ev3);
                    manageAmountMPLost(ev3);
                    FocusEvent ev4 = new FocusEvent(txtAmountRefundDocCur, FocusEvent.FOCUS_GAINED);
                    manageAmountDocGet(ev4);
                    manageAmountDocLost(ev4);
                } catch (OpusLogicException oe) {
                    OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
                    this.setTextFields();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
                    this.setTextFields();
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnHelpMPActionPerformed

    /**
     * Refund section edit, using the same path as the payment Modificar.
     */
    private void btnRefModifyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefModifyActionPerformed
        modifyRow(false);
    }//GEN-LAST:event_btnRefModifyActionPerformed

    /**
     * Refund counterpart of btnPayIngActionPerformed. openCheckSelectionUI is shared, so it holds
     * the state left by the last account validated or row clicked in either section.
     */
    private void btnRefIngActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefIngActionPerformed
        if (openCheckSelectionUI) {
            try {
                openSelectionCheck(false);
            } catch (Exception ex) {
                Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            this.ingBtnPress(false);
        }
    }//GEN-LAST:event_btnRefIngActionPerformed

    /**
     * Same guard as the payment account handler, with the refund grid as the excluded target. On
     * failure both entry rows return to the snapshot.
     */
    private void txtRefundAccountFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtRefundAccountFocusLost
        if (evt.getOppositeComponent() != grdRefund && evt.getOppositeComponent() != null) {
            try {
                manageAccountLost(evt);
                manageExchangeGet(new FocusEvent(txtExchangeRate2, FocusEvent.FOCUS_GAINED));
                FocusEvent ev3 = new FocusEvent(txtAmountRefundPMCur, FocusEvent.FOCUS_GAINED);
                manageAmountMPGet(ev3);
                manageAmountMPLost(ev3);
                FocusEvent ev4 = new FocusEvent(txtAmountRefundDocCur, FocusEvent.FOCUS_GAINED);
                manageAmountDocGet(ev4);
                manageAmountDocLost(ev4);
            } catch (OpusLogicException oe) {
                OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
                this.setTextFields();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
                this.setTextFields();
            }
        }
    }//GEN-LAST:event_txtRefundAccountFocusLost

    /**
     * Eliminar is enabled only after a row click and disabled again by restartFields and setNewMP,
     * so a row is selected here. The line is removed at the same index from list and model before
     * the totals and the section are reset.
     */
    private void btnRefEliminateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefEliminateActionPerformed
        int fila = grdRefund.getSelectedRow();
        refLines.remove(fila);
        mgr.removeRow(fila);
        calculate();
        try {
            restartFields(false);
        } catch (Exception ex) {
            Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnRefEliminateActionPerformed

    /**
     * Payment counterpart of btnRefEliminateActionPerformed, keeping payLines and mgd aligned.
     */
    private void btnEliminateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEliminateActionPerformed
        int fila = grdExchangePayments.getSelectedRow();
        payLines.remove(fila);
        mgd.removeRow(fila);
        calculate();
        try {
            restartFields(true);
        } catch (Exception ex) {
            Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnEliminateActionPerformed

    /**
     * Loads the clicked payment row into the entry fields, reloads pmet from the row's account and
     * switches to edit mode. Ingresar becomes Nuevo, Eliminar and Modificar are enabled, and the
     * account is locked so only the rate and amounts can change.
     */
    private void grdExchangePaymentsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_grdExchangePaymentsMouseClicked
        int fila = grdExchangePayments.getSelectedRow();
        if (fila >= 0) {
            try {
                txtPayAccount.setText((String) mgd.getValueAt(fila, 0));
                txtExchangeRate.setValue(mgd.getValueAt(fila, 3));
                txtAmountPMCur.setValue(mgd.getValueAt(fila, 4));
                txtAmountDocCur.setValue(mgd.getValueAt(fila, 5));
                pmet = cashCtrl.getOnePayMethod((String) mgd.getValueAt(fila, 0));
                txtMPDsc.setText(pmet.getDescription());
                lblAmountPACur.setText("Importe en " + pmet.getCurrencySymb());
                btnPayIng.setText("Nuevo");
                btnEliminate.setEnabled(true);
                btnModify.setEnabled(true);
                txtPayAccount.setEnabled(false);
                openCheckSelectionUI = false;
                // Here only the S type marks a non-cash check for check selection. Such rows, and
                // voucher rows, get their amounts and rate locked and cannot be modified, since
                // their values came from the selected checks or vouchers.
                if (pmet.getIsCheck() && !pmet.getIsCash() && context.getInOrOutType().equals("S")) {
                    openCheckSelectionUI = true;
                }
                // The voucher flag is read from payLines at the grid index, which relies on grid
                // and list staying aligned.
                boolean isVou = payLines.get(fila).getIsVoucher();
                if (openCheckSelectionUI || isVou) {
                    txtAmountDocCur.setEnabled(false);
                    txtAmountPMCur.setEnabled(false);
                    txtExchangeRate.setEnabled(false);
                    btnModify.setEnabled(false);
                } else {
                	// Otherwise each field is re-enabled only when lineConfig allows it.
                	if (lineConfig.getIsAmount2Enabled()) {
                		txtAmountDocCur.setEnabled(true);
                	}
                    if (lineConfig.getIsAmount1Enabled()) {
                		txtAmountPMCur.setEnabled(true);
                    }
                    if (lineConfig.getIsExchangeRateEnabled()) {
                        txtExchangeRate.setEnabled(true);
                    }
                }
            } catch (Exception ex) {
                Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_grdExchangePaymentsMouseClicked

    /**
     * Refund counterpart of the payment row click. Here the E type triggers check selection, and
     * the voucher test is not applied.
     */
    private void grdRefundMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_grdRefundMouseClicked
        int fila = grdRefund.getSelectedRow();
        if (fila >= 0) {
            try {
                txtRefundAccount.setText((String) mgr.getValueAt(fila, 0));
                txtExchangeRate2.setValue(mgr.getValueAt(fila, 3));
                txtAmountRefundPMCur.setValue(mgr.getValueAt(fila, 4));
                txtAmountRefundDocCur.setValue(mgr.getValueAt(fila, 5));
                pmet = cashCtrl.getOnePayMethod((String) mgr.getValueAt(fila, 0));
                txtRefMPDsc.setText(pmet.getDescription());
                lblAmountPACurRef.setText("Importe en " + pmet.getCurrencySymb());
                btnRefIng.setText("Nuevo");
                btnRefEliminate.setEnabled(true);
                btnRefModify.setEnabled(true);
                txtRefundAccount.setEnabled(false);
                openCheckSelectionUI = false;
                if (pmet.getIsCheck() && !pmet.getIsCash() && context.getInOrOutType().equals("E")) {
                    openCheckSelectionUI = true;
                }
                if (openCheckSelectionUI) {
                    txtAmountRefundDocCur.setEnabled(false);
                    txtAmountRefundPMCur.setEnabled(false);
                    txtExchangeRate2.setEnabled(false);
                    btnRefModify.setEnabled(false);
                } else {
                	if (lineConfig.getIsAmount2Enabled()) {
                		txtAmountRefundDocCur.setEnabled(true);
                	}
                    if (lineConfig.getIsAmount1Enabled()) {
                		txtAmountRefundPMCur.setEnabled(true);
                    }
                    if (lineConfig.getIsExchangeRateEnabled()) {
                        txtExchangeRate2.setEnabled(true);
                    }
                }
            } catch (Exception ex) {
                Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_grdRefundMouseClicked

    /**
     * Refund counterpart of txtAmountDocCurFocusLost; failures are only logged.
     */
    private void txtAmountRefundDocCurFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAmountRefundDocCurFocusLost
        try {
            manageAmountDocLost(evt);
        } catch (Exception ex) {
            Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_txtAmountRefundDocCurFocusLost

    /**
     * Validates the refund method amount, then recomputes the refund document amount. A rejected
     * amount shows the error and stops there.
     */
    private void txtAmountRefundPMCurFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAmountRefundPMCurFocusLost
        try {
            manageAmountMPLost(evt);
            FocusEvent ev3 = new FocusEvent(txtAmountRefundDocCur, FocusEvent.FOCUS_GAINED);
            manageAmountDocGet(ev3);
            FocusEvent ev4 = new FocusEvent(txtAmountRefundDocCur, FocusEvent.FOCUS_GAINED);
            manageAmountDocGet(ev4);
        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_txtAmountRefundPMCurFocusLost

    /**
     * Refund counterpart of txtAmountPMCurFocusGained, filling the refund amounts.
     */
    private void txtAmountRefundPMCurFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAmountRefundPMCurFocusGained
        try {
            manageAmountMPGet(evt);
            FocusEvent ev4 = new FocusEvent(txtAmountRefundDocCur, FocusEvent.FOCUS_GAINED);
            manageAmountDocGet(ev4);
        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_txtAmountRefundPMCurFocusGained

    /**
     * Adds one grid row and one line per voucher, converting each amount as openSelectionCheck
     * does. With rate 40, a voucher of 200 stays 200 in the document currency, becomes 5 for
     * currency id 00, and 8000 otherwise. A failing voucher is logged and skipped while the rest
     * continue, and totals and the section are reset once at the end.
     */
    private void insertVouchers(ArrayList<Voucher> vouchers, boolean inPay) {
        for (Voucher voucher : vouchers) {
            try {
                if (inPay) {
                    if (!txtPayAccount.getText().equals(pmet.getId())) {
                        pmet = cashCtrl.getOnePayMethod(txtPayAccount.getText());
                    }
                } else {
                    if (!txtRefundAccount.getText().equals(pmet.getId())) {
                        pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                    }
                }
                Object[] reg = new Object[8];
                double amountPMCur;
                double amountDocCur;
                if (inPay) {
                    reg[0] = txtPayAccount.getText();
                } else {
                    reg[0] = txtRefundAccount.getText();
                }
                double exchRate;
                if (inPay) {
                    exchRate = txtExchangeRate.getValue();
                } else {
                    exchRate = txtExchangeRate2.getValue();
                }
                // Series, voucher and rate are set on pmet before it is wrapped, so each line
                // takes the current voucher's values.
                amountPMCur = voucher.getAmount();
                pmet.setSerie(voucher.getSerie());
                pmet.setVoucher(voucher.getVoucher());
                pmet.setExchangeRate(exchRate);
                if (pmet.getCurrencyId().equals(context.getCurrency())) {
                    amountDocCur = amountPMCur;
                } else if (pmet.getCurrencyId().equals("00")) {
                    amountDocCur = amountPMCur / exchRate;
                } else {
                    amountDocCur = amountPMCur * exchRate;
                }
                reg[1] = pmet.getDescription();
                reg[2] = pmet.getCurrencySymb();
                reg[3] = exchRate;
                reg[4] = amountPMCur;
                reg[5] = amountDocCur;
                reg[6] = voucher.getSerie();
                reg[7] = voucher.getVoucher();
                if (inPay) {
                    mgd.addRow(reg);
                    PayMethodLineData lineData = new PayMethodLineData(pmet, amountPMCur, amountDocCur);
                    payLines.add(lineData);
                } else {
                    mgr.addRow(reg);
                    PayMethodLineData lineData = new PayMethodLineData(pmet, amountPMCur, amountDocCur);
                    refLines.add(lineData);
                }
            } catch (Exception ex) {
                Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        calculate();
        restartFields(inPay);
    }
    private void txtRefundAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtRefundAccountActionPerformed
    }//GEN-LAST:event_txtRefundAccountActionPerformed

    /**
     * Hands the dialog's two lists to the data object; only Aceptar calls it.
     */
    private void cargoData() {
        data.setPayMethods(payLines);
        data.setPayRefunds(refLines);
    }

    /**
     * Returns a section to insert mode after an add, modify or delete. It restores the default
     * account and rate, zeroes the amounts, reloads pmet and the labels, disables the edit
     * buttons, clears the selection and enables the account and amount fields. A failing lookup is
     * logged and leaves the remaining steps undone.
     */
    private void restartFields(boolean inPay) {
        try {
            if (inPay) {
                txtPayAccount.setText(defaultAccount);
                txtExchangeRate.setValue(defaultExchangeRate);
                txtAmountPMCur.setValue(0);
                txtAmountDocCur.setValue(0);
                pmet = cashCtrl.getOnePayMethod(txtPayAccount.getText());
                txtMPDsc.setText(pmet.getDescription());
                lblAmountPACur.setText("Importe en " + pmet.getCurrencySymb());
                btnEliminate.setEnabled(false);
                btnModify.setEnabled(false);
                btnPayIng.setText("Ingresar");
                grdExchangePayments.clearSelection();
                txtPayAccount.setEnabled(true);
                txtAmountDocCur.setEnabled(true);
                txtAmountPMCur.setEnabled(true);
            } else {
                txtRefundAccount.setText(defaultAccount2);
                txtExchangeRate2.setValue(defaultExchangeRate2);
                txtAmountRefundPMCur.setValue(0);
                txtAmountRefundDocCur.setValue(0);
                pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                txtRefMPDsc.setText(pmet.getDescription());
                lblAmountPACurRef.setText("Importe en " + pmet.getCurrencySymb());
                btnRefEliminate.setEnabled(false);
                btnRefModify.setEnabled(false);
                btnRefIng.setText("Ingresar");
                grdRefund.clearSelection();
                txtRefundAccount.setEnabled(true);
                txtAmountRefundPMCur.setEnabled(true);
                txtAmountRefundDocCur.setEnabled(true);
            }
        } catch (Exception ex) {
            Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rewrites the selected row of a section, and its line, from the entry fields, rerunning the
     * prompt steps with the stored line's values as the starting point. The flags are refreshed
     * first through setFlags. When ok ends false, the row and line are left unchanged.
     */
    private void modifyRow(boolean inPay) {
        boolean ok = true;
        int fila;
        if (inPay) {
            fila = grdExchangePayments.getSelectedRow();
        } else {
            fila = grdRefund.getSelectedRow();
        }
        //Líneas de la grilla que se modifica
        ArrayList<PayMethodLineData> payLines = inPay ? this.payLines : this.refLines;
        Object[] reg = new Object[8];
        String mpAccount;
        double amountPMCur;
        double amountDocCur;
        if (inPay) {
            reg[0] = txtPayAccount.getText();
        } else {
            reg[0] = txtRefundAccount.getText();
        }
        try {
            // Flags come from the section's current fields, not from whichever chain ran last.
            setFlags(inPay);
            if (inPay) {
                mpAccount = txtPayAccount.getText();
                if (!txtPayAccount.getText().equals(pmet.getId())) {
                    pmet = cashCtrl.getOnePayMethod(txtPayAccount.getText());
                }
            } else {
                mpAccount = txtRefundAccount.getText();
                if (!txtRefundAccount.getText().equals(pmet.getId())) {
                    pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                }
            }
            // Same account-movement step as ingBtnPress, using the amount currently in the
            // section's method amount field.
            if (pmet.getSelMovCta()) {
                ArrayList<RegistroContable> rconts = null;
                String cualEsPosi;
                if (config.getCancelaDocumentos()) {
                    if (config.getDebeHaber().equals("H")) {
                        cualEsPosi = "D";
                    } else {
                        cualEsPosi = "H";
                    }
                } else {
                    cualEsPosi = config.getDebeHaber();
                }
                if (inPay) {
                    amountPMCur = txtAmountPMCur.getValue();
                } else {
                    amountPMCur = txtAmountRefundPMCur.getValue();
                }
                SelMovCtaNew sm = new SelMovCtaNew(params, mpAccount, context.getProfile(), cualEsPosi,
                        config.getPermiteModificarImporte(), config.getTraeNCenCancelacion(), 1, amountPMCur, 0,
                        true, context.getFromInvoicing(), context.getDoc(), false, false);
                rconts = sm.getDatosRetorno();
                if (rconts.size() != 0) {
                    for (int i = 0; i < rconts.size(); i++) {
                        JOptionPane.showMessageDialog(null, rconts.get(i).getSecuency() + "/" + rconts.get(i).getTerminalId() + "/" + rconts.get(i).getSelectedAmount());
                    }
                    ok = true;
                    pmet.setRegConts(rconts);
                } else {
                    ok = false;
                }
            }
            // Here the Documento and expiry steps run before the card and check forms, the reverse
            // of ingBtnPress.
            if (flg_doc) {
                Documento ds = new Documento(null, true, params, pmet);
                pmet = ds.getSelDoc();
            }
            if (flg_vto) {
                Viejos.ExpDateSolicitud df = new Viejos.ExpDateSolicitud(null, true, params, pmet);
                pmet = df.getExpDate();
            }
            // The controller's card form is first filled from the stored line at fila, so the user
            // sees its current values, and is then shown. A null at either stage sets ok false.
            // Items returned by the form are copied onto pmet with the same id mapping as
            // ingBtnPress.
            if (flg_tar) {
                GenericForm gf = null;
                if (inPay) {
                    gf = cashCtrl.creditCardSolItem(txtPayAccount.getText(), context.getProfile(),
                            context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                } else {
                    gf = cashCtrl.creditCardSolItem(txtRefundAccount.getText(), context.getProfile(),
                            context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                }
                if (gf != null) {
                    ok = true;
                    for (GenericFormItem item : gf.getItems()) {
                        if (item.getIdItem().equals("1")) {
                            item.setValue(payLines.get(fila).getSerie());
                        } else if (item.getIdItem().equals("2")) {
                            item.setValue(payLines.get(fila).getVoucher());
                        } else if (item.getIdItem().equals("3")) {
                            item.setValue(payLines.get(fila).getExpDate());
                        } else if (item.getIdItem().equals("4")) {
                            if (payLines.get(fila).isIsXnet()) {
                                item.setValue("S");
                            } else {
                                item.setValue("N");
                            }

                        } else if (item.getIdItem().equals("5")) {
                            item.setValue(payLines.get(fila).getCreditCard());
                        } else if (item.getIdItem().equals("6")) {
                            item.setValue(payLines.get(fila).getPlan());
                        } else if (item.getIdItem().equals("7")) {
                            item.setValue(payLines.get(fila).getWallet());
                        } else if (item.getIdItem().equals("8")) {
                            item.setValue(payLines.get(fila).getDt1());
                        } else if (item.getIdItem().equals("9")) {
                            item.setValue(payLines.get(fila).getDt2());
                        } else if (item.getIdItem().equals("10")) {
                            item.setValue(payLines.get(fila).getDt3());
                        } else if (item.getIdItem().equals("11")) {
                            item.setValue(payLines.get(fila).getCreDeb());
                        }
                    }
                } else {
                    ok = false;
                }
                gf = GenericFormUI.createForm(gf);
                if (gf != null) {
                    ok = true;
                    for (GenericFormItem item : gf.getItems()) {
                        if (item.getIdItem().equals("1")) {
                            pmet.setSerie(item.getValue());
                        } else if (item.getIdItem().equals("2")) {
                            pmet.setVoucher(item.getValue());
                        } else if (item.getIdItem().equals("3")) {
                            pmet.setExpDate(item.getValue());
                        } else if (item.getIdItem().equals("4")) {
                            if (item.getValue().equals("S")) {
                                pmet.setIsXnet(true);
                            } else {
                                pmet.setIsXnet(false);
                            }
                        } else if (item.getIdItem().equals("5")) {
                            pmet.setCreditCard(item.getValue());
                        } else if (item.getIdItem().equals("6")) {
                            pmet.setPlan(item.getValue());
                        } else if (item.getIdItem().equals("7")) {
                            pmet.setWallet(item.getValue());
                        } else if (item.getIdItem().equals("8")) {
                            pmet.setDt1(item.getValue());
                        } else if (item.getIdItem().equals("9")) {
                            pmet.setDt2(item.getValue());
                        } else if (item.getIdItem().equals("10")) {
                            pmet.setDt3(item.getValue());
                        } else if (item.getIdItem().equals("11")) {
                            pmet.setCreDeb(item.getValue());
                        }
                    }
                } else {
                    ok = false;
                }
            }
            // Check form, run only while ok is true, prefilled and read back with the twelve ids
            // used by ingBtnPress.
            if (flg_che && ok) {
                GenericForm gf = null;
                if (inPay) {
                    gf = cashCtrl.creditCardSolItem(txtPayAccount.getText(), context.getProfile(),
                            context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                } else {
                    gf = cashCtrl.creditCardSolItem(txtRefundAccount.getText(), context.getProfile(),
                            context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                }
                if (gf != null) {
                    ok = true;
                    for (GenericFormItem item : gf.getItems()) {
                        if (item.getIdItem().equals("1")) {
                            item.setValue(payLines.get(fila).getSerie());
                        } else if (item.getIdItem().equals("2")) {
                            item.setValue(payLines.get(fila).getVoucher());
                        } else if (item.getIdItem().equals("3")) {
                            item.setValue(payLines.get(fila).getBank());
                        } else if (item.getIdItem().equals("4")) {
                            item.setValue(payLines.get(fila).getBranch());
                        } else if (item.getIdItem().equals("5")) {
                            item.setValue(payLines.get(fila).getSigner());
                        } else if (item.getIdItem().equals("6")) {
                            item.setValue(payLines.get(fila).getSignerDsc());
                        } else if (item.getIdItem().equals("7")) {
                            item.setValue(payLines.get(fila).getSubmiter());
                        } else if (item.getIdItem().equals("8")) {
                            item.setValue(payLines.get(fila).getSubmiterDsc());
                        } else if (item.getIdItem().equals("9")) {
                            item.setValue(payLines.get(fila).getWallet());
                        } else if (item.getIdItem().equals("10")) {
                            item.setValue(payLines.get(fila).getExpDate());
                        } else if (item.getIdItem().equals("11")) {
                            item.setValue(payLines.get(fila).getDocumentType());
                        } else if (item.getIdItem().equals("12")) {
                            item.setValue(payLines.get(fila).getWalletDestiny());
                        }
                    }
                } else {
                    ok = false;
                }
                gf = GenericFormUI.createForm(gf);
                if (gf != null) {
                    ok = true;
                    for (GenericFormItem item : gf.getItems()) {
                        if (item.getIdItem().equals("1")) {
                            pmet.setSerie(item.getValue());
                        } else if (item.getIdItem().equals("2")) {
                            pmet.setVoucher(item.getValue());
                        } else if (item.getIdItem().equals("3")) {
                            pmet.setBank(item.getValue());
                        } else if (item.getIdItem().equals("4")) {
                            pmet.setBranch(item.getValue());
                        } else if (item.getIdItem().equals("5")) {
                            pmet.setSigner(item.getValue());
                        } else if (item.getIdItem().equals("6")) {
                            pmet.setSignerDsc(item.getValue());
                        } else if (item.getIdItem().equals("7")) {
                            pmet.setSubmiter(item.getValue());
                        } else if (item.getIdItem().equals("8")) {
                            pmet.setSubmiterDsc(item.getValue());
                        } else if (item.getIdItem().equals("9")) {
                            pmet.setWallet(item.getValue());
                        } else if (item.getIdItem().equals("10")) {
                            pmet.setExpDate(item.getValue());
                        } else if (item.getIdItem().equals("11")) {
                            pmet.setDocumentType(item.getValue());
                        } else if (item.getIdItem().equals("12")) {
                            pmet.setWalletDestiny(item.getValue());
                        }
                    }
                } else {
                    ok = false;
                }
            }
            // An abandoned step leaves both the grid row and the line untouched, and the section
            // stays in edit mode.
            if (!ok) {
                return;
            }
            // Grid cells and line fields are rewritten together from pmet and the entry fields,
            // keeping row and line identical. Column 0 takes pmet's id, which matches the account
            // in the field after the reload above.
            if (inPay) {
                mgd.setValueAt(pmet.getId(), fila, 0);
                mgd.setValueAt(pmet.getDescription(), fila, 1);
                mgd.setValueAt(pmet.getCurrencySymb(), fila, 2);
                double exchRate = txtExchangeRate.getValue();
                amountPMCur = txtAmountPMCur.getValue();
                amountDocCur = txtAmountDocCur.getValue();
                mgd.setValueAt(exchRate, fila, 3);
                mgd.setValueAt(amountPMCur, fila, 4);
                mgd.setValueAt(amountDocCur, fila, 5);
                mgd.setValueAt(pmet.getSerie(), fila, 6);
                mgd.setValueAt(pmet.getVoucher(), fila, 7);
                payLines.get(fila).setPayAccount(pmet.getId());
                payLines.get(fila).setPayAccountDsc(pmet.getDescription());
                payLines.get(fila).setCurrencySymb(pmet.getCurrencySymb());
                payLines.get(fila).setCurrencyId(pmet.getCurrencyId());
                payLines.get(fila).setExchangeRate(exchRate);
                payLines.get(fila).setAmountPMCurrency(amountPMCur);
                payLines.get(fila).setAmountDocCurrency(amountDocCur);
                payLines.get(fila).setVoucher(pmet.getVoucher());
                payLines.get(fila).setCash(pmet.getIsCash());
                payLines.get(fila).setOthersDocsExchange(pmet.getOthersDocsExch());
                payLines.get(fila).setDiffDays(pmet.getDiffDays());
                payLines.get(fila).setExpDate(pmet.getExpDate());
                payLines.get(fila).setCreDeb(pmet.getCreDeb());
                payLines.get(fila).setOriginalExchangeRate(pmet.getOriginalExchangeRate());
                payLines.get(fila).setSerie(pmet.getSerie());
                payLines.get(fila).setIsVoucher(pmet.isIsVoucher());
                payLines.get(fila).setPlan(pmet.getPlan());
                payLines.get(fila).setCreditCard(pmet.getCreditCard());
                payLines.get(fila).setIsXnet(pmet.isIsXnet());
                payLines.get(fila).setDt1(pmet.getDt1());
                payLines.get(fila).setDt2(pmet.getDt2());
                payLines.get(fila).setDt3(pmet.getDt3());
            } else {
                mgr.setValueAt(pmet.getId(), fila, 0);
                mgr.setValueAt(pmet.getDescription(), fila, 1);
                mgr.setValueAt(pmet.getCurrencySymb(), fila, 2);
                double exchRate = txtExchangeRate2.getValue();
                amountPMCur = txtAmountRefundPMCur.getValue();
                amountDocCur = txtAmountRefundDocCur.getValue();
                mgr.setValueAt(exchRate, fila, 3);
                mgr.setValueAt(amountPMCur, fila, 4);
                mgr.setValueAt(amountDocCur, fila, 5);
                mgr.setValueAt(pmet.getSerie(), fila, 6);
                mgr.setValueAt(pmet.getVoucher(), fila, 7);
                refLines.get(fila).setPayAccount(pmet.getId());
                refLines.get(fila).setPayAccountDsc(pmet.getDescription());
                refLines.get(fila).setCurrencySymb(pmet.getCurrencySymb());
                refLines.get(fila).setCurrencyId(pmet.getCurrencyId());
                refLines.get(fila).setExchangeRate(exchRate);
                refLines.get(fila).setAmountPMCurrency(amountPMCur);
                refLines.get(fila).setAmountDocCurrency(amountDocCur);
                refLines.get(fila).setVoucher(pmet.getVoucher());
                refLines.get(fila).setCash(pmet.getIsCash());
                refLines.get(fila).setOthersDocsExchange(pmet.getOthersDocsExch());
                refLines.get(fila).setDiffDays(pmet.getDiffDays());
                refLines.get(fila).setExpDate(pmet.getExpDate());
                refLines.get(fila).setCreDeb(pmet.getCreDeb());
                refLines.get(fila).setOriginalExchangeRate(pmet.getOriginalExchangeRate());
                refLines.get(fila).setSerie(pmet.getSerie());
                refLines.get(fila).setIsVoucher(pmet.isIsVoucher());
                refLines.get(fila).setPlan(pmet.getPlan());
                refLines.get(fila).setCreditCard(pmet.getCreditCard());
                refLines.get(fila).setIsXnet(pmet.isIsXnet());
                refLines.get(fila).setDt1(pmet.getDt1());
                refLines.get(fila).setDt2(pmet.getDt2());
                refLines.get(fila).setDt3(pmet.getDt3());
            }
            //Datos del formulario y movimientos, en las líneas de la grilla que se modifica
            payLines.get(fila).setWallet(pmet.getWallet());
            payLines.get(fila).setWalletDestiny(pmet.getWalletDestiny());
            payLines.get(fila).setBank(pmet.getBank());
            payLines.get(fila).setBranch(pmet.getBranch());
            payLines.get(fila).setSigner(pmet.getSigner());
            payLines.get(fila).setSignerDsc(pmet.getSignerDsc());
            payLines.get(fila).setSubmiter(pmet.getSubmiter());
            payLines.get(fila).setSubmiterDsc(pmet.getSubmiterDsc());
            payLines.get(fila).setDocumentType(pmet.getDocumentType());
            payLines.get(fila).setRegConts(pmet.getRegConts());
            // Totals are recomputed and the section returns to insert mode only after a successful
            // edit.
            this.calculate();
            this.restartFields(inPay);
        } catch (Exception ex) {
            Logger.getLogger(SelMP.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
    }//GEN-LAST:event_formWindowClosing

    /**
     * Built from the live lists rather than from data, so it includes changes made in the dialog
     * even when it was closed with Cancelar.
     */
    public PayMethodsSelected getMPSeleccion() {
        return new PayMethodsSelected(payLines, refLines);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAccept;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnEliminate;
    private javax.swing.JButton btnHelpMP;
    private javax.swing.JButton btnHelpMP1;
    private javax.swing.JButton btnModify;
    private javax.swing.JButton btnPayIng;
    private javax.swing.JButton btnRefEliminate;
    private javax.swing.JButton btnRefIng;
    private javax.swing.JButton btnRefModify;
    /**
     * Grid components; their selection decides insert versus edit mode through getIsInsert.
     */
    private javax.swing.JTable grdExchangePayments;
    private javax.swing.JTable grdRefund;
    private javax.swing.JButton jButton6;
    private opus.ui.components.JImagePanel jImagePanel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblAccount;
    private javax.swing.JLabel lblCurrency;
    private javax.swing.JLabel lblAmountDocCur;
    private javax.swing.JLabel lblAmountDocCurRef;
    private javax.swing.JLabel lblAmountPACur;
    private javax.swing.JLabel lblAmountPACurRef;
    private javax.swing.JLabel lblDigitAmount;
    private javax.swing.JLabel lblDocument;
    private javax.swing.JLabel lblExchangeRate;
    private javax.swing.JLabel lblExchangeRate2;
    private javax.swing.JLabel lblPayAccount;
    private javax.swing.JLabel lblPendAmount;
    private javax.swing.JLabel lblRefundAccount;
    private javax.swing.JLabel lblTotalAmount;
    private javax.swing.JPanel pnlBtnMp;
    private javax.swing.JPanel pnlCabezal;
    private javax.swing.JPanel pnlDevBot;
    private javax.swing.JPanel pnlDevTop;
    private javax.swing.JPanel pnlDevoluciones;
    private javax.swing.JPanel pnlGrdMP;
    private javax.swing.JPanel pnlMediosPago;
    private javax.swing.JPanel pnlMpBot;
    private javax.swing.JPanel pnlMpTop;
    private javax.swing.JPanel pnlPie;
    private javax.swing.JPanel pnlTitulo;
    private javax.swing.JTextField txtAccount;
    private opus.ui.components.JOpusDecimal txtAmountDocCur;
    private opus.ui.components.JOpusDecimal txtAmountPMCur;
    private opus.ui.components.JOpusDecimal txtAmountRefundDocCur;
    private opus.ui.components.JOpusDecimal txtAmountRefundPMCur;
    private javax.swing.JTextField txtCurrency;
    private opus.ui.components.JOpusDecimal txtDigitAmount;
    private javax.swing.JTextField txtDocument;
    private opus.ui.components.JOpusDecimal txtExchangeRate;
    private opus.ui.components.JOpusDecimal txtExchangeRate2;
    private opus.ui.components.JOpusText txtMPDsc;
    /**
     * Account field of the payment section. Handlers compare an event's component with
     * txtRefundAccount and the other refund fields to decide which section the event belongs to.
     */
    private opus.ui.components.JOpusAccount txtPayAccount;
    private opus.ui.components.JOpusDecimal txtPendAmount;
    private opus.ui.components.JOpusText txtRefMPDsc;
    private opus.ui.components.JOpusAccount txtRefundAccount;
    private opus.ui.components.JOpusDecimal txtTotalAmount;
    // End of variables declaration//GEN-END:variables
}
