/*
 * Bean for one cheque: number, serie, bank and account with their descriptions, pay date and
 * amount, all held as strings and set through setters.
 */
package opus.domain.cash;

/**
 * Cheque en cartera.
 */
public class CheckData {

    /**
     * Number and serie are strings, so leading zeros survive as given.
     */
    private String number;
    private String serie;
    private String bankId;
    private String bankDescription;
    private String accountId;
    private String accountDescrip;
    /**
     * payDate is unparsed text; no date format is checked here.
     */
    private String payDate;
    /**
     * The amount is a String, not a number, so callers must parse it before any arithmetic; an
     * unparsable value fails only where it is parsed.
     */
    private String amount;

    public CheckData() {
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankDescription() {
        return bankDescription;
    }

    public void setBankDescription(String bankDescription) {
        this.bankDescription = bankDescription;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountDescrip() {
        return accountDescrip;
    }

    public void setAccountDescrip(String accountDescrip) {
        this.accountDescrip = accountDescrip;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
