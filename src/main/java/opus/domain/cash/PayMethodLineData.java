/*
 * Bean for one payment or refund line, built either empty and filled by setters, or from a
 * PayMethod plus two caller-supplied amounts. The three-argument constructor copies the pay
 * method's identity, currency, rates, flags and entered details field by field, renaming a few,
 * and shares its accounting-entry list rather than copying it. PayMethodsData keeps these lines in
 * its payMethods and payRefunds lists, which the example prints through the getters.
 */
package opus.domain.cash;

import java.util.ArrayList;
import opus.domain.accounting.RegistroContable;

/**
 * Línea de pago o de vuelto: el medio de pago, su cotización y los importes en su moneda y en la del documento.
 */
public class PayMethodLineData {

    /**
     * Pay-method id, taken from PayMethod.getId in the copying constructor.
     */
    private String payAccount;
    private String payAccountDsc;
    private String currencyId;
    private String currencySymb;
    /**
     * Both rates are copied unchanged from the pay method.
     */
    private double exchangeRate;
    private double originalExchangeRate;
    /**
     * The two amounts are the only values not taken from the pay method; nothing here checks them
     * against exchangeRate.
     */
    private double amountPMCurrency;
    private double amountDocCurrency;
    private boolean cash;
    private boolean othersDocsExchange;
    private int diffDays;
    /**
     * The accessor is getIsVoucher here but isIsVoucher on PayMethod, while isXnet uses isIsXnet
     * in both classes.
     */
    private boolean isVoucher;
    private boolean isXnet;
    private String serie;
    private String voucher;
    private String expDate;
    private String creDeb;
    private String creditCard;
    private String plan;
    private String wallet;
    private String walletDestiny;
    private String dt1;
    private String dt2;
    private String dt3;
    private String bank;
    private String branch;
    private String signer;
    private String signerDsc;
    private String submiter;
    private String submiterDsc;
    private String documentType;
    /**
     * Empty list by default; the copying constructor replaces it with the pay method's own list
     * object.
     */
    private ArrayList<RegistroContable> regConts = new ArrayList<>();

    /**
     * Leaves strings null, numbers 0, flags false and regConts an empty list.
     */
    public PayMethodLineData() {
    }

