/*
 * Bean describing how one pay-method line starts: its account and four enabled/visible pairs for
 * the first amount, the second amount, the account and the exchange rate. It only stores values;
 * nothing here enforces a relation between a field being enabled and being visible.
 */
package opus.domain.cash;

/**
 * Configuración inicial de una línea de medio de pago.
 */
public class CashStartLineConfig {

    /**
     * Account of the pay method the line starts with; null until set.
     */
    private String payMethodAccount;
    /**
     * Booleans default to false, so a freshly built config has every enabled and visible flag
     * false until the setters run.
     */
    private boolean isAmount1Enabled;
    private boolean isAmount1Visible;
    private boolean isAmount2Enabled;
    private boolean isAmount2Visible;
    /**
     * The account and exchange-rate flags use a different word order in their names than the
     * amount flags; their accessors are getIsEnabledAccount, getIsVisibleAccount,
     * getIsExchangeRateVisible and getIsExchangeRateEnabled.
     */
    private boolean isEnabledAccount;
    private boolean isVisibleAccount;
    private boolean isExchangeRateVisible;
    private boolean isExchangeRateEnabled;

    public CashStartLineConfig() {
    }

    public String getPayMethodAccount() {
        return payMethodAccount;
    }

    public void setPayMethodAccount(String payMethodAccount) {
        this.payMethodAccount = payMethodAccount;
    }

    public boolean getIsAmount1Enabled() {
        return isAmount1Enabled;
    }

    public void setIsAmount1Enabled(boolean isAmount1Enabled) {
        this.isAmount1Enabled = isAmount1Enabled;
    }

    public boolean getIsAmount1Visible() {
        return isAmount1Visible;
    }

    public void setIsAmount1Visible(boolean isAmount1Visible) {
        this.isAmount1Visible = isAmount1Visible;
    }

    public boolean getIsAmount2Enabled() {
        return isAmount2Enabled;
    }

    public void setIsAmount2Enabled(boolean isAmount2Enabled) {
        this.isAmount2Enabled = isAmount2Enabled;
    }

    public boolean getIsAmount2Visible() {
        return isAmount2Visible;
    }

    public void setIsAmount2Visible(boolean isAmount2Visible) {
        this.isAmount2Visible = isAmount2Visible;
    }

    public boolean getIsEnabledAccount() {
        return isEnabledAccount;
    }

    public void setIsEnabledAccount(boolean isEnabledAccount) {
        this.isEnabledAccount = isEnabledAccount;
    }

    public boolean getIsVisibleAccount() {
        return isVisibleAccount;
    }

    public void setIsVisibleAccount(boolean isVisibleAccount) {
        this.isVisibleAccount = isVisibleAccount;
    }

    public boolean getIsExchangeRateVisible() {
        return isExchangeRateVisible;
    }

    public void setIsExchangeRateVisible(boolean isExchangeRateVisible) {
        this.isExchangeRateVisible = isExchangeRateVisible;
    }

    public boolean getIsExchangeRateEnabled() {
        return isExchangeRateEnabled;
    }

    public void setIsExchangeRateEnabled(boolean isExchangeRateEnabled) {
        this.isExchangeRateEnabled = isExchangeRateEnabled;
    }
}
