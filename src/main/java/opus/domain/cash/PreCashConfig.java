/*
 * Bean carrying the cash context used to open pay-method selection: currency, account, document,
 * amount, cash id, branch, default pay methods and several switches. The seventeen-argument
 * constructor sets all but three fields; action, fromInvoicing and cashCount keep their
 * initializers unless their setters are called.
 */
package opus.domain.cash;

/**
 * Contexto de caja con que se abre la selección de medios de pago.
 */
public class PreCashConfig {

    /**
     * Currency id; currSimb holds the symbol separately, as with the example's "$U".
     */
    private String currency;
    private String account;
    private String doc;
    private String profile;
    /**
     * A double; the example passes the int 2000, which widens to 2000.0.
     */
    private double amount;
    private String currSimb;
    private String cashId;
    private String branch;
    /**
     * Booleans are read with isBussines and isTransfer but with getTakeThirdPartyChecks and
     * getFromInvoicing, so check the exact accessor before use.
     */
    private boolean bussines;
    /**
     * Two adjacent String defaults; swapping them still compiles, and the example passes the same
     * value for both.
     */
    private String defaultPrincipalPayMethod;
    private String defaultChangePayMethod;
    /**
     * signerAccount is a separate value from account, though the example sets both to the same
     * string.
     */
    private String signerAccount;
    private String targetCashier;
    private String inOrOutType;
    private boolean transfer;
    private boolean takeThirdPartyChecks;
    private String accountDesc;
    /**
     * Starts as an empty string rather than null, so it stays non-null until a setter says
     * otherwise.
     */
    private String action = "";
    /**
     * fromInvoicing defaults to false and cashCount to 0; no constructor sets either.
     */
    private boolean fromInvoicing = false;
    private int cashCount = 0;

    /**
     * Leaves every field null, 0 or false except action, which stays an empty string.
     */
    public PreCashConfig() {
    }

    /**
     * Seventeen positional arguments, thirteen of them Strings, are stored without validation or
     * null checks; because many neighbors share a type, a swapped pair compiles silently.
     */
    public PreCashConfig(String currency, String account, String doc, String profile, double amount, String currSimb,
            String cashId, String branch, boolean bussines, String defaultPrincipalPayMethod, String defaultChangePayMethod,
            String signerAccount, String targetCashier, String inOrOutType, boolean transfer, boolean takeThirdPartyChecks, String accountDesc) {
        this.currency = currency;
        this.account = account;
        this.doc = doc;
        this.profile = profile;
        // Stored as given, so zero or negative amounts pass through.
        this.amount = amount;
        this.currSimb = currSimb;
        this.cashId = cashId;
        this.branch = branch;
        this.bussines = bussines;
        this.defaultPrincipalPayMethod = defaultPrincipalPayMethod;
        this.defaultChangePayMethod = defaultChangePayMethod;
        this.signerAccount = signerAccount;
        this.targetCashier = targetCashier;
        this.inOrOutType = inOrOutType;
        this.transfer = transfer;
        this.takeThirdPartyChecks = takeThirdPartyChecks;
        this.accountDesc = accountDesc;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrSimb() {
        return currSimb;
    }

    public void setCurrSimb(String currSimb) {
        this.currSimb = currSimb;
    }

    public String getCashId() {
        return cashId;
    }

    public void setCashId(String cashId) {
        this.cashId = cashId;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public boolean isBussines() {
        return bussines;
    }

    public void setBussines(boolean bussines) {
        this.bussines = bussines;
    }

    public String getDefaultPrincipalPayMethod() {
        return defaultPrincipalPayMethod;
    }

    public void setDefaultPrincipalPayMethod(String defaultPrincipalPayMethod) {
        this.defaultPrincipalPayMethod = defaultPrincipalPayMethod;
    }

    public String getDefaultChangePayMethod() {
        return defaultChangePayMethod;
    }

    public void setDefaultChangePayMethod(String defaultChangePayMethod) {
        this.defaultChangePayMethod = defaultChangePayMethod;
    }

    public String getSignerAccount() {
        return signerAccount;
    }

    public void setSignerAccount(String signerAccount) {
        this.signerAccount = signerAccount;
    }

    public String getTargetCashier() {
        return targetCashier;
    }

    public void setTargetCashier(String targetCashier) {
        this.targetCashier = targetCashier;
    }

    public String getInOrOutType() {
        return inOrOutType;
    }

    public void setInOrOutType(String inOrOutType) {
        this.inOrOutType = inOrOutType;
    }

    public boolean isTransfer() {
        return transfer;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    public boolean getTakeThirdPartyChecks() {
        return takeThirdPartyChecks;
    }

    public void setTakeThirdPartyChecks(boolean takeThirdPartyChecks) {
        this.takeThirdPartyChecks = takeThirdPartyChecks;
    }

    public String getAccountDesc() {
        return accountDesc;
    }

    public void setAccountDesc(String accountDesc) {
        this.accountDesc = accountDesc;
    }

    public String getAction() {
        return action;
    }

    /**
     * Accepts any value, including null, which replaces the empty-string default.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public boolean getFromInvoicing() {
        return fromInvoicing;
    }

    public void setFromInvoicing(boolean fromInvoicing) {
        this.fromInvoicing = fromInvoicing;
    }

    public int getCashCount() {
        return cashCount;
    }

    /**
     * Any int is accepted, including negatives; nothing here derives or checks the count.
     */
    public void setCashCount(int cashCount) {
        this.cashCount = cashCount;
    }
}