    /**
     * Needs a non-null pmet, since its first step calls pmet.getId and a null one throws
     * NullPointerException. The amounts are stored as passed: given 100 and 4000, the line holds
     * exactly those values whatever exchangeRate is, so the caller owns the conversion. The pay
     * method's isCheck and selMovCta are not carried over.
     */
    public PayMethodLineData(PayMethod pmet, double amountPMCurrency, double amountDocCurrency) {
        this.payAccount = pmet.getId();
        this.payAccountDsc = pmet.getDescription();
        this.currencyId = pmet.getCurrencyId();
        this.currencySymb = pmet.getCurrencySymb();
        this.exchangeRate = pmet.getExchangeRate();
        this.originalExchangeRate = pmet.getOriginalExchangeRate();
        // No rounding or conversion happens on either amount.
        this.amountPMCurrency = amountPMCurrency;
        this.amountDocCurrency = amountDocCurrency;
        // Renamed on the way: isCash becomes cash and othersDocsExch becomes othersDocsExchange.
        this.cash = pmet.getIsCash();
        this.othersDocsExchange = pmet.getOthersDocsExch();
        this.isVoucher = pmet.isIsVoucher();
        this.isXnet = pmet.isIsXnet();
        // diffDays is copied as is, and is 0 if it was never set on the pay method.
        this.diffDays = pmet.getDiffDays();
        // Each entered detail from serie to documentType is copied as a reference; strings are
        // immutable, so later setters on the pay method do not change these values.
        this.serie = pmet.getSerie();
        this.voucher = pmet.getVoucher();
        this.expDate = pmet.getExpDate();
        this.creDeb = pmet.getCreDeb();
        this.creditCard = pmet.getCreditCard();
        this.plan = pmet.getPlan();
        this.wallet = pmet.getWallet();
        this.walletDestiny = pmet.getWalletDestiny();
        this.dt1 = pmet.getDt1();
        this.dt2 = pmet.getDt2();
        this.dt3 = pmet.getDt3();
        this.bank = pmet.getBank();
        this.branch = pmet.getBranch();
        this.signer = pmet.getSigner();
        this.signerDsc = pmet.getSignerDsc();
        this.submiter = pmet.getSubmiter();
        this.submiterDsc = pmet.getSubmiterDsc();
        this.documentType = pmet.getDocumentType();
        // Assigns the same list object, so entries added later through either getRegConts appear
        // in both; a later setRegConts on either side breaks the sharing.
        this.regConts = pmet.getRegConts();
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public String getPayAccountDsc() {
        return payAccountDsc;
    }

    public void setPayAccountDsc(String payAccountDsc) {
        this.payAccountDsc = payAccountDsc;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencySymb() {
        return currencySymb;
    }

    public void setCurrencySymb(String currencySymb) {
        this.currencySymb = currencySymb;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public double getOriginalExchangeRate() {
        return originalExchangeRate;
    }

    public void setOriginalExchangeRate(double originalExchangeRate) {
        this.originalExchangeRate = originalExchangeRate;
    }

    /**
     * Amount in the pay method's currency, as given at construction or by the setter.
     */
    public double getAmountPMCurrency() {
        return amountPMCurrency;
    }

    public void setAmountPMCurrency(double amountPMCurrency) {
        this.amountPMCurrency = amountPMCurrency;
    }

    /**
     * Amount in the document currency; like the other amount, it is never recomputed from the
     * rate.
     */
    public double getAmountDocCurrency() {
        return amountDocCurrency;
    }

    public void setAmountDocCurrency(double amountDocCurrency) {
        this.amountDocCurrency = amountDocCurrency;
    }

    /**
     * Named getCash, not getIsCash as on PayMethod.
     */
    public boolean getCash() {
        return cash;
    }

    public void setCash(boolean cash) {
        this.cash = cash;
    }

    public boolean getOthersDocsExchange() {
        return othersDocsExchange;
    }

    public void setOthersDocsExchange(boolean othersDocsExchange) {
        this.othersDocsExchange = othersDocsExchange;
    }

    public int getDiffDays() {
        return diffDays;
    }

    public void setDiffDays(int diffDays) {
        this.diffDays = diffDays;
    }

    public boolean getIsVoucher() {
        return isVoucher;
    }

    public void setIsVoucher(boolean isVoucher) {
        this.isVoucher = isVoucher;
    }

    public boolean isIsXnet() {
        return isXnet;
    }

    public void setIsXnet(boolean isXnet) {
        this.isXnet = isXnet;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getCreDeb() {
        return creDeb;
    }

    public void setCreDeb(String creDeb) {
        this.creDeb = creDeb;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getWalletDestiny() {
        return walletDestiny;
    }

    public void setWalletDestiny(String walletDestiny) {
        this.walletDestiny = walletDestiny;
    }

    public String getDt1() {
        return dt1;
    }

    public void setDt1(String dt1) {
        this.dt1 = dt1;
    }

    public String getDt2() {
        return dt2;
    }

    public void setDt2(String dt2) {
        this.dt2 = dt2;
    }

    public String getDt3() {
        return dt3;
    }

    public void setDt3(String dt3) {
        this.dt3 = dt3;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getSigner() {
        return signer;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public String getSignerDsc() {
        return signerDsc;
    }

    public void setSignerDsc(String signerDsc) {
        this.signerDsc = signerDsc;
    }

    public String getSubmiter() {
        return submiter;
    }

    public void setSubmiter(String submiter) {
        this.submiter = submiter;
    }

    public String getSubmiterDsc() {
        return submiterDsc;
    }

    public void setSubmiterDsc(String submiterDsc) {
        this.submiterDsc = submiterDsc;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    /**
     * Returns the live list, not a copy, so changes made through it may also be seen by the pay
     * method it came from.
     */
    public ArrayList<RegistroContable> getRegConts() {
        return regConts;
    }

    /**
     * Replacing the list here ends any sharing with the pay method; null is accepted as given.
     */
    public void setRegConts(ArrayList<RegistroContable> regConts) {
        this.regConts = regConts;
    }
}
