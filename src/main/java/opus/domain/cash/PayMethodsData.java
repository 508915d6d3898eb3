/*
 * Holds the chosen payment lines and refund lines as two separate lists.
 */
package opus.domain.cash;

import java.util.ArrayList;

/**
 * Líneas de pago y de vuelto elegidas para el documento.
 */
public class PayMethodsData {

    /**
     * Both lists start empty, so a fresh instance iterates zero times; the setters accept any
     * list, including null.
     */
    private ArrayList<PayMethodLineData> payMethods = new ArrayList<>();
    private ArrayList<PayMethodLineData> payRefunds = new ArrayList<>();

    public PayMethodsData() {
    }

    public ArrayList<PayMethodLineData> getPayMethods() {
        return payMethods;
    }

    public void setPayMethods(ArrayList<PayMethodLineData> payMethods) {
        this.payMethods = payMethods;
    }

    public ArrayList<PayMethodLineData> getPayRefunds() {
        return payRefunds;
    }

    public void setPayRefunds(ArrayList<PayMethodLineData> payRefunds) {
        this.payRefunds = payRefunds;
    }
}
