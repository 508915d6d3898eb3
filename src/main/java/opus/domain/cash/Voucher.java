/*
 * Holds one payment-method voucher as a plain mutable bean: a series string, a voucher number
 * string and an amount. Every field stays unset until its setter runs.
 */
package opus.domain.cash;

/**
 * Voucher de un medio de pago: serie, número e importe.
 */
public class Voucher {

    private String serie;
    private String voucher;
    /**
     * Stored as a binary double, so a decimal amount such as 0.1 is only approximated.
     */
    private double amount;

    public Voucher() {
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
