/*
 * Plain bean for one accounting entry of an account, with text fields and two amounts; PayMethod
 * and PayMethodLineData each hold a list of these. Every value is set through setters, since the
 * only constructor takes no arguments.
 */
package opus.domain.accounting;

/**
 * Movimiento contable de una cuenta.
 */
public class RegistroContable {

    private String account;
    /**
     * Sequence number; defaults to 0 until set.
     */
    private int secuency;
    private String terminalId;
    /**
     * Kept as text, so nothing here checks the format the getter documents.
     */
    private String date;
    private String document;
    private String description;
    /**
     * Stored as a free string; the D or H rule on the getter is not enforced here.
     */
    private String debeHaber;
    /**
     * amount and selectedAmount are independent doubles defaulting to 0.0; nothing here ties
     * selectedAmount to amount.
     */
    private double amount;
    private double selectedAmount;

    public RegistroContable() {
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getSecuency() {
        return secuency;
    }

    public void setSecuency(int secuency) {
        this.secuency = secuency;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /** Fecha del movimiento, dd/MM/yyyy. */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** "D" (debe) o "H" (haber). */
    public String getDebeHaber() {
        return debeHaber;
    }

    public void setDebeHaber(String debeHaber) {
        this.debeHaber = debeHaber;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getSelectedAmount() {
        return selectedAmount;
    }

    public void setSelectedAmount(double selectedAmount) {
        this.selectedAmount = selectedAmount;
    }
}
