package opus.domain.cash;

/**
 * Importe en la moneda del documento propuesto por el servidor.
 */
public class AmountDocConfig {

    private double amount;

    public AmountDocConfig() {
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
