package opus.domain.cash;

/**
 * Importe en la moneda del medio de pago propuesto por el servidor.
 */
public class AmountMPConfig {

    private double amount;

    public AmountMPConfig() {
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
