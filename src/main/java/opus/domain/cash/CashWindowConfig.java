/*
 * Bean for settings of the pay-method window: exchange rates, a default value, the rate date, a
 * debeHaber string and three behavior switches. Values arrive only through setters.
 */
package opus.domain.cash;

/**
 * Configuración de la ventana de medios de pago.
 */
public class CashWindowConfig {

    /**
     * originalExchangeRate is stored apart from exchangeRate1 and exchangeRate2; nothing here
     * derives one from the others, and all three default to 0.0.
     */
    private double originalExchangeRate;
    private String defaultValue;
    /**
     * The date is plain text, so nothing here checks its format.
     */
    private String dateOfExchangeRate;
    private double exchangeRate1;
    private double exchangeRate2;
    /**
     * The switches cancelaDocumentos, permiteModificarImporte and traeNCenCancelacion all default
     * to false.
     */
    private boolean cancelaDocumentos;
    /**
     * Free string; unlike the D or H note on RegistroContable, nothing here restricts its values.
     */
    private String debeHaber;
    private boolean permiteModificarImporte;
    private boolean traeNCenCancelacion;

    /**
     * Leaves strings null, rates 0.0 and switches false.
     */
    public CashWindowConfig() {
    }

    public double getOriginalExchangeRate() {
        return originalExchangeRate;
    }

    public void setOriginalExchangeRate(double originalExchangeRate) {
        this.originalExchangeRate = originalExchangeRate;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDateOfExchangeRate() {
        return dateOfExchangeRate;
    }

    public void setDateOfExchangeRate(String dateOfExchangeRate) {
        this.dateOfExchangeRate = dateOfExchangeRate;
    }

    public double getExchangeRate1() {
        return exchangeRate1;
    }

    public void setExchangeRate1(double exchangeRate1) {
        this.exchangeRate1 = exchangeRate1;
    }

    public double getExchangeRate2() {
        return exchangeRate2;
    }

    public void setExchangeRate2(double exchangeRate2) {
        this.exchangeRate2 = exchangeRate2;
    }

    public boolean getCancelaDocumentos() {
        return cancelaDocumentos;
    }

    public void setCancelaDocumentos(boolean cancelaDocumentos) {
        this.cancelaDocumentos = cancelaDocumentos;
    }

    public String getDebeHaber() {
        return debeHaber;
    }

    public void setDebeHaber(String debeHaber) {
        this.debeHaber = debeHaber;
    }

    public boolean getPermiteModificarImporte() {
        return permiteModificarImporte;
    }

    public void setPermiteModificarImporte(boolean permiteModificarImporte) {
        this.permiteModificarImporte = permiteModificarImporte;
    }

    public boolean getTraeNCenCancelacion() {
        return traeNCenCancelacion;
    }

    public void setTraeNCenCancelacion(boolean traeNCenCancelacion) {
        this.traeNCenCancelacion = traeNCenCancelacion;
    }
}
