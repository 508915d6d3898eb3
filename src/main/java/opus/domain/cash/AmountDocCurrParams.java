/*
 * Bean pairing one amount in the pay-method currency with seven independent boolean flags for
 * cheque, document, interest, POS, card, voucher and due-date handling. All values come in through
 * setters; nothing here derives one flag from another or from the amount.
 */
package opus.domain.cash;

/**
 * Importe en la moneda del medio de pago y las marcas del medio de pago (cheque, documento, interés, POS, tarjeta, voucher, vencimiento).
 */
public class AmountDocCurrParams {

    /**
     * Defaults to 0.0; nothing here converts it to the document currency.
     */
    private double amountMPCur;
    /**
     * Each flag defaults to false until its setter is called, and any combination of flags may be
     * true at once.
     */
    private boolean payFlagChe;
    private boolean payFlagDoc;
    private boolean payFlagInt;
    private boolean payFlagPos;
    private boolean payFlagTar;
    private boolean payFlagVou;
    private boolean payFlagVto;

    /**
     * Leaves the amount at 0.0 and every flag false.
     */
    public AmountDocCurrParams() {
    }

    public double getAmountMPCur() {
        return amountMPCur;
    }

    public void setAmountMPCur(double amountMPCur) {
        this.amountMPCur = amountMPCur;
    }

    public boolean getPayFlagChe() {
        return payFlagChe;
    }

    public void setPayFlagChe(boolean payFlagChe) {
        this.payFlagChe = payFlagChe;
    }

    public boolean getPayFlagDoc() {
        return payFlagDoc;
    }

    public void setPayFlagDoc(boolean payFlagDoc) {
        this.payFlagDoc = payFlagDoc;
    }

    public boolean getPayFlagInt() {
        return payFlagInt;
    }

    public void setPayFlagInt(boolean payFlagInt) {
        this.payFlagInt = payFlagInt;
    }

    public boolean getPayFlagPos() {
        return payFlagPos;
    }

    public void setPayFlagPos(boolean payFlagPos) {
        this.payFlagPos = payFlagPos;
    }

    public boolean getPayFlagTar() {
        return payFlagTar;
    }

    public void setPayFlagTar(boolean payFlagTar) {
        this.payFlagTar = payFlagTar;
    }

    public boolean getPayFlagVou() {
        return payFlagVou;
    }

    public void setPayFlagVou(boolean payFlagVou) {
        this.payFlagVou = payFlagVou;
    }

    public boolean getPayFlagVto() {
        return payFlagVto;
    }

    public void setPayFlagVto(boolean payFlagVto) {
        this.payFlagVto = payFlagVto;
    }
}
