/*
 * Opens pay-method selection once against the server named by the opus.server system property,
 * then prints the accepted payment lines before the refund lines and exits.
 */
import opus.domain.OpusParameters;
import opus.domain.cash.PayMethodLineData;
import opus.domain.cash.PayMethodsData;
import opus.domain.cash.PreCashConfig;
import opus.ui.cash.SelMP;

/**
 * Ejemplo: la ventana de caja abre SelMP para saldar un documento e imprime las líneas aceptadas.
 * El servidor Opus es el de la propiedad opus.server (por ejemplo localhost:8080).
 */
public class SelMPExample {

    public static void main(String[] args) throws Exception {
        // Arguments map in order to server, path, branch, user, terminal, company and shortUser.
        OpusParameters params = new OpusParameters(System.getProperty("opus.server", "localhost:8080"), "", "0000", "OPERADOR", "124", "99", "Op");
        // shortName is not a constructor argument, so it is set separately.
        params.setShortName("DEMOSA");
        PreCashConfig cParams = new PreCashConfig("00", "00000023", "101232", "00", 2000, "$U", "000001", "0000", true, "11110100", "11110100", "00000023", "001", "S", true, true, "La cuenta 23");
        // execute returns the PayMethodsData read below; the instance passed in starts with two
        // empty lists.
        PayMethodsData data = new SelMP(params, cParams, new PayMethodsData()).execute();
        for (PayMethodLineData line : data.getPayMethods()) {
            print("Pago", line);
        }
        for (PayMethodLineData line : data.getPayRefunds()) {
            print("Devolución", line);
        }
        // Ends the JVM even if non-daemon threads are still running.
        System.exit(0);
    }

    private static void print(String kind, PayMethodLineData line) {
        // Null fields print as the word null.
        System.out.println(kind + ": " + line.getPayAccount() + " " + line.getPayAccountDsc() + " " + line.getCurrencySymb()
                + " " + line.getAmountPMCurrency() + " = " + line.getAmountDocCurrency()
                + " serie " + line.getSerie() + " voucher " + line.getVoucher());
    }
}
