/*
 * Mutable bean for one pay method: identity, currency and rates first, then the details entered
 * when it is chosen, plus a list of accounting entries. The three-argument PayMethodLineData
 * constructor reads most of these fields to build a payment or refund line, adding only the two
 * amounts. After that copy, later changes to this pay method do not reach the line, except changes
 * made to the shared regConts list.
 */
package opus.domain.cash;

import java.util.ArrayList;
import opus.domain.accounting.RegistroContable;

/**
 * Medio de pago: datos del servidor y los que se ingresan al elegirlo (serie, voucher, vencimiento, tarjeta, cheque, movimientos).
 */
public class PayMethod {

    /**
     * Copied into the line as payAccount; description becomes payAccountDsc.
     */
    private String id;
    private String description;
    private String currencyId;
    private String currencySymb;
    /**
     * Both rates are copied into the line unchanged; nothing here computes one from the other.
     */
    private double exchangeRate;
    private double originalExchangeRate;
    /**
     * Defaults to 0 and is copied as is.
     */
    private int diffDays;
    /**
     * isCash is copied into the line's cash field.
     */
    private boolean isCash;
    /**
     * isCheck and selMovCta are not read by the PayMethodLineData constructor, so they stay on the
     * pay method only.
     */
    private boolean isCheck;
    /**
     * The accessors for isVoucher and isXnet are isIsVoucher and isIsXnet, unlike the getIsX form
     * used for isCash and isCheck; callers must use these exact names.
     */
    private boolean isVoucher;
    private boolean isXnet;
    /**
     * Copied into the line as othersDocsExchange.
     */
    private boolean othersDocsExch;
    private boolean selMovCta;
    /**
     * From serie through documentType, each string is copied verbatim into the line; all are null
     * until set.
     */
    private String serie;
    private String voucher;
    private String expDate;
    private String creDeb;
    private String creditCard;
    private String plan;
    private String wallet;
    private String walletDestiny;
    /**
     * dt1, dt2 and dt3 are copied to the line under the same names.
     */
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
     * Starts as an empty list and is null only if a setter passes null.
     */
    private ArrayList<RegistroContable> regConts = new ArrayList<>();

    /**
     * Leaves strings null, numbers 0, flags false and regConts empty.
     */
    public PayMethod() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getDiffDays() {
        return diffDays;
    }

    public void setDiffDays(int diffDays) {
        this.diffDays = diffDays;
    }

    public boolean getIsCash() {
        return isCash;
    }

    public void setIsCash(boolean isCash) {
        this.isCash = isCash;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isIsVoucher() {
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

    public boolean getOthersDocsExch() {
        return othersDocsExch;
    }

    public void setOthersDocsExch(boolean othersDocsExch) {
        this.othersDocsExch = othersDocsExch;
    }

    public boolean getSelMovCta() {
        return selMovCta;
    }

    public void setSelMovCta(boolean selMovCta) {
        this.selMovCta = selMovCta;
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
     * Returns the live list, not a copy, so changes made through it reach lines already built from
     * this pay method while this list is set.
     */
    public ArrayList<RegistroContable> getRegConts() {
        return regConts;
    }

    /**
     * Replacing the list after a line was built leaves that line on the old list, while adding
     * entries to the same list shows in both objects because the line keeps the reference.
     */
    public void setRegConts(ArrayList<RegistroContable> regConts) {
        this.regConts = regConts;
    }
}
