/*
 * Holds three rates for one pay method: the current one, a fiscal one and the original one, each a
 * double defaulting to 0.0.
 */
package opus.domain.cash;

/**
 * Tipos de cambio de un medio de pago.
 */
public class ExchangeRate {

    /**
     * Nothing here relates the three values; a 0.0 means the setter was never called or was given
     * zero.
     */
    private double exchangeRate;
    private double fiscalExchangeRate;
    private double originalExchangeRate;

    public ExchangeRate() {
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public double getFiscalExchangeRate() {
        return fiscalExchangeRate;
    }

    public void setFiscalExchangeRate(double fiscalExchangeRate) {
        this.fiscalExchangeRate = fiscalExchangeRate;
    }

    public double getOriginalExchangeRate() {
        return originalExchangeRate;
    }

    public void setOriginalExchangeRate(double originalExchangeRate) {
        this.originalExchangeRate = originalExchangeRate;
    }
}
