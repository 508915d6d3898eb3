package Viejos;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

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
import opus.ui.tools.OpusMsgDialog;
import opus.ws.persistence.OpusCashController;

/**
 * use CashStartLineConfig
 */
public class PayMethodsUI extends javax.swing.JDialog {

    /**
     * mgd backs the payments table and mgr the refund table. Row i of each model must describe the
     * same line as index i of payLines or refLines, because the click, delete and modify handlers
     * use the selected row index on both the model and the list.
     */
    private final GenericJTableModel mgd, mgr;
    /**
     * Every entry is false, so no cell of either table can be edited in place; changes to a line
     * go through the text fields and the Modificar buttons.
     */
    private final boolean[] canEdit = new boolean[]{
        false, false, false, false, false, false, false, false
    };
    /**
     * Initial row data for mgd and mgr, filled by initComponents3 before the models are built.
     * Each stays null when the matching list in the incoming data is empty, because
     * initComponents3 only allocates an array for a non-empty list.
     */
    private Object[][] objes, objesr;
    private String[][] cols;
    /**
     * Column headers shared by both tables. Column 0 holds the pay method id that the click
     * handlers read back, and column 5 holds the document-currency amount that calculate adds up.
     */
    private String[] columns = {"Medio de Pago", "Descripcion", "Moneda", "Tipo Cambio", "Importe", "Importe Arb.", "Serie", "Voucher"};
    /**
     * Created in the constructor from params; every lookup, validation and form request in this
     * dialog goes through this controller.
     */
    private OpusCashController cashCtrl;
    private OpusParameters params;
    /**
     * Caller-supplied context: document, account, currency, profile, branch, cash id, total amount
     * and the in/out type string ("E" or "S") that several checks compare against.
     */
    private PreCashConfig context;
    /**
     * Loaded in initComponents2 and read by the exchange-rate, amount and account-movement steps;
     * null until initComponents2 has run.
     */
    private CashWindowConfig config;
    /**
     * Also loaded in initComponents2; its enabled and visible switches drive setFieldsVisibility
     * and decide which fields the row-click handlers may re-enable.
     */
    private CashStartLineConfig lineConfig;
    /**
     * Set by calculate from context.getAmount(); also passed to the controller when it suggests a
     * pay-method amount.
     */
    private double total;
    /**
     * Sum of column 5 of the payments table minus the same column of the refund table, as computed
     * by calculate.
     */
    private double digit;
    /**
     * total minus digit. Example: total 2000, payment lines of 1500 and 700 and a refund of 200
     * give digit 2000 and pend 0; without the refund pend would be -200, which setDefaults turns
     * into a refund default of 200.
     */
    private double pend;
    /**
     * Taken from the "CamFis" setting returned when an account is validated. While true,
     * manageExchangeGet fills the rate field with the fiscal rate. It is shared by both sections,
     * so the last validated account decides it.
     */
    private boolean camFis;
    /**
     * Columns 3 to 5 are declared as Double, matching the Double values put into rows; calculate
     * relies on this when it casts column 5 to double.
     */
    private Class[] columnType = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Double.class,
        java.lang.Double.class, java.lang.Double.class, java.lang.String.class, java.lang.String.class};
    /**
     * Lines of the payment section, in the same order as the rows of mgd; handed to the caller by
     * cargoData or getMPSeleccion.
     */
    private ArrayList<PayMethodLineData> payLines;
    /**
     * Lines of the refund section, in the same order as the rows of mgr.
     */
    private ArrayList<PayMethodLineData> refLines;
    /**
     * Read once from the controller in initComponents2; when false, dupCtrl reports a cash method
     * that is already present in the section.
     */
    private boolean canDuplicateCashPM = false;
    /**
     * Read from the controller for the profile in initComponents2; when true, dupCtrl compares the
     * deferred days of the new method with those of existing lines.
     */
    private boolean ctrlDiffDays = false;
    /**
     * The pay method being worked on. Both sections share it, and the insert paths set serie,
     * voucher, card and check data on it before wrapping it in a PayMethodLineData, so handlers
     * reload it when its id differs from the section's account text.
     */
    private PayMethod pmet = null;
    //Variables pago
    private String defaultAccount;
    private double defaultExchangeRate;
    private double defaultAmountMPCur;
    private double defaultAmountDocCur;
    //Variables devolucion
    private String defaultAccount2;
    private double defaultExchangeRate2;
    private double defaultAmountMPCur2;
    private double defaultAmountDocCur2;
    /**
     * Set by manageAmountDocLost and setFlags from the controller's AmountDocCurrParams.
     * ingBtnPress and modifyRow read flg_tar (card form), flg_che (check form), flg_vou (voucher
     * series), flg_doc (document dialog) and flg_vto (expiry dialog); flg_pos and flg_int are only
     * stored. Both sections share them, so the last section processed sets them.
     */
    private boolean flg_doc, flg_che, flg_vou, flg_tar, flg_pos, flg_vto, flg_int;
    private String paySelected;
    /**
     * Recomputed by getIsInsert at the start of most handlers: true when the section has no
     * selected row, false when a selected row is being edited.
     */
    private boolean isInsert = true;
    /**
     * Set by manageAccountLost and the row-click handlers; when true the Ingresar buttons route to
     * openSelectionCheck instead of ingBtnPress.
     */
    private boolean openCheckSelectionUI;
    /**
     * Replaced by a new empty list on each ingBtnPress and then by the list VoucherSolicitud
     * returns when a voucher series is requested.
     */
    private ArrayList<Voucher> vouchers;
    /**
     * The caller's object: read by initComponents3 at start-up and overwritten with the dialog's
     * lists when Accept is pressed.
     */
    private PayMethodsData data;

    /**
     * Returns null without reading the dialog; the entered lines reach the caller through the
     * PayMethodsData given to the constructor (filled on Accept) or through getMPSeleccion.
     */
    public PayMethodsData execute() {

        return null;
    }

    /**
     * Fills both sections with default values, then runs the same handler chain a user's focus
     * changes would run, refund section first and pay section second, so the defaults are
     * validated and the derived rate and amounts are computed. The values left in the fields
     * become the default snapshot used for later resets. Any failure shows a message and disposes
     * the dialog; the constructor then skips showing it by checking isDisplayable.
     */
    private void setDefaults() {
        txtPayAccount.setText(lineConfig.getPayMethodAccount());
        txtExchangeRate.setValue(config.getOriginalExchangeRate());
        txtRefundAccount.setText(context.getDefaultChangePayMethod());
        txtExchangeRate2.setValue(config.getOriginalExchangeRate());
        // A non-blank default value from the window config replaces the pay account that came from
        // the line config.
        if (!config.getDefaultValue().trim().equals("")) {
            txtPayAccount.setText(config.getDefaultValue());
        }
        // pend comes from the calculate call the constructor makes just before this method. The
        // pay side starts with the whole pending amount; the refund side only gets a value when
        // pend is negative, e.g. pend -150 gives a refund default of 150, otherwise 0.
        txtAmountDocCur.setValue(pend);
        if (pend < 0) {
            txtAmountRefundDocCur.setValue(Math.abs(pend));
        } else {
            txtAmountRefundDocCur.setValue(0);
        }
        //Se ejecutan todos los eventos focus para ver si sale algun error con los datos y poder corregidos
        try {
            // The event only carries its source component; each manage method decides pay versus
            // refund by comparing getComponent() with specific fields, so the component given here
            // chooses the section.
            FocusEvent evt = new FocusEvent(txtRefundAccount, FocusEvent.FOCUS_GAINED);
            manageAccountLost(evt);
            FocusEvent ev2 = new FocusEvent(txtExchangeRate2, FocusEvent.FOCUS_GAINED);
            manageExchangeGet(ev2);
            // The get step fills the pay-method amount suggested by the controller and the lost
            // step validates it, in the same order as the field's own focus handlers.
            FocusEvent ev3 = new FocusEvent(txtAmountRefundPMCur, FocusEvent.FOCUS_GAINED);
            manageAmountMPGet(ev3);
            manageAmountMPLost(ev3);
            // The get step computes the document amount from the pay-method amount and rate; the
            // lost step asks for the reverse values and sets the flg_ flags. Because the pay chain
            // runs second, the flags left afterwards belong to the pay section.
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

            // Taken after the chain so the snapshot holds derived values. Commas are replaced
            // because the "#0.00" formatters use the default locale's decimal separator while
            // Double.parseDouble only accepts a dot; the pattern has no grouping, so a comma can
            // only be the decimal one.
            defaultAccount = txtPayAccount.getText();
            defaultExchangeRate = Double.parseDouble((txtExchangeRate.getText()).replace(",", "."));
            defaultAmountMPCur = Double.parseDouble((txtAmountPMCur.getText()).replace(",", "."));
            defaultAmountDocCur = Double.parseDouble((txtAmountDocCur.getText()).replace(",", "."));

            defaultAccount2 = txtRefundAccount.getText();
            defaultExchangeRate2 = Double.parseDouble((txtExchangeRate2.getText()).replace(",", "."));
            defaultAmountMPCur2 = Double.parseDouble((txtAmountRefundPMCur.getText()).replace(",", "."));
            defaultAmountDocCur2 = Double.parseDouble((txtAmountRefundDocCur.getText()).replace(",", "."));
            // Both descriptions are looked up again here; pmet ends up holding the refund method,
            // which is why later handlers compare pmet's id with the account text before using it.
            pmet = cashCtrl.getOnePayMethod(txtPayAccount.getText());
            lblPayAccountDsc.setText(pmet.getDescription());

            pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
            lblRefundAccountDsc.setText(pmet.getDescription());

        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
            this.dispose();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
            this.dispose();
        }
    }

    /**
     * Loads the window and line configuration for the context and fills the header fields and
     * labels. It must run after initComponents, because it writes to components, and before
     * calculate and setDefaults, which read config and lineConfig. Any controller failure
     * propagates out of the constructor.
     */
    private void initComponents2() throws Exception {
        config = cashCtrl.getConfig(context.getCurrency(), context.getAction(), context.getProfile(), context.getDoc(), "");
        lineConfig = cashCtrl.getLineConfig(context.getProfile(), true, "S", context.getDefaultPrincipalPayMethod(), context.getDefaultChangePayMethod(), context.getAmount(), context.getAmount(), 0, "", "", context.getCashId(), params.getBranch(), true, true);
        txtAccount.setText(context.getAccount());
        txtDocument.setText(context.getDoc());
        txtCurrency.setText(context.getCurrSimb());
        lblPrincipalAccountDescription.setText(context.getAccountDesc());
        // Both values feed dupCtrl; they are read once and stay fixed for the life of the dialog.
        canDuplicateCashPM = cashCtrl.canDuplicateCash();
        ctrlDiffDays = cashCtrl.getDiferAccountingEntry(context.getProfile());
        // Applied here so fields hidden or disabled by configuration are already in that state
        // when setDefaults runs the focus chain.
        setFieldsVisibility();
        lblTotalAmount.setText("Importe Total " + context.getCurrSimb());
        lblDigitAmount.setText("Importe Digitado " + context.getCurrSimb());
        lblPendAmount.setText("Importe Pendiente " + context.getCurrSimb());
        lblAmountDocCur.setText("Importe en " + context.getCurrSimb());
        lblAmountDocCurRef.setText("Importe en " + context.getCurrSimb());
        // Delete and modify act on the selected row, so they stay disabled until a row click
        // enables them.
        btnEliminate.setEnabled(false);
        btnModify.setEnabled(false);
        btnRefEliminate.setEnabled(false);
        btnRefModify.setEnabled(false);
    }

    /**
     * Applies the line configuration to both sections at once: each switch that is off disables or
     * hides the matching pay and refund fields and their labels. It never enables or shows
     * anything, so calling it again, as setTextFields does, only re-applies the restrictions.
     */
    private void setFieldsVisibility() {
        //importe en moneda del medio de pago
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
        //importe en moneda del documento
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
        //Cuentas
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
        //Tipo de cambio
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
     * Eventos sobre textbox Al sacar o entrar al cuenta
     *
     * @param ev
     */
    private void manageAccountLost(FocusEvent ev) throws Exception {
        // Validates the account in the section's account field through the controller, applies the
        // returned "Cambio" and "CamFis" settings to that section's rate field, shows joined
        // warnings, and throws OpusLogicException with joined errors. Only after a successful
        // validation it reloads pmet, updates the description and currency labels, runs the
        // duplicate checks and decides whether inserts go through check selection. Any source
        // other than txtRefundAccount, including txtPayAccount, is treated as the pay section.
        JTextField jf = (JTextField) ev.getComponent();
        boolean inPay = true;
        if (jf == txtRefundAccount) {
            inPay = false;
        }
        // The controller is told whether a new line is being entered or a selected one edited,
        // based on the section's table selection.
        isInsert = getIsInsert(inPay);
        //Al momento de sacar el caracter llamador se vuelve a ejecutar la
        //validacionCuentaMP y debo de ver si se puede modificar el tipo de cambio
        //o no
        StndOutput cpd = cashCtrl.validatePayMethodAccount(jf.getText(), context.getProfile(), context.getCashId(), context.isBussines(), context.getInOrOutType().equals("E"), context.isTransfer(), context.getAction(), context.getTakeThirdPartyChecks(), context.getBranch(), context.getTargetCashier(), inPay, context.getCurrency(), isInsert);
       
        String msgw = "";
        // Settings are applied in list order. "Cambio" sets the rate field's enabled state either
        // way; "CamFis" records the fiscal flag and only ever enables the field, so a "Cambio"
        // entry after it can still disable the field.
        for (Setting st : cpd.getSettings()) {
            if (st.getAttribute().equals("Cambio")) {
                if (inPay) {
                    txtExchangeRate.setEnabled(st.getEnabled());
                } else {
                    txtExchangeRate2.setEnabled(st.getEnabled());
                }
            }
            if (st.getAttribute().equals("CamFis")) {
                this.camFis = st.getEnabled();
                if (camFis) {
                    if (inPay) {
                        txtExchangeRate.setEnabled(st.getEnabled());
                    } else {
                        txtExchangeRate2.setEnabled(st.getEnabled());
                    }
                }
            }
        }
        // Warning texts are concatenated with no separator and shown together in one dialog, which
        // does not stop the method.
        for (WarningMessage wm : cpd.getMsgWarnings()) {
            msgw = msgw + wm.getText();
        }
        if (!msgw.equals("")) {
            OpusMsgDialog.showWarningMessageDialog("Información", msgw);
        }
        String msg = "";
        for (ErrorMessage em : cpd.getMsgErrors()) {
            msg = msg + em.getText();
        }
        // Throwing here happens before pmet and the labels are updated, so they keep the previous
        // method; callers react by restoring the default snapshot.
        if (!msg.equals("")) {
            throw new OpusLogicException(msg);
        }
        //Al momento de sacar el foco mi mp tiene una descripcion y un label de aclaracion
        //de moneda nacional o extranjera
        pmet = cashCtrl.getOnePayMethod(jf.getText());
        if (inPay) {
            lblPayAccountDsc.setText(pmet.getDescription());
            lblAmountPACur.setText("Importe en " + pmet.getCurrencySymb());
        } else {
            lblRefundAccountDsc.setText(pmet.getDescription());
            lblAmountPACurRef.setText("Importe en " + pmet.getCurrencySymb());
        }
        // Here the duplicate check only shows its messages and its result is not used; ingBtnPress
        // runs it again and blocks the insert on a match.
        dupCtrl(jf.getText(), inPay);
        openCheckSelectionUI = false;
         //Activar pantalla seleccion de cheques
        if (pmet.getIsCheck() && !pmet.getIsCash()) {
            if ((context.getInOrOutType().equals("E") && !inPay) || (context.getInOrOutType().equals("S") && inPay)) {
                openCheckSelectionUI = true;
            }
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
     * Fetches the exchange rate for the section's current account from the controller, passing the
     * window config's rate date and rates and whether the rate field is enabled. With camFis false
     * an enabled field gets the original rate and a disabled one the controller's exchange rate;
     * with camFis true the fiscal rate is used regardless. The local txtPayAccount shadows the
     * field and points at the refund account for the second rate field.
     */
    private void manageExchangeGet(FocusEvent ev) throws Exception {
        JFormattedTextField jf = (JFormattedTextField) ev.getComponent();
        JOpusAccount txtPayAccount = this.txtPayAccount;
        boolean inPay = true;
        if (jf == txtExchangeRate2) {
            inPay = false;
            txtPayAccount = this.txtRefundAccount;
        }
        isInsert = getIsInsert(inPay);

        ExchangeRate er = cashCtrl.getExchangeRate(txtPayAccount.getText(), context.getCurrency(), context.getProfile(), config.getDateOfExchangeRate(), context.getFromInvoicing(), "0", isInsert, config.getExchangeRate1(), config.getExchangeRate2(), inPay, context.getInOrOutType().equals("E"), jf.isEnabled());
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
     * Asks the controller for the suggested amount in the pay method's currency, using the
     * section's current rate, total, digit and pmet's original rate. pmet must already hold this
     * section's method, which manageAccountLost sets when it runs first in the chain.
     */
    private void manageAmountMPGet(FocusEvent ev) throws Exception {
        JFormattedTextField jf = (JFormattedTextField) ev.getComponent();
        JOpusAccount txtPayAccount = this.txtPayAccount;
        boolean inPay = true;
        JFormattedTextField exchangeRateField = txtExchangeRate;
        if (jf == txtAmountRefundPMCur) {
            inPay = false;
            txtPayAccount = this.txtRefundAccount;
            exchangeRateField = txtExchangeRate2;
        }
        // An empty or non-numeric field text makes parseDouble throw NumberFormatException; the
        // focus handlers catch it as a generic Exception and show its message.
        Double tcam = Double.parseDouble((exchangeRateField.getText()).replace(",", "."));
        isInsert = getIsInsert(inPay);
        AmountMPConfig am = cashCtrl.getAmount(txtPayAccount.getText(), context.getProfile(), inPay, isInsert, context.getCurrency(), this.total, this.digit, 0, tcam, this.pmet.getOriginalExchangeRate(), context.getBranch());
        jf.setValue(am.getAmount());
    }

    /**
     * Validates the amount typed in the section's pay-method amount field together with the
     * account, cash context and counterpart account. Warnings are joined and shown; errors are
     * joined and thrown as OpusLogicException, which stops the rest of the focus chain in the
     * caller.
     */
    private void manageAmountMPLost(FocusEvent ev) throws Exception {
        JFormattedTextField jf = (JFormattedTextField) ev.getComponent();
        boolean inPay = true;
        JOpusAccount txtPayAccount = this.txtPayAccount;
        if (jf == txtAmountRefundPMCur) {
            inPay = false;
            txtPayAccount = this.txtRefundAccount;
        }
        isInsert = getIsInsert(inPay);
        StndOutput cpd = cashCtrl.validateAmountMPCur(txtPayAccount.getText(), context.getProfile(), context.getCashId(), context.isBussines(), context.getInOrOutType().equals("S"), context.isTransfer(), context.getAction(), context.getTakeThirdPartyChecks(), context.getBranch(), inPay, context.getTargetCashier(), context.getCashCount(), Double.parseDouble(jf.getText().replace(",", ".")), context.getSignerAccount(), config.getDateOfExchangeRate(), context.getCurrency());
        
        String msgw = "";
        for (WarningMessage wm : cpd.getMsgWarnings()) {
            msgw = msgw + wm.getText();
        }
        if (!msgw.equals("")) {
            OpusMsgDialog.showWarningMessageDialog("Información", msgw);
        }
        String msg = "";
        for (ErrorMessage em : cpd.getMsgErrors()) {
            msg = msg + em.getText();
        }
        if (!msg.equals("")) {
            throw new OpusLogicException(msg);
        }
    }

    /**
     * Computes the document-currency amount from the section's pay-method amount, rate and pmet's
     * original rate and writes it into the field. Whether the field is enabled is passed along, as
     * in manageExchangeGet.
     */
    private void manageAmountDocGet(FocusEvent ev) throws Exception {
        JFormattedTextField jf = (JFormattedTextField) ev.getComponent();
        JOpusAccount txtPayAccount = this.txtPayAccount;
        JFormattedTextField amountPMField = this.txtAmountPMCur;
        JFormattedTextField exchangeRateField = txtExchangeRate;
        boolean inPay = true;
        if (jf == txtAmountRefundDocCur) {
            inPay = false;
            txtPayAccount = this.txtRefundAccount;
            amountPMField = this.txtAmountRefundPMCur;
            exchangeRateField = txtExchangeRate2;
        }
        Double tcam = Double.parseDouble((exchangeRateField.getText()).replace(",", "."));
        isInsert = getIsInsert(inPay);
        AmountDocConfig am = cashCtrl.getDocAmount(txtPayAccount.getText(), context.getProfile(), inPay, isInsert, context.getCurrency(), tcam, pmet.getOriginalExchangeRate(), Double.parseDouble((amountPMField.getText()).replace(",", ".")), jf.isEnabled());
        jf.setValue(am.getAmount());
    }

    /**
     * Works in the reverse direction of manageAmountDocGet: from the typed document amount the
     * controller returns the pay-method amount, which overwrites the pay-method field, and the
     * seven flags that decide the extra data dialogs. The flags are shared, so this call sets them
     * for whichever section it ran for.
     */
    private void manageAmountDocLost(FocusEvent ev) throws Exception {
        JFormattedTextField jf = (JFormattedTextField) ev.getComponent();
        JOpusAccount txtPayAccount = this.txtPayAccount;
        JFormattedTextField amountPMField = this.txtAmountPMCur;
        JFormattedTextField exchangeRateField = txtExchangeRate;
        boolean inPay = true;
        if (jf == txtAmountRefundDocCur) {
            inPay = false;
            txtPayAccount = this.txtRefundAccount;
            amountPMField = this.txtAmountRefundPMCur;
            exchangeRateField = txtExchangeRate2;
        }
        Double tcam = Double.parseDouble((exchangeRateField.getText()).replace(",", "."));
        isInsert = getIsInsert(inPay);
        AmountDocCurrParams am = cashCtrl.getDocAmountParams(txtPayAccount.getText(), context.getProfile(), context.isTransfer(), Double.parseDouble(amountPMField.getText().replace(",", ".")), context.getCurrency(), tcam, pmet.getOriginalExchangeRate(), Double.parseDouble(jf.getText().replace(",", ".")));
        amountPMField.setValue(am.getAmountMPCur());
        this.flg_che = am.getPayFlagChe();
        this.flg_doc = am.getPayFlagDoc();
        this.flg_int = am.getPayFlagInt();
        this.flg_pos = am.getPayFlagPos();
        this.flg_tar = am.getPayFlagTar();
        this.flg_vou = am.getPayFlagVou();
        this.flg_vto = am.getPayFlagVto();
    }
//Al mometo de modificar traigo pmet y los datos del pago y hago un focus lost para poder setear variables

    private void setFlags(boolean inPay) throws Exception {
        // Recomputes the flg_ flags from the section's current field values without changing any
        // field, so modifyRow acts on flags for the right section even when another section's
        // handlers ran last. It uses pmet's original rate, so pmet should hold the section's
        // method. A failure is logged and rethrown to modifyRow.
        AmountDocCurrParams am = null;
        if (inPay) {
            try {
                Double tcam = Double.parseDouble((this.txtExchangeRate.getText()).replace(",", "."));
                am = cashCtrl.getDocAmountParams(txtPayAccount.getText(), context.getProfile(), context.isTransfer(), Double.parseDouble(this.txtAmountPMCur.getText().replace(",", ".")), context.getCurrency(), tcam, pmet.getOriginalExchangeRate(), Double.parseDouble(this.txtAmountDocCur.getText().replace(",", ".")));
            } catch (Exception ex) {
                Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }
        } else {
            try {
                Double tcam = Double.parseDouble((this.txtExchangeRate2.getText()).replace(",", "."));
                am = cashCtrl.getDocAmountParams(txtRefundAccount.getText(), context.getProfile(), context.isTransfer(), Double.parseDouble(this.txtAmountRefundPMCur.getText().replace(",", ".")), context.getCurrency(), tcam, pmet.getOriginalExchangeRate(), Double.parseDouble(this.txtAmountRefundDocCur.getText().replace(",", ".")));
            } catch (Exception ex) {
                Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }
        }

        this.flg_che = am.getPayFlagChe();
        this.flg_doc = am.getPayFlagDoc();
        this.flg_int = am.getPayFlagInt();
        this.flg_pos = am.getPayFlagPos();
        this.flg_tar = am.getPayFlagTar();
        this.flg_vou = am.getPayFlagVou();
        this.flg_vto = am.getPayFlagVto();

    }

    /**
     * Returns true when the section's table has no selected row (getSelectedRow returns -1); a row
     * click selects a row and so switches that section to edit mode until the selection is
     * cleared.
     */
    private boolean getIsInsert(boolean inPay) {
        boolean isIn = true;
        if (inPay) {
            isIn = this.grdExchangePayments.getSelectedRow() < 0;
        } else {
            isIn = this.grdRefund.getSelectedRow() < 0;
        }
        return isIn;
    }

    /**
     * Checks the method in payMethod against the lines already entered in the same section and
     * returns true on any conflict, showing one dialog per conflicting line, so one duplicate can
     * produce several messages. Three rules apply: a cash method when duplicates are not allowed,
     * a method flagged for other documents' exchange, and, when ctrlDiffDays is on, a difference
     * in deferred days. pmet must already be the method for payMethod, because its flags decide
     * which rules run.
     */
    private boolean dupCtrl(String payMethod, boolean inPay) {
        boolean result = false;
        ArrayList<PayMethodLineData> pl;
        if (inPay) {
            pl = this.payLines;
        } else {
            pl = this.refLines;
        }
        //Control 1
        if (!this.canDuplicateCashPM && pmet.getIsCash()) {
            for (int i = 0; i < pl.size(); i++) {
                if (pl.get(i).getPayAccount().equals(payMethod)) {
                    result = true;
                    JOptionPane.showMessageDialog(null, "Medio de pago efectivo ya ingresado", "Duplicado", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        //Control 2
        if (pmet.getOthersDocsExch()) {
            for (int i = 0; i < pl.size(); i++) {
                if (pl.get(i).getPayAccount().equals(payMethod)) {
                    result = true;
                    JOptionPane.showMessageDialog(null, "Medio de pago caja ya ingresado", "Duplicado", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        //Control 3
        if (this.ctrlDiffDays) {
            // Lines with zero deferred days are skipped. Example: existing lines with 30 and 0
            // days and a new method with 60 report one conflict; a new method with 30 reports
            // none.
            int daysDif;
            for (int i = 0; i < pl.size(); i++) {
                daysDif = pl.get(i).getDiffDays();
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
     * Copies the incoming lines into the row arrays for the two models and into payLines and
     * refLines, so index i in the array and in the list describe the same line. It must run before
     * the constructor builds mgd and mgr from objes and objesr. A null data object leaves
     * everything empty.
     */
    private void initComponents3(PayMethodsData data) {
        if (data != null) {
            if (data.getPayMethods().size() > 0) {
                objes = new Object[data.getPayMethods().size()][9];
            }
            if (data.getPayRefunds().size() > 0) {
                objesr = new Object[data.getPayRefunds().size()][9];
            }
            PayMethodLineData lineData;

            for (int i = 0; i < data.getPayMethods().size(); i++) {
                lineData = data.getPayMethods().get(i);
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
                lineData = data.getPayRefunds().get(i);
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
     * Restores both sections from the default snapshot after a failed validation and re-applies
     * the configuration restrictions. pmet and the description labels are not reloaded here.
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
     * Recomputes digit and pend from the tables, not from the lists, by adding column 5 of every
     * payment row and subtracting column 5 of every refund row. The cast unboxes the Double stored
     * in the row; a non-Double value in column 5 would throw ClassCastException. The total is
     * written with String.valueOf rather than through the field's formatter.
     */
    private void calculate() {
        digit = 0;
        int filas = this.grdExchangePayments.getRowCount();
        int filas2 = this.grdRefund.getRowCount();
        for (int i = 0; i < filas; i++) {
            digit += (double) grdExchangePayments.getValueAt(i, 5);
        }
        for (int i = 0; i < filas2; i++) {
            digit -= (double) grdRefund.getValueAt(i, 5);
        }
        total = context.getAmount();
        pend = total - digit;
        this.txtTotalAmount.setText(String.valueOf(context.getAmount()));
        this.txtDigitAmount.setValue(digit);
        this.txtPendAmount.setValue(pend);

    }

    /**
     * Prints the payment table rows and the payLines entries to standard output so both can be
     * compared; inPay does not change what is printed.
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
     * Action handlers wired by initComponents with no body; the formatted fields react through
     * their focus listeners instead.
     */
    private void txtDigitAmountActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtPendAmountActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtTotalAmountActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtExchangeRateActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtExchangeRate2ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtAmountPMCurActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtAmountDocCurActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtAmountRefundPMCurActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtAmountRefundDocCurActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Routes the pay-section Ingresar button: when the current method needs check selection the
     * checks dialog is opened and failures are only logged, otherwise the general insert path
     * runs.
     */
    private void btnPayIngActionPerformed(java.awt.event.ActionEvent evt) {
        if (openCheckSelectionUI) {
            try {
                openSelectionCheck(true);
            } catch (Exception ex) {
                Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            ingBtnPress(true);
        }

    }

    /**
     * In edit mode it only resets the section through setNewMP. Otherwise it opens the check
     * selection dialog for the section's account and currency and adds one row and one line per
     * selected check, converting each check amount to the document currency, then recalculates
     * totals and resets the section to its defaults with zero amounts.
     */
    private void openSelectionCheck(boolean inPay) throws Exception {
        isInsert = getIsInsert(inPay);
        if (isInsert) {
            Object[] reg = new Object[8];
            double exchRate;
            double amountPMCur = 0;
            double amountDocCur = 0;
            PayMethodLineData lineData = null;
            opus.ui.cash.SelCheMul cs;
            if (inPay) {
                cs = new opus.ui.cash.SelCheMul(cashCtrl, digit, "", txtPayAccount.getText(), pmet.getCurrencyId());
            } else {
                cs = new opus.ui.cash.SelCheMul(cashCtrl, digit, "", txtRefundAccount.getText(), pmet.getCurrencyId());
            }
            ArrayList<CheckData> cheques = cs.getSelectedChecks();
            for (int i = 0; i < cheques.size(); i++) {
                if (inPay) {
                    reg[0] = txtPayAccount.getText();
                    exchRate = Double.parseDouble((txtExchangeRate.getText()).replace(",", "."));
                    if (!txtPayAccount.getText().equals(pmet.getId())) {
                        pmet = cashCtrl.getOnePayMethod(txtPayAccount.getText());
                    }
                } else {
                    reg[0] = txtRefundAccount.getText();
                    exchRate = Double.parseDouble((txtExchangeRate2.getText()).replace(",", "."));
                    if (!txtRefundAccount.getText().equals(pmet.getId())) {
                        pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                    }

                }
                reg[1] = pmet.getDescription();
                reg[2] = pmet.getCurrencySymb();
                reg[3] = exchRate;
                amountPMCur = Double.parseDouble(cheques.get(i).getAmount());
                pmet.setSerie(cheques.get(i).getSerie());
                pmet.setVoucher(cheques.get(i).getNumber());
                pmet.setExchangeRate(exchRate);
                // Equal currencies copy the amount; for currency id "00" the amount is divided by
                // the rate, for any other it is multiplied. Example with rate 40: a check of 1000
                // gives 25 when the id is "00" and 40000 otherwise.
                if (pmet.getCurrencyId().equals(context.getCurrency())) {
                    amountDocCur = amountPMCur;
                } else {
                    if (pmet.getCurrencyId().equals("00")) {
                        amountDocCur = amountPMCur / exchRate;
                    } else {
                        amountDocCur = amountPMCur * exchRate;
                    }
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
            // Totals are recomputed once after all checks are added rather than per check.
            calculate();
            if (inPay) {
                this.txtPayAccount.setText(defaultAccount);
                txtExchangeRate.setValue(defaultExchangeRate);
                txtAmountPMCur.setValue(0);
                txtAmountDocCur.setValue(0);
                pmet = cashCtrl.getOnePayMethod(this.txtPayAccount.getText());
                lblPayAccountDsc.setText(pmet.getDescription());
                lblAmountPACur.setText("Importe en " + pmet.getCurrencySymb());
                this.txtAmountDocCur.setEnabled(true);
                this.txtAmountPMCur.setEnabled(true);
            } else {
                txtRefundAccount.setText(defaultAccount2);
                txtExchangeRate2.setValue(defaultExchangeRate2);
                txtAmountRefundPMCur.setValue(0);
                txtAmountRefundDocCur.setValue(0);
                pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                lblRefundAccountDsc.setText(pmet.getDescription());
                lblAmountPACurRef.setText("Importe en " + pmet.getCurrencySymb());
                this.txtAmountRefundDocCur.setEnabled(true);
                this.txtAmountRefundPMCur.setEnabled(true);
            }
            // Cleared so the next press of Ingresar takes the general insert path unless the next
            // account validation sets it again.
            openCheckSelectionUI = false;
            printDatos(inPay);
        } else {
            setNewMP(inPay);
        }
    }

    /**
     * Returns a section from edit mode to entry mode: restores the default account and rate,
     * zeroes the amounts, reloads pmet and the labels, disables delete and modify, relabels the
     * button "Ingresar", clears the table selection and re-enables the account field. Failures
     * from the controller are only logged.
     */
    private void setNewMP(boolean inPay) {
        try {
            if (inPay) {
                this.txtPayAccount.setText(defaultAccount);
                txtExchangeRate.setValue(defaultExchangeRate);
                txtAmountPMCur.setValue(0);
                txtAmountDocCur.setValue(0);
                pmet = cashCtrl.getOnePayMethod(this.txtPayAccount.getText());
                lblPayAccountDsc.setText(pmet.getDescription());
                lblAmountPACur.setText("Importe en " + pmet.getCurrencySymb());
                this.btnEliminate.setEnabled(false);
                this.btnModify.setEnabled(false);
                this.btnPayIng.setText("Ingresar");
                this.grdExchangePayments.clearSelection();
                this.txtPayAccount.setEnabled(true);
            } else {
                txtRefundAccount.setText(defaultAccount2);
                txtExchangeRate2.setValue(defaultExchangeRate2);
                txtAmountRefundPMCur.setValue(0);
                txtAmountRefundDocCur.setValue(0);
                pmet = cashCtrl.getOnePayMethod(this.txtRefundAccount.getText());
                lblRefundAccountDsc.setText(pmet.getDescription());
                lblAmountPACurRef.setText("Importe en " + pmet.getCurrencySymb());
                this.btnRefEliminate.setEnabled(false);
                this.btnRefModify.setEnabled(false);
                this.btnRefIng.setText("Ingresar");
                this.grdRefund.clearSelection();
                this.txtRefundAccount.setEnabled(true);
            }
        } catch (Exception ex) {
            Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Main insert path for both sections. In edit mode the button reads "Nuevo" and only resets
     * the section. Otherwise it reads rate and amounts, reloads pmet for the section's account,
     * blocks the line if dupCtrl finds a conflict, then runs the extra data steps chosen by pmet
     * and the flg_ flags. If ok is still true at the end it adds one row and one line, recomputes
     * totals and resets the section.
     */
    private void ingBtnPress(boolean inPay) {
        isInsert = getIsInsert(inPay);
        if (isInsert) {
            //Accion cargar datos sobre la grilla
            Object[] reg = new Object[8];
            if (inPay) {
                reg[0] = txtPayAccount.getText();
            } else {
                reg[0] = txtRefundAccount.getText();
            }
            // Each data step sets ok: a cancelled step sets it false, a completed one sets it
            // true, so a later successful step can undo an earlier false. Only the check step
            // requires ok to be true before it runs.
            boolean ok = true;//booleano que indica que puede ingresar en grilla
            //Datos recogidos para proximos usos
            double exchRate;
            double amountPMCur;
            double amountDocCur;
            vouchers = new ArrayList<Voucher>();
            if (inPay) {
                exchRate = Double.parseDouble((txtExchangeRate.getText()).replace(",", "."));
                amountPMCur = Double.parseDouble((txtAmountPMCur.getText()).replace(",", "."));
                amountDocCur = Double.parseDouble((txtAmountDocCur.getText()).replace(",", "."));
            } else {
                exchRate = Double.parseDouble((txtExchangeRate2.getText()).replace(",", "."));
                amountPMCur = Double.parseDouble((txtAmountRefundPMCur.getText()).replace(",", "."));
                amountDocCur = Double.parseDouble((txtAmountRefundDocCur.getText()).replace(",", "."));
            }

            // pmet may still hold the other section's method or a previous one, so it is reloaded
            // whenever its id differs from the account text.
            try {
                //Recoger pmet para los datos de mp(por si fue modificado)
                if (inPay) {
                    if (!txtPayAccount.getText().equals(pmet.getId())) {
                        pmet = cashCtrl.getOnePayMethod(txtPayAccount.getText());
                    }
                } else {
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
                    //Intento de seleccion de movimiento de cuenta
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
                        String accMp = context.getAccount();
                        SelMovCtaNew sm = new SelMovCtaNew(params, accMp, context.getProfile(), cualEsPosi, config.getPermiteModificarImporte(), config.getTraeNCenCancelacion(), 1, amountPMCur, 0, true, context.getFromInvoicing(), context.getDoc(), false, false);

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
                    // The controller builds the card form for the account and GenericFormUI shows
                    // it; a null result is taken as a cancel. Returned items are matched by id
                    // from "1" to "11" and copied into pmet, with item "4" becoming true only for
                    // the value "S".
                    if (this.flg_tar) {
                        GenericForm gf;
                        if (inPay) {
                            gf = cashCtrl.creditCardSolItem(txtPayAccount.getText(), context.getProfile(), context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                        } else {
                            gf = cashCtrl.creditCardSolItem(txtRefundAccount.getText(), context.getProfile(), context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                        }
                        gf = GenericFormUI.createForm(gf);
                        if (gf != null) {
                            ok = true;
                            for (GenericFormItem item : gf.getItems()) {
                                if (item.getIdItem().equals("1")) {
                                    pmet.setSerie(item.getValue()); //serie
                                } else if (item.getIdItem().equals("2")) {
                                    pmet.setVoucher(item.getValue());//Voucher
                                } else if (item.getIdItem().equals("3")) {
                                    pmet.setExpDate(item.getValue());//Vencimiento
                                } else if (item.getIdItem().equals("4")) {
                                    if (item.getValue().equals("S")) {
                                        pmet.setIsXnet(true);//Xnet
                                    } else {
                                        pmet.setIsXnet(false);//Xnet
                                    }
                                } else if (item.getIdItem().equals("5")) {
                                    pmet.setCreditCard(item.getValue());//Tarjeta de Credito
                                } else if (item.getIdItem().equals("6")) {
                                    pmet.setPlan(item.getValue());//Plan
                                } else if (item.getIdItem().equals("7")) {
                                    pmet.setWallet(item.getValue());//Billetera
                                } else if (item.getIdItem().equals("8")) {
                                    pmet.setDt1(item.getValue());//Dato adicional1 
                                } else if (item.getIdItem().equals("9")) {
                                    pmet.setDt2(item.getValue());//Dato adicional
                                } else if (item.getIdItem().equals("10")) {
                                    pmet.setDt3(item.getValue());//Dato adicionalcalendario, caracter, numero, combo
                                } else if (item.getIdItem().equals("11")) {
                                    pmet.setCreDeb(item.getValue());//Doc Fiscal
                                }
                            }
                        } else {
                            ok = false;
                        }
                    }
                    // Uses the same controller form request as the card step, but maps ids "1" to
                    // "12" to the check fields on pmet (bank, branch, signer, beneficiary,
                    // wallets, expiry, document type).
                    if (this.flg_che && ok) {
                        GenericForm gf;
                        if (inPay) {
                            gf = cashCtrl.creditCardSolItem(txtPayAccount.getText(), context.getProfile(), context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                        } else {
                            gf = cashCtrl.creditCardSolItem(txtRefundAccount.getText(), context.getProfile(), context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                        }
                        gf = GenericFormUI.createForm(gf);
                        if (gf != null) {
                            ok = true;
                            for (GenericFormItem item : gf.getItems()) {
                                if (item.getIdItem().equals("1")) {
                                    //Serie tag select
                                    pmet.setSerie(item.getValue());

                                } else if (item.getIdItem().equals("2")) {//Voucher
                                    pmet.setVoucher(item.getValue());
                                } else if (item.getIdItem().equals("3")) {//Banco
                                    pmet.setBank(item.getValue());
                                } else if (item.getIdItem().equals("4")) {//Sucursal
                                    pmet.setBranch(item.getValue());
                                } else if (item.getIdItem().equals("5")) {//Librador
                                    pmet.setSigner(item.getValue());
                                } else if (item.getIdItem().equals("6")) {//Nombre librador
                                    pmet.setSignerDsc(item.getValue());
                                } else if (item.getIdItem().equals("7")) {//Librador a favor de
                                    pmet.setSubmiter(item.getValue());
                                } else if (item.getIdItem().equals("8")) {//Nombre librador a favor de
                                    pmet.setSubmiterDsc(item.getValue());
                                } else if (item.getIdItem().equals("9")) {//Billetera
                                    pmet.setWallet(item.getValue());
                                } else if (item.getIdItem().equals("10")) {//Vencimiento
                                    pmet.setExpDate(item.getValue());
                                } else if (item.getIdItem().equals("11")) {//Tipo de documento
                                    pmet.setDocumentType(item.getValue());
                                } else if (item.getIdItem().equals("12")) {//Billetera destino
                                    pmet.setWalletDestiny(item.getValue());
                                }
                            }
                        } else {
                            ok = false;
                        }
                        //llamado a generic forms terminado

                    }
                    // An empty series cancels the line. Otherwise the vouchers collected by
                    // VoucherSolicitud are added one row each by insertVouchers, and ok is forced
                    // to false so the single-line insert below does not also run.
                    if (this.flg_vou) {
                        opus.ui.cash.Serie ss = new opus.ui.cash.Serie(null, true);
                        String serie = ss.getSerie();
                        if (serie.equals("")) {
                            ok = false;
                        }
                        if (ok) {
                            VoucherSolicitud vs = new VoucherSolicitud(null, true, serie, amountPMCur, pmet.getCurrencySymb());
                            this.vouchers = vs.getVouchers();
                            //Se continua y se facilita el ingreso de cada voucher
                            ok = false;
                            insertVouchers(vouchers, inPay);
                        }
                    }
                    // The document and expiry dialogs both return a pay method that replaces pmet,
                    // so data set on pmet by earlier steps survives only if these dialogs carry it
                    // over.
                    if (this.flg_doc) {
                        opus.ui.cash.Documento ds = new opus.ui.cash.Documento(null, true, this.params, pmet);
                        pmet = ds.getSelDoc();
                    }
                    if (this.flg_vto) {
                        ExpDateSolicitud df = new ExpDateSolicitud(null, true, this.params, pmet);
                        pmet = df.getExpDate();
                    }
                    // The rate is stored on pmet before the line is created so the
                    // PayMethodLineData built from pmet carries it along with the two amounts.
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
                        calculate();
                        restartFields(inPay);
                    }
                }

            } catch (Exception ex) {
                Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            setNewMP(inPay);
        }

    }

    /**
     * Adds one row and one line per voucher in the section, each with its own serie, number and
     * amount and the section's current rate, converting to the document currency with the same
     * rule as openSelectionCheck. A failure on one voucher is logged and that voucher is skipped
     * while the rest are still added. Totals and fields are reset once after the loop.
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
                if (inPay) {
                    reg[0] = txtPayAccount.getText();
                } else {
                    reg[0] = txtRefundAccount.getText();
                }
                double exchRate;
                if (inPay) {
                    exchRate = Double.parseDouble(txtExchangeRate.getText().replace(",", "."));
                } else {
                    exchRate = Double.parseDouble(txtExchangeRate2.getText().replace(",", "."));
                }
                double amountPMCur = voucher.getAmount();
                pmet.setSerie(voucher.getSerie());
                pmet.setVoucher(voucher.getVoucher());
                pmet.setExchangeRate(exchRate);
                double amountDocCur;
                if (pmet.getCurrencyId().equals(context.getCurrency())) {
                    amountDocCur = amountPMCur;
                } else {
                    if (pmet.getCurrencyId().equals("00")) {
                        amountDocCur = amountPMCur / exchRate;
                    } else {
                        amountDocCur = amountPMCur * exchRate;
                    }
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
                Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        calculate();
        restartFields(inPay);
    }

    /**
     * Loads the clicked payment row into the pay fields and switches the section to edit mode:
     * Ingresar becomes "Nuevo", delete and modify are enabled and the account is locked. Rows for
     * check-selected methods (check, not cash, type "S") and voucher lines have amounts, rate and
     * modify disabled; other rows re-enable only the fields the line configuration allows.
     */
    private void grdExchangePaymentsMouseClicked(java.awt.event.MouseEvent evt) {
        int fila = this.grdExchangePayments.getSelectedRow();

        if (fila >= 0) {
            try {
                this.txtPayAccount.setText((String) mgd.getValueAt(fila, 0));
                txtExchangeRate.setValue(mgd.getValueAt(fila, 3));
                txtAmountPMCur.setValue(mgd.getValueAt(fila, 4));
                txtAmountDocCur.setValue(mgd.getValueAt(fila, 5));
                pmet = cashCtrl.getOnePayMethod((String) mgd.getValueAt(fila, 0));
                lblPayAccountDsc.setText(pmet.getDescription());
                lblAmountPACur.setText("Importe en " + pmet.getCurrencySymb());
                this.btnPayIng.setText("Nuevo");
                this.btnEliminate.setEnabled(true);
                this.btnModify.setEnabled(true);
                this.txtPayAccount.setEnabled(false);
                openCheckSelectionUI = false;
                //Activar pantalla seleccion de cheques
                if (pmet.getIsCheck() && !pmet.getIsCash()) {
                    if (context.getInOrOutType().equals("S")) {
                        openCheckSelectionUI = true;
                    }
                }
                boolean isVou;
                // The row index is used directly on payLines, which holds only while the list and
                // the table model stay in the same order.
                isVou = payLines.get(fila).getIsVoucher();
                if (openCheckSelectionUI || isVou) {
                    txtAmountDocCur.setEnabled(false);
                    txtAmountPMCur.setEnabled(false);
                    txtExchangeRate.setEnabled(false);
                    this.btnModify.setEnabled(false);
                } else {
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
                Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * Refund-section counterpart of the payment click handler. Check selection here applies for
     * type "E", and unlike the payment side there is no voucher test, so voucher refund lines stay
     * editable.
     */
    private void grdRefundMouseClicked(java.awt.event.MouseEvent evt) {
        int fila = this.grdRefund.getSelectedRow();
        if (fila >= 0) {
            try {
                this.txtRefundAccount.setText((String) mgr.getValueAt(fila, 0));
                txtExchangeRate2.setValue(mgr.getValueAt(fila, 3));
                txtAmountRefundPMCur.setValue(mgr.getValueAt(fila, 4));
                txtAmountRefundDocCur.setValue(mgr.getValueAt(fila, 5));
                pmet = cashCtrl.getOnePayMethod((String) mgr.getValueAt(fila, 0));
                lblRefundAccountDsc.setText(pmet.getDescription());
                lblAmountPACurRef.setText("Importe en " + pmet.getCurrencySymb());
                this.btnRefIng.setText("Nuevo");
                this.btnRefEliminate.setEnabled(true);
                this.btnRefModify.setEnabled(true);
                this.txtRefundAccount.setEnabled(false);
                openCheckSelectionUI = false;
                //Activar pantalla seleccion de cheques
                if (pmet.getIsCheck() && !pmet.getIsCash()) {
                    if (context.getInOrOutType().equals("E")) {
                        openCheckSelectionUI = true;
                    }
                }
                if (openCheckSelectionUI) {
                    txtAmountRefundDocCur.setEnabled(false);
                    txtAmountRefundPMCur.setEnabled(false);
                    txtExchangeRate2.setEnabled(false);
                    this.btnRefModify.setEnabled(false);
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
                Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * Routes the refund-section Ingresar button to check selection or to the general insert path,
     * like the pay-section handler.
     */
    private void btnRefIngActionPerformed(java.awt.event.ActionEvent evt) {
        if (openCheckSelectionUI) {
            try {
                openSelectionCheck(false);
            } catch (Exception ex) {
                Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            ingBtnPress(false);
        }
    }

    /**
     * Refund insert with fewer steps than ingBtnPress: after the duplicate check it runs only the
     * document and expiry dialogs, leaves serie and voucher blank in the row, adds one line,
     * recomputes totals and resets the refund fields to their defaults. The pmet values are shown
     * in a message before and after the document dialog.
     */
    private void btnIngRefPressed() {
        isInsert = getIsInsert(false);
        if (isInsert) {
            //Accion cargar datos sobre la grilla
            Object[] reg = new Object[8];
            reg[0] = txtRefundAccount.getText();
            try {
                if (!txtRefundAccount.getText().equals(pmet.getId())) {
                    pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                }
                if (!dupCtrl(txtRefundAccount.getText(), false)) {
                    if (this.flg_doc) {
                        JOptionPane.showMessageDialog(null, pmet.getId() + "/" + pmet.getVoucher() + "/" + pmet.getExpDate() + "/" + pmet.getCreDeb(), "Error", JOptionPane.INFORMATION_MESSAGE);
                        opus.ui.cash.Documento ds = new opus.ui.cash.Documento(null, true, this.params, pmet);
                        pmet = ds.getSelDoc();
                        JOptionPane.showMessageDialog(null, pmet.getId() + "/" + pmet.getVoucher() + "/" + pmet.getExpDate() + "/" + pmet.getCreDeb(), "Error", JOptionPane.INFORMATION_MESSAGE);
                    }
                    if (this.flg_vto) {
                        ExpDateSolicitud df = new ExpDateSolicitud(null, true, this.params, pmet);
                        pmet = df.getExpDate();
                    }
                    reg[1] = pmet.getDescription();
                    reg[2] = pmet.getCurrencySymb();
                    double exchRate = Double.parseDouble((txtExchangeRate2.getText()).replace(",", "."));
                    double amountPMCur = Double.parseDouble((txtAmountRefundPMCur.getText()).replace(",", "."));
                    double amountDocCur = Double.parseDouble((txtAmountRefundDocCur.getText()).replace(",", "."));
                    reg[3] = exchRate;
                    reg[4] = amountPMCur;
                    reg[5] = amountDocCur;
                    reg[6] = "";
                    reg[7] = "";
                    mgr.addRow(reg);
                    PayMethodLineData lineData = new PayMethodLineData(pmet, amountPMCur, amountDocCur);
                    refLines.add(lineData);
                    calculate();
                    this.txtRefundAccount.setText(defaultAccount2);
                    txtExchangeRate2.setValue(defaultExchangeRate2);
                    txtAmountRefundPMCur.setValue(0);
                    txtAmountRefundDocCur.setValue(0);
                    pmet = cashCtrl.getOnePayMethod(this.txtRefundAccount.getText());
                    lblRefundAccountDsc.setText(pmet.getDescription());
                    lblAmountPACurRef.setText("Importe en " + pmet.getCurrencySymb());
                }

            } catch (Exception ex) {
                Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            setNewMP(false);
        }

    }

    /**
     * Skipped when focus moves to the refund table, so clicking a row does not first validate the
     * text being replaced, and when there is no opposite component. Otherwise it runs the full
     * refund chain, and on any failure shows the message and restores both sections from the
     * default snapshot.
     */
    private void txtRefundAccountFocusLost(java.awt.event.FocusEvent evt) {
        if (evt.getOppositeComponent() != grdRefund && evt.getOppositeComponent() != null) {
            try {
                this.manageAccountLost(evt);
                FocusEvent ev2 = new FocusEvent(txtExchangeRate2, FocusEvent.FOCUS_GAINED);
                this.manageExchangeGet(ev2);
                FocusEvent ev3 = new FocusEvent(txtAmountRefundPMCur, FocusEvent.FOCUS_GAINED);
                this.manageAmountMPGet(ev3);
                this.manageAmountMPLost(ev3);
                FocusEvent ev4 = new FocusEvent(txtAmountRefundDocCur, FocusEvent.FOCUS_GAINED);
                this.manageAmountDocGet(ev4);
                this.manageAmountDocLost(ev4);

            } catch (OpusLogicException oe) {
                OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
                setTextFields();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
                setTextFields();
            }

        }
    }

    /**
     * Pay-section counterpart of the refund account handler, skipped when focus goes to the
     * payments table or to no component.
     */
    private void txtPayAccountFocusLost(java.awt.event.FocusEvent evt) {
        if (evt.getOppositeComponent() != grdExchangePayments && evt.getOppositeComponent() != null) {
            try {
                this.manageAccountLost(evt);
                FocusEvent ev2 = new FocusEvent(txtExchangeRate, FocusEvent.FOCUS_GAINED);
                this.manageExchangeGet(ev2);
                FocusEvent ev3 = new FocusEvent(txtAmountPMCur, FocusEvent.FOCUS_GAINED);
                this.manageAmountMPGet(ev3);
                this.manageAmountMPLost(ev3);
                FocusEvent ev4 = new FocusEvent(txtAmountDocCur, FocusEvent.FOCUS_GAINED);
                this.manageAmountDocGet(ev4);
                this.manageAmountDocLost(ev4);

            } catch (OpusLogicException oe) {
                OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
                setTextFields();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
                setTextFields();
            }

        }

    }

    /**
     * On leaving the pay-method amount it validates the amount and recomputes the document amount
     * from it. It does not run manageAmountDocLost, so the flg_ flags are not refreshed here.
     */
    private void txtAmountPMCurFocusLost(java.awt.event.FocusEvent evt) {
        try {
            this.manageAmountMPLost(evt);
            FocusEvent ev3 = new FocusEvent(txtAmountDocCur, FocusEvent.FOCUS_GAINED);
            this.manageAmountDocGet(ev3);
        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
     * Runs when focus enters the rate field: the rate is reloaded from the controller, the
     * pay-method amount is refetched and validated, and the document amount recomputed. A rate
     * typed by the user stays until the field gains focus again, when it is replaced by the
     * controller's value.
     */
    private void txtExchangeRateFocusGained(java.awt.event.FocusEvent evt) {
        try {
            this.manageExchangeGet(evt);
            FocusEvent ev3 = new FocusEvent(txtAmountPMCur, FocusEvent.FOCUS_GAINED);
            this.manageAmountMPGet(ev3);
            this.manageAmountMPLost(ev3);
            FocusEvent ev4 = new FocusEvent(txtAmountDocCur, FocusEvent.FOCUS_GAINED);
            this.manageAmountDocGet(ev4);

        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Refund-section counterpart of the rate focus handler.
     */
    private void txtExchangeRate2FocusGained(java.awt.event.FocusEvent evt) {
        try {
            this.manageExchangeGet(evt);
            FocusEvent ev3 = new FocusEvent(txtAmountRefundPMCur, FocusEvent.FOCUS_GAINED);
            this.manageAmountMPGet(ev3);
            this.manageAmountMPLost(ev3);
            FocusEvent ev4 = new FocusEvent(txtAmountRefundDocCur, FocusEvent.FOCUS_GAINED);
            this.manageAmountDocGet(ev4);

        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Entering the pay-method amount field replaces its value with the controller's suggestion and
     * then recomputes the document amount from it.
     */
    private void txtAmountPMCurFocusGained(java.awt.event.FocusEvent evt) {
        try {
            this.manageAmountMPGet(evt);
            FocusEvent ev4 = new FocusEvent(txtAmountDocCur, FocusEvent.FOCUS_GAINED);
            this.manageAmountDocGet(ev4);
        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Refund-section counterpart of the amount focus-gained handler.
     */
    private void txtAmountRefundPMCurFocusGained(java.awt.event.FocusEvent evt) {
        try {
            this.manageAmountMPGet(evt);
            FocusEvent ev4 = new FocusEvent(txtAmountRefundDocCur, FocusEvent.FOCUS_GAINED);
            this.manageAmountDocGet(ev4);
        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Refund-section counterpart of the amount focus-lost handler; validation errors are shown and
     * the document amount is recomputed.
     */
    private void txtAmountRefundPMCurFocusLost(java.awt.event.FocusEvent evt) {
        try {
            this.manageAmountMPLost(evt);
            FocusEvent ev3 = new FocusEvent(txtAmountRefundDocCur, FocusEvent.FOCUS_GAINED);
            this.manageAmountDocGet(ev3);
            FocusEvent ev4 = new FocusEvent(txtAmountRefundDocCur, FocusEvent.FOCUS_GAINED);
            this.manageAmountDocGet(ev4);
        } catch (OpusLogicException oe) {
            OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Leaving the document amount back-computes the pay-method amount and refreshes the flags;
     * unlike the other handlers, failures here are only logged and no message is shown.
     */
    private void txtAmountDocCurFocusLost(java.awt.event.FocusEvent evt) {
        try {
            this.manageAmountDocLost(evt);
        } catch (Exception ex) {
            Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    private void txtAmountRefundDocCurFocusLost(java.awt.event.FocusEvent evt) {
        try {
            this.manageAmountDocLost(evt);
        } catch (Exception ex) {
            Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void txtRefundAccountActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Opens the pay method help for the pay section and, when a code is chosen (null means none),
     * puts it in the account field and runs the same chain as leaving that field; a failure
     * restores the default snapshot.
     */
    private void btnHelpMP1ActionPerformed(java.awt.event.ActionEvent evt) {
        //llamar ventana de ayuda
        try {
            HelpPayMethod hp = new HelpPayMethod(null, true, this.params, this.context, true);
            String ps = hp.getHelp();
            if (ps != null) {
                txtPayAccount.setText(ps);
                try {
                    FocusEvent ev1 = new FocusEvent(txtPayAccount, FocusEvent.FOCUS_GAINED);
                    this.manageAccountLost(ev1);
                    FocusEvent ev2 = new FocusEvent(txtExchangeRate, FocusEvent.FOCUS_GAINED);
                    this.manageExchangeGet(ev2);
                    FocusEvent ev3 = new FocusEvent(txtAmountPMCur, FocusEvent.FOCUS_GAINED);
                    this.manageAmountMPGet(ev3);
                    this.manageAmountMPLost(ev3);
                    FocusEvent ev4 = new FocusEvent(txtAmountDocCur, FocusEvent.FOCUS_GAINED);
                    this.manageAmountDocGet(ev4);
                    this.manageAmountDocLost(ev4);
                } catch (OpusLogicException oe) {
                    OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
                    setTextFields();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
                    setTextFields();
                }

            }
        } catch (Exception ex) {
            Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Empties the caller's lists and then hands it this dialog's lists before disposing. Closing
     * the window any other way skips this, so the caller's data keeps what it had.
     */
    private void btnAcceptActionPerformed(java.awt.event.ActionEvent evt) {
        data.getPayMethods().clear();
        data.getPayRefunds().clear();
        cargoData();
        this.dispose();
    }

    private void cargoData() {
        data.setPayMethods(payLines);
        data.setPayRefunds(refLines);
    }

    /**
     * Removes the same index from the list and the model so they stay aligned. The button is only
     * enabled after a row click; with no selection getSelectedRow returns -1 and remove throws.
     */
    private void btnEliminateActionPerformed(java.awt.event.ActionEvent evt) {
        int fila = this.grdExchangePayments.getSelectedRow();
        payLines.remove(fila);
        mgd.removeRow(fila);
        calculate();
        try {
            this.restartFields(true);
        } catch (Exception ex) {
            Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Refund-section counterpart of the delete handler, acting on refLines and mgr.
     */
    private void btnRefEliminateActionPerformed(java.awt.event.ActionEvent evt) {
        int fila = this.grdRefund.getSelectedRow();
        refLines.remove(fila);
        mgr.removeRow(fila);
        calculate();
        try {
            this.restartFields(false);
        } catch (Exception ex) {
            Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Enter on the focused button triggers the same handler as a click.
     */
    private void btnPayIngKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnPayIngActionPerformed(null);
        }
    }

    private void btnRefIngKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btnRefIngActionPerformed(null);
        }
    }

    /**
     * Delegates to modifyRow for the payment section.
     */
    private void btnModifyActionPerformed(java.awt.event.ActionEvent evt) {
        modifyRow(true);
    }

    /**
     * Resets a section after an insert, delete or modify: like setNewMP it restores defaults,
     * zeroes amounts, reloads pmet and the labels and leaves edit mode, and in addition re-enables
     * the amount fields that check selection may have disabled.
     */
    private void restartFields(boolean inPay) {
        try {
            if (inPay) {
                this.txtPayAccount.setText(defaultAccount);
                txtExchangeRate.setValue(defaultExchangeRate);
                txtAmountPMCur.setValue(0);
                txtAmountDocCur.setValue(0);
                pmet = cashCtrl.getOnePayMethod(this.txtPayAccount.getText());
                lblPayAccountDsc.setText(pmet.getDescription());
                lblAmountPACur.setText("Importe en " + pmet.getCurrencySymb());
                this.btnEliminate.setEnabled(false);
                this.btnModify.setEnabled(false);
                this.btnPayIng.setText("Ingresar");
                this.grdExchangePayments.clearSelection();
                this.txtPayAccount.setEnabled(true);
                this.txtAmountDocCur.setEnabled(true);
                this.txtAmountPMCur.setEnabled(true);
            } else {
                txtRefundAccount.setText(defaultAccount2);
                txtExchangeRate2.setValue(defaultExchangeRate2);
                txtAmountRefundPMCur.setValue(0);
                txtAmountRefundDocCur.setValue(0);
                pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                lblRefundAccountDsc.setText(pmet.getDescription());
                lblAmountPACurRef.setText("Importe en " + pmet.getCurrencySymb());
                this.btnRefEliminate.setEnabled(false);
                this.btnRefModify.setEnabled(false);
                this.btnRefIng.setText("Ingresar");
                this.grdRefund.clearSelection();
                this.txtRefundAccount.setEnabled(true);
                this.txtAmountRefundPMCur.setEnabled(true);
                this.txtAmountRefundDocCur.setEnabled(true);

            }
        } catch (Exception ex) {
            Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Delegates to modifyRow for the refund section.
     */
    private void btnRefModifyActionPerformed(java.awt.event.ActionEvent evt) {
        modifyRow(false);
    }

    /**
     * Rewrites the selected row of a section. It recomputes the flags from the current fields,
     * reloads pmet, runs the account movement, document, expiry, card and check steps, prefilling
     * the card and check forms with the line's stored values, and, if every step completed,
     * overwrites the row and the list entry and resets the section. Any failure is logged and
     * shown and the row is left unchanged.
     */
    private void modifyRow(boolean inPay) {
        //Accion cargar datos sobre la grilla
        boolean ok = true;
        int fila;
        if (inPay) {
            fila = this.grdExchangePayments.getSelectedRow();
        } else {
            fila = this.grdRefund.getSelectedRow();
        }
        //Líneas de la grilla que se modifica
        ArrayList<PayMethodLineData> payLines = inPay ? this.payLines : this.refLines;
        Object[] reg = new Object[8];
        if (inPay) {
            reg[0] = txtPayAccount.getText();
        } else {
            reg[0] = txtRefundAccount.getText();
        }

        try {
            // Runs first because the shared flags may have been set by the other section's
            // handlers.
            setFlags(inPay);
            if (inPay) {
                if (!txtPayAccount.getText().equals(pmet.getId())) {
                    pmet = cashCtrl.getOnePayMethod(txtPayAccount.getText());
                }
            } else {
                if (!txtRefundAccount.getText().equals(pmet.getId())) {
                    pmet = cashCtrl.getOnePayMethod(txtRefundAccount.getText());
                }
            }
            //llamado a nuevas pantallas de entrada de datos
            //Intento de insercion de movimiento de cuenta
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
                String accMp = context.getAccount();
                double amountPMCur;
                if (inPay) {
                    amountPMCur = Double.parseDouble(txtAmountPMCur.getText().replace(",", "."));
                } else {
                    amountPMCur = Double.parseDouble(txtAmountRefundPMCur.getText().replace(",", "."));
                }
                SelMovCtaNew sm = new SelMovCtaNew(params, accMp, context.getProfile(), cualEsPosi, config.getPermiteModificarImporte(), config.getTraeNCenCancelacion(), 1, amountPMCur, 0, true, context.getFromInvoicing(), context.getDoc(), false, false);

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
            if (this.flg_doc) {
                opus.ui.cash.Documento ds = new opus.ui.cash.Documento(null, true, this.params, pmet);
                pmet = ds.getSelDoc();
            }
            if (this.flg_vto) {
                ExpDateSolicitud df = new ExpDateSolicitud(null, true, this.params, pmet);
                pmet = df.getExpDate();
            }
            if (this.flg_tar) {
                GenericForm gf;
                if (inPay) {
                    gf = cashCtrl.creditCardSolItem(txtPayAccount.getText(), context.getProfile(), context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                } else {
                    gf = cashCtrl.creditCardSolItem(txtRefundAccount.getText(), context.getProfile(), context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                }
                // The controller's form items are filled from the stored line before GenericFormUI
                // shows it, so the user edits existing values instead of entering them again; a
                // null form sets ok false and is still passed to createForm.
                if (gf != null) {
                    ok = true;
                    for (GenericFormItem item : gf.getItems()) {
                        if (item.getIdItem().equals("1")) {
                            item.setValue(payLines.get(fila).getSerie()); //serie
                        } else if (item.getIdItem().equals("2")) {
                            item.setValue(payLines.get(fila).getVoucher());//Voucher
                        } else if (item.getIdItem().equals("3")) {
                            item.setValue(payLines.get(fila).getExpDate());//Vencimiento
                        } else if (item.getIdItem().equals("4")) {
                            if (payLines.get(fila).isIsXnet()) {
                                item.setValue("S");//Xnet
                            } else {
                                item.setValue("N");//Xnet
                            }
                        } else if (item.getIdItem().equals("5")) {
                            item.setValue(payLines.get(fila).getCreditCard());//Tarjeta de Credito
                        } else if (item.getIdItem().equals("6")) {
                            item.setValue(payLines.get(fila).getPlan());//Plan
                        } else if (item.getIdItem().equals("7")) {
                            item.setValue(payLines.get(fila).getWallet());//Billetera
                        } else if (item.getIdItem().equals("8")) {
                            item.setValue(payLines.get(fila).getDt1());//Dato adicional1 
                        } else if (item.getIdItem().equals("9")) {
                            item.setValue(payLines.get(fila).getDt2());//Dato adicional
                        } else if (item.getIdItem().equals("10")) {
                            item.setValue(payLines.get(fila).getDt3());//Dato adicionalcalendario, caracter, numero, combo
                        } else if (item.getIdItem().equals("11")) {
                            item.setValue(payLines.get(fila).getCreDeb());//Doc Fiscal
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
                            pmet.setSerie(item.getValue()); //serie
                        } else if (item.getIdItem().equals("2")) {
                            pmet.setVoucher(item.getValue());//Voucher
                        } else if (item.getIdItem().equals("3")) {
                            pmet.setExpDate(item.getValue());//Vencimiento
                        } else if (item.getIdItem().equals("4")) {
                            if (item.getValue().equals("S")) {
                                pmet.setIsXnet(true);//Xnet
                            } else {
                                pmet.setIsXnet(false);//Xnet
                            }
                        } else if (item.getIdItem().equals("5")) {
                            pmet.setCreditCard(item.getValue());//Tarjeta de Credito
                        } else if (item.getIdItem().equals("6")) {
                            pmet.setPlan(item.getValue());//Plan
                        } else if (item.getIdItem().equals("7")) {
                            pmet.setWallet(item.getValue());//Billetera
                        } else if (item.getIdItem().equals("8")) {
                            pmet.setDt1(item.getValue());//Dato adicional1 
                        } else if (item.getIdItem().equals("9")) {
                            pmet.setDt2(item.getValue());//Dato adicional
                        } else if (item.getIdItem().equals("10")) {
                            pmet.setDt3(item.getValue());//Dato adicionalcalendario, caracter, numero, combo
                        } else if (item.getIdItem().equals("11")) {
                            pmet.setCreDeb(item.getValue());//Doc Fiscal
                        }
                    }
                } else {
                    ok = false;
                }
            }
            // Like the card step, the check form is prefilled from the stored line, ids "1" to
            // "12", before being shown.
            if (this.flg_che && ok) {
                GenericForm gf;
                if (inPay) {
                    gf = cashCtrl.creditCardSolItem(txtPayAccount.getText(), context.getProfile(), context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                } else {
                    gf = cashCtrl.creditCardSolItem(txtRefundAccount.getText(), context.getProfile(), context.getBranch(), context.getFromInvoicing(), "", "", "", "", context.getCashId());
                }
                if (gf != null) {
                    ok = true;
                    for (GenericFormItem item : gf.getItems()) {
                        if (item.getIdItem().equals("1")) {
                            item.setValue(payLines.get(fila).getSerie()); //serie
                        } else if (item.getIdItem().equals("2")) {
                            item.setValue(payLines.get(fila).getVoucher());//Voucher
                        } else if (item.getIdItem().equals("3")) {
                            item.setValue(payLines.get(fila).getBank());//Banco
                        } else if (item.getIdItem().equals("4")) {
                            item.setValue(payLines.get(fila).getBranch());//Sucursal
                        } else if (item.getIdItem().equals("5")) {
                            item.setValue(payLines.get(fila).getSigner());//Libradador
                        } else if (item.getIdItem().equals("6")) {
                            item.setValue(payLines.get(fila).getSignerDsc());//Nombre
                        } else if (item.getIdItem().equals("7")) {
                            item.setValue(payLines.get(fila).getSubmiter());//Librador a favor de
                        } else if (item.getIdItem().equals("8")) {
                            item.setValue(payLines.get(fila).getSubmiterDsc());//Nombre librador a favor de
                        } else if (item.getIdItem().equals("9")) {
                            item.setValue(payLines.get(fila).getWallet());//Billetera
                        } else if (item.getIdItem().equals("10")) {
                            item.setValue(payLines.get(fila).getExpDate());//Vencimiento
                        } else if (item.getIdItem().equals("11")) {
                            item.setValue(payLines.get(fila).getDocumentType());//Tipo Doc
                        } else if (item.getIdItem().equals("12")) {
                            item.setValue(payLines.get(fila).getWalletDestiny());//Destino de Cartera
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
                        } else if (item.getIdItem().equals("2")) {//Voucher
                            pmet.setVoucher(item.getValue());
                        } else if (item.getIdItem().equals("3")) {//Banco
                            pmet.setBank(item.getValue());
                        } else if (item.getIdItem().equals("4")) {//Sucursal
                            pmet.setBranch(item.getValue());
                        } else if (item.getIdItem().equals("5")) {//Librador
                            pmet.setSigner(item.getValue());
                        } else if (item.getIdItem().equals("6")) {//Nombre librador
                            pmet.setSignerDsc(item.getValue());
                        } else if (item.getIdItem().equals("7")) {//Librador a favor de
                            pmet.setSubmiter(item.getValue());
                        } else if (item.getIdItem().equals("8")) {//Nombre librador a favor de
                            pmet.setSubmiterDsc(item.getValue());
                        } else if (item.getIdItem().equals("9")) {//Billetera
                            pmet.setWallet(item.getValue());
                        } else if (item.getIdItem().equals("10")) {//Vencimiento
                            pmet.setExpDate(item.getValue());
                        } else if (item.getIdItem().equals("11")) {//Tipo de documento
                            pmet.setDocumentType(item.getValue());
                        } else if (item.getIdItem().equals("12")) {//Billetera destino
                            pmet.setWalletDestiny(item.getValue());
                        }
                    }
                } else {
                    ok = false;
                }
            }
            // Any cancelled or empty step leaves the row and the line as they were.
            if (!ok) {
                return;
            }
            // The table row and the list entry are updated with the same values so calculate,
            // which reads the table, and the caller, which reads the lists, agree.
            if (inPay) {
                mgd.setValueAt(pmet.getId(), fila, 0);
                mgd.setValueAt(pmet.getDescription(), fila, 1);
                mgd.setValueAt(pmet.getCurrencySymb(), fila, 2);
                double exchRate = Double.parseDouble((txtExchangeRate.getText()).replace(",", "."));
                double amountPMCur = Double.parseDouble((txtAmountPMCur.getText()).replace(",", "."));
                double amountDocCur = Double.parseDouble((txtAmountDocCur.getText()).replace(",", "."));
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
                double exchRate = Double.parseDouble((txtExchangeRate2.getText()).replace(",", "."));
                double amountPMCur = Double.parseDouble((txtAmountRefundPMCur.getText()).replace(",", "."));
                double amountDocCur = Double.parseDouble((txtAmountRefundDocCur.getText()).replace(",", "."));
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

            // Totals are recomputed from the updated table before the section returns to entry
            // mode.
            calculate();
            restartFields(inPay);
        } catch (Exception ex) {
            Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Refund-section help: the false argument asks HelpPayMethod for the refund side, and a chosen
     * code runs the refund account chain.
     */
    private void btnHelpMPActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            HelpPayMethod hp = new HelpPayMethod(null, true, this.params, this.context, false);
            String ps = hp.getHelp();
            if (ps != null) {
                txtRefundAccount.setText(ps);
                try {
                    FocusEvent ev1 = new FocusEvent(txtRefundAccount, FocusEvent.FOCUS_GAINED);
                    this.manageAccountLost(ev1);
                    FocusEvent ev2 = new FocusEvent(txtExchangeRate2, FocusEvent.FOCUS_GAINED);
                    this.manageExchangeGet(ev2);
                    FocusEvent ev3 = new FocusEvent(txtAmountRefundPMCur, FocusEvent.FOCUS_GAINED);
                    this.manageAmountMPGet(ev3);
                    this.manageAmountMPLost(ev3);
                    FocusEvent ev4 = new FocusEvent(txtAmountRefundDocCur, FocusEvent.FOCUS_GAINED);
                    this.manageAmountDocGet(ev4);
                    this.manageAmountDocLost(ev4);
                } catch (OpusLogicException oe) {
                    OpusMsgDialog.showErrorMessageDialog("Excepción", oe.getMessage());
                    setTextFields();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
                    setTextFields();
                }

            }
        } catch (Exception ex) {
            Logger.getLogger(PayMethodsUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Nothing happens on closing; DISPOSE_ON_CLOSE then disposes the dialog without calling
     * cargoData.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {

    }

    /**
     * Wraps the current lists; since the dialog is modal this can be read after the constructor
     * returns.
     */
    public PayMethodsSelected getMPSeleccion() {
        return new PayMethodsSelected(payLines, refLines);
    }

    /**
     * Order matters: lists and controller first, then initComponents3 fills the row arrays, the
     * models are built from them, initComponents binds the models to the tables, initComponents2
     * loads configuration, calculate sets pend, and setDefaults seeds and validates. Because the
     * dialog is modal, setVisible blocks until it is disposed, so the constructor returns only
     * after the user closes it.
     */
    public PayMethodsUI(OpusParameters params, PreCashConfig cParams, PayMethodsData data) throws Exception {
        this.params = params;
        this.context = cParams;
        this.data = data;
        payLines = new ArrayList<PayMethodLineData>();
        refLines = new ArrayList<PayMethodLineData>();
        setModal(true);
        cashCtrl = new OpusCashController(params);
        //Cargar data in objes
        initComponents3(data);
        mgd = new GenericJTableModel(objes, columns, canEdit, columnType);
        mgr = new GenericJTableModel(objesr, columns, canEdit, columnType);
        initComponents();

        initComponents2();
        calculate();
        setDefaults();
        setLocationRelativeTo(null);
        //setDefaults la cierra si los datos no son válidos
        if (isDisplayable()) {
            setVisible(true);
        }

    }

    /**
     * Standalone launcher: selects the Nimbus look and feel when installed, then builds the dialog
     * with fixed sample parameters on the event thread. The constructor shows the dialog itself,
     * so the created instance is not used afterwards.
     */
    public static void main(String args[]) {

        try {

            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(PayMethodsUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(PayMethodsUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(PayMethodsUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(PayMethodsUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                OpusParameters params = new OpusParameters("192.168.1.33:8080", "/home/paquete/", "0000", "OPERADOR", "124", "99", "Op");
                params.setShortName("DEMOSA");
                PreCashConfig cParams = new PreCashConfig("00", "00000023", "101232", "00", 2000, "$U", "000001", "0000", true, "11110100", "11110100", "00000023", "001", "S", true, true, "La cuenta 23");
                PayMethodsData data = new PayMethodsData();
                try {

                    PayMethodsUI dialog = new PayMethodsUI(params, cParams, data);
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(PayMethodsUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }

            }
        });

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Creates every component, sets fixed bounds and fonts and wires the listeners to the
        // handlers above. mgd and mgr must already exist, because the tables are bound to them
        // here.
        lblDocument = new javax.swing.JLabel();
        txtDocument = new javax.swing.JTextField();
        lblAccount = new javax.swing.JLabel();
        txtAccount = new javax.swing.JTextField();
        txtCurrency = new javax.swing.JTextField();
        lblTotalAmount = new javax.swing.JLabel();
        lblPendAmount = new javax.swing.JLabel();
        txtDigitAmount = new javax.swing.JFormattedTextField();
        lblCurrency = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        grdExchangePayments = new javax.swing.JTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        grdRefund = new javax.swing.JTable();
        jLabel5 = new javax.swing.JLabel();
        lblPayMethods = new javax.swing.JLabel();
        btnHelpMP = new javax.swing.JButton();
        lblDigitAmount = new javax.swing.JLabel();
        txtPendAmount = new javax.swing.JFormattedTextField();
        txtTotalAmount = new javax.swing.JFormattedTextField();
        lblPayAccount = new javax.swing.JLabel();
        lblExchangeRate = new javax.swing.JLabel();
        lblAmountPACur = new javax.swing.JLabel();
        lblAmountDocCur = new javax.swing.JLabel();
        lblRefundAccount = new javax.swing.JLabel();
        lblExchangeRate2 = new javax.swing.JLabel();
        lblAmountPACurRef = new javax.swing.JLabel();
        lblAmountDocCurRef = new javax.swing.JLabel();
        btnPayIng = new javax.swing.JButton();
        btnRefIng = new javax.swing.JButton();
        txtExchangeRate = new javax.swing.JFormattedTextField();
        txtExchangeRate2 = new javax.swing.JFormattedTextField();
        txtAmountPMCur = new javax.swing.JFormattedTextField();
        txtAmountDocCur = new javax.swing.JFormattedTextField();
        txtAmountRefundPMCur = new javax.swing.JFormattedTextField();
        txtAmountRefundDocCur = new javax.swing.JFormattedTextField();
        txtPayAccount = new opus.ui.components.JOpusAccount();
        txtRefundAccount = new opus.ui.components.JOpusAccount();
        lblRefundAccountDsc = new javax.swing.JLabel();
        btnHelpMP1 = new javax.swing.JButton();
        lblPayAccountDsc = new javax.swing.JLabel();
        lblPrincipalAccountDescription = new javax.swing.JLabel();
        btnRefModify = new javax.swing.JButton();
        btnEliminate = new javax.swing.JButton();
        btnModify = new javax.swing.JButton();
        btnRefEliminate = new javax.swing.JButton();
        btnAccept = new javax.swing.JButton();

        // Closing with the window button disposes the dialog, which ends the modal wait in the
        // constructor.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ingreso de Medios de Pago");
        setModal(true);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        // With a null layout each component needs explicit bounds, and the window size comes from
        // the preferred size set on the content pane before pack.
        getContentPane().setLayout(null);

        lblDocument.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        lblDocument.setText("Documento");
        getContentPane().add(lblDocument);
        lblDocument.setBounds(14, 14, 70, 17);

        txtDocument.setEditable(false);
        txtDocument.setFocusable(false);
        getContentPane().add(txtDocument);
        txtDocument.setBounds(88, 14, 100, 25);

        lblAccount.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        lblAccount.setText("Cuenta");
        getContentPane().add(lblAccount);
        lblAccount.setBounds(200, 14, 45, 17);

        txtAccount.setEditable(false);
        txtAccount.setFocusable(false);
        getContentPane().add(txtAccount);
        txtAccount.setBounds(250, 14, 100, 25);

        txtCurrency.setEditable(false);
        txtCurrency.setFocusable(false);
        getContentPane().add(txtCurrency);
        txtCurrency.setBounds(625, 14, 50, 25);

        lblTotalAmount.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        lblTotalAmount.setText("Monto Total");
        getContentPane().add(lblTotalAmount);
        lblTotalAmount.setBounds(990, 15, 150, 17);

        lblPendAmount.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        lblPendAmount.setText("Monto Pendiente");
        getContentPane().add(lblPendAmount);
        lblPendAmount.setBounds(990, 85, 150, 17);

        txtDigitAmount.setEditable(false);
        // The "#0.00" formatter shows two decimals with the locale's decimal separator and no
        // grouping, which is why every read of these fields replaces a comma with a dot.
        txtDigitAmount.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtDigitAmount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtDigitAmount.setFocusable(false);
        txtDigitAmount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDigitAmountActionPerformed(evt);
            }
        });
        getContentPane().add(txtDigitAmount);
        txtDigitAmount.setBounds(1150, 50, 80, 25);

        lblCurrency.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        lblCurrency.setText("Moneda");
        getContentPane().add(lblCurrency);
        lblCurrency.setBounds(570, 14, 48, 17);

        // Binding the model here is what makes calculate, the click handlers and the delete
        // handlers see the rows added through mgd.
        grdExchangePayments.setModel(mgd);
        grdExchangePayments.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                grdExchangePaymentsMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(grdExchangePayments);

        getContentPane().add(jScrollPane1);
        jScrollPane1.setBounds(30, 160, 1200, 150);

        grdRefund.setModel(mgr);
        grdRefund.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                grdRefundMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(grdRefund);

        getContentPane().add(jScrollPane2);
        jScrollPane2.setBounds(30, 410, 1200, 150);

        jLabel5.setFont(new java.awt.Font("Times New Roman", 1, 24)); // NOI18N
        jLabel5.setText("Devolucion");
        getContentPane().add(jLabel5);
        jLabel5.setBounds(510, 330, 114, 28);

        lblPayMethods.setFont(new java.awt.Font("Times New Roman", 1, 24)); // NOI18N
        lblPayMethods.setText("Medios de Pago");
        lblPayMethods.setInheritsPopupMenu(false);
        getContentPane().add(lblPayMethods);
        lblPayMethods.setBounds(500, 80, 162, 28);

        btnHelpMP.setText("...");
        btnHelpMP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpMPActionPerformed(evt);
            }
        });
        getContentPane().add(btnHelpMP);
        btnHelpMP.setBounds(185, 370, 20, 25);

        lblDigitAmount.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        lblDigitAmount.setText("Monto Digitado");
        getContentPane().add(lblDigitAmount);
        lblDigitAmount.setBounds(990, 50, 150, 17);

        txtPendAmount.setEditable(false);
        txtPendAmount.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtPendAmount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtPendAmount.setFocusable(false);
        txtPendAmount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPendAmountActionPerformed(evt);
            }
        });
        getContentPane().add(txtPendAmount);
        txtPendAmount.setBounds(1150, 85, 80, 25);

        txtTotalAmount.setEditable(false);
        txtTotalAmount.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtTotalAmount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotalAmount.setFocusable(false);
        txtTotalAmount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTotalAmountActionPerformed(evt);
            }
        });
        getContentPane().add(txtTotalAmount);
        txtTotalAmount.setBounds(1150, 15, 80, 25);

        lblPayAccount.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        lblPayAccount.setText("Medio de Pago");
        getContentPane().add(lblPayAccount);
        lblPayAccount.setBounds(14, 120, 88, 17);

        lblExchangeRate.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        lblExchangeRate.setText("Tipo de Cambio");
        getContentPane().add(lblExchangeRate);
        lblExchangeRate.setBounds(410, 120, 95, 17);

        lblAmountPACur.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        // Placeholder text; manageAccountLost and the reset methods replace it with "Importe en "
        // plus the method's currency symbol.
        lblAmountPACur.setText("Importe US$12  ");
        getContentPane().add(lblAmountPACur);
        lblAmountPACur.setBounds(570, 120, 100, 20);

        lblAmountDocCur.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        lblAmountDocCur.setText("Importe Moneda del Documento");
        getContentPane().add(lblAmountDocCur);
        lblAmountDocCur.setBounds(750, 120, 100, 17);

        lblRefundAccount.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        lblRefundAccount.setText("Medio de Pago");
        getContentPane().add(lblRefundAccount);
        lblRefundAccount.setBounds(14, 370, 88, 17);

        lblExchangeRate2.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        lblExchangeRate2.setText("Tipo de Cambio");
        getContentPane().add(lblExchangeRate2);
        lblExchangeRate2.setBounds(410, 370, 95, 17);

        lblAmountPACurRef.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        lblAmountPACurRef.setText("Importe Moneda de Medio de Pago");
        getContentPane().add(lblAmountPACurRef);
        lblAmountPACurRef.setBounds(570, 370, 100, 17);

        lblAmountDocCurRef.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        lblAmountDocCurRef.setText("Importe Moneda del Documento");
        getContentPane().add(lblAmountDocCurRef);
        lblAmountDocCurRef.setBounds(750, 370, 100, 17);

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
        getContentPane().add(btnPayIng);
        btnPayIng.setBounds(950, 120, 85, 25);

        btnRefIng.setText("Ingresar");
        btnRefIng.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefIngActionPerformed(evt);
            }
        });
        btnRefIng.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btnRefIngKeyPressed(evt);
            }
        });
        getContentPane().add(btnRefIng);
        btnRefIng.setBounds(950, 370, 85, 25);

        txtExchangeRate.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        // Starting at "0" keeps the first parseDouble calls from failing before defaults are
        // filled.
        txtExchangeRate.setText("0");
        // The rate field reacts only on focus gained, so its values are refreshed when the user
        // enters it, not when the user leaves it.
        txtExchangeRate.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtExchangeRateFocusGained(evt);
            }
        });
        txtExchangeRate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtExchangeRateActionPerformed(evt);
            }
        });
        getContentPane().add(txtExchangeRate);
        txtExchangeRate.setBounds(510, 120, 50, 25);

        txtExchangeRate2.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtExchangeRate2.setText("0");
        txtExchangeRate2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtExchangeRate2FocusGained(evt);
            }
        });
        txtExchangeRate2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtExchangeRate2ActionPerformed(evt);
            }
        });
        getContentPane().add(txtExchangeRate2);
        txtExchangeRate2.setBounds(510, 370, 50, 25);

        txtAmountPMCur.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtAmountPMCur.setText("0");
        // The pay-method amount reacts on entry (suggested value) and on exit (validation), while
        // the document amount below reacts only on exit.
        txtAmountPMCur.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtAmountPMCurFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAmountPMCurFocusLost(evt);
            }
        });
        txtAmountPMCur.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtAmountPMCurActionPerformed(evt);
            }
        });
        getContentPane().add(txtAmountPMCur);
        txtAmountPMCur.setBounds(675, 120, 70, 25);

        txtAmountDocCur.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtAmountDocCur.setText("0");
        txtAmountDocCur.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAmountDocCurFocusLost(evt);
            }
        });
        txtAmountDocCur.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtAmountDocCurActionPerformed(evt);
            }
        });
        getContentPane().add(txtAmountDocCur);
        txtAmountDocCur.setBounds(855, 120, 70, 25);

        txtAmountRefundPMCur.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtAmountRefundPMCur.setText("0");
        txtAmountRefundPMCur.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtAmountRefundPMCurFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAmountRefundPMCurFocusLost(evt);
            }
        });
        txtAmountRefundPMCur.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtAmountRefundPMCurActionPerformed(evt);
            }
        });
        getContentPane().add(txtAmountRefundPMCur);
        txtAmountRefundPMCur.setBounds(675, 370, 70, 25);

        txtAmountRefundDocCur.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtAmountRefundDocCur.setText("0");
        txtAmountRefundDocCur.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAmountRefundDocCurFocusLost(evt);
            }
        });
        txtAmountRefundDocCur.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtAmountRefundDocCurActionPerformed(evt);
            }
        });
        getContentPane().add(txtAmountRefundDocCur);
        txtAmountRefundDocCur.setBounds(855, 370, 70, 25);

        // The account field only has a focus-lost listener, so validation runs when the user
        // leaves it.
        txtPayAccount.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPayAccountFocusLost(evt);
            }
        });
        getContentPane().add(txtPayAccount);
        txtPayAccount.setBounds(110, 120, 70, 25);

        txtRefundAccount.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtRefundAccountFocusLost(evt);
            }
        });
        txtRefundAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtRefundAccountActionPerformed(evt);
            }
        });
        getContentPane().add(txtRefundAccount);
        txtRefundAccount.setBounds(110, 370, 70, 25);
        getContentPane().add(lblRefundAccountDsc);
        lblRefundAccountDsc.setBounds(210, 370, 190, 25);

        btnHelpMP1.setText("...");
        btnHelpMP1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpMP1ActionPerformed(evt);
            }
        });
        getContentPane().add(btnHelpMP1);
        btnHelpMP1.setBounds(185, 120, 20, 25);
        getContentPane().add(lblPayAccountDsc);
        lblPayAccountDsc.setBounds(210, 120, 190, 25);
        getContentPane().add(lblPrincipalAccountDescription);
        lblPrincipalAccountDescription.setBounds(360, 14, 190, 25);

        btnRefModify.setText("Modificar");
        btnRefModify.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefModifyActionPerformed(evt);
            }
        });
        getContentPane().add(btnRefModify);
        btnRefModify.setBounds(1040, 370, 85, 25);

        btnEliminate.setText("Eliminar");
        btnEliminate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEliminateActionPerformed(evt);
            }
        });
        getContentPane().add(btnEliminate);
        btnEliminate.setBounds(1130, 120, 85, 25);

        btnModify.setText("Modificar");
        btnModify.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnModifyActionPerformed(evt);
            }
        });
        getContentPane().add(btnModify);
        btnModify.setBounds(1040, 120, 85, 25);

        btnRefEliminate.setText("Eliminar");
        btnRefEliminate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefEliminateActionPerformed(evt);
            }
        });
        getContentPane().add(btnRefEliminate);
        btnRefEliminate.setBounds(1130, 370, 85, 25);

        btnAccept.setText("Aceptar");
        btnAccept.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAcceptActionPerformed(evt);
            }
        });
        getContentPane().add(btnAccept);
        btnAccept.setBounds(1130, 570, 85, 25);

        // Fixes the window size used by pack, since a null layout gives pack no sizes to compute
        // from.
        getContentPane().setPreferredSize(new java.awt.Dimension(1250, 610));
        pack();
    }// </editor-fold>                        

    // Variables declaration - do not modify                     
    private javax.swing.JButton btnAccept;
    private javax.swing.JButton btnEliminate;
    private javax.swing.JButton btnHelpMP;
    private javax.swing.JButton btnHelpMP1;
    private javax.swing.JButton btnModify;
    private javax.swing.JButton btnPayIng;
    private javax.swing.JButton btnRefEliminate;
    private javax.swing.JButton btnRefIng;
    private javax.swing.JButton btnRefModify;
    private javax.swing.JTable grdExchangePayments;
    private javax.swing.JTable grdRefund;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblAccount;
    private javax.swing.JLabel lblPayMethods;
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
    private javax.swing.JLabel lblPayAccountDsc;
    private javax.swing.JLabel lblPendAmount;
    private javax.swing.JLabel lblPrincipalAccountDescription;
    private javax.swing.JLabel lblRefundAccount;
    private javax.swing.JLabel lblRefundAccountDsc;
    private javax.swing.JLabel lblTotalAmount;
    private javax.swing.JTextField txtAccount;
    private javax.swing.JFormattedTextField txtAmountDocCur;
    private javax.swing.JFormattedTextField txtAmountPMCur;
    private javax.swing.JFormattedTextField txtAmountRefundDocCur;
    private javax.swing.JFormattedTextField txtAmountRefundPMCur;
    private javax.swing.JTextField txtCurrency;
    private javax.swing.JFormattedTextField txtDigitAmount;
    private javax.swing.JTextField txtDocument;
    private javax.swing.JFormattedTextField txtExchangeRate;
    private javax.swing.JFormattedTextField txtExchangeRate2;
    private opus.ui.components.JOpusAccount txtPayAccount;
    private javax.swing.JFormattedTextField txtPendAmount;
    private opus.ui.components.JOpusAccount txtRefundAccount;
    private javax.swing.JFormattedTextField txtTotalAmount;
    // End of variables declaration                   
}
