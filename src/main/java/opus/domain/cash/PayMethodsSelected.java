package opus.domain.cash;

import java.util.ArrayList;

/**
 * Líneas de pago y de vuelto seleccionadas en la ventana de medios de pago.
 */
public class PayMethodsSelected {

    private ArrayList<PayMethodLineData> payLines;
    private ArrayList<PayMethodLineData> refLines;

    public PayMethodsSelected(ArrayList<PayMethodLineData> payLines, ArrayList<PayMethodLineData> refLines) {
        this.payLines = payLines;
        this.refLines = refLines;
    }

    public ArrayList<PayMethodLineData> getPayLines() {
        return payLines;
    }

    public ArrayList<PayMethodLineData> getRefLines() {
        return refLines;
    }
}
