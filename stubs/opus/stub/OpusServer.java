// Sustituto del servidor Opus, que no se puede tener aquí: ver la clase OpusServer y el README.
package opus.stub;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import opus.domain.ErrorMessage;
import opus.domain.accounting.RegistroContable;
import opus.domain.cash.AmountDocConfig;
import opus.domain.cash.AmountDocCurrParams;
import opus.domain.cash.AmountMPConfig;
import opus.domain.cash.CashStartLineConfig;
import opus.domain.cash.CashWindowConfig;
import opus.domain.cash.CheckData;
import opus.domain.cash.ChecksData;
import opus.domain.cash.ExchangeRate;
import opus.domain.cash.PayMethod;
import opus.domain.invoicing.Setting;
import opus.domain.invoicing.StndOutput;
import opus.domain.ui.GenericForm;
import opus.exception.OpusLogicException;

/**
 * Sustituto del servidor Opus, que no se puede tener aquí: atiende el servicio web de caja
 * (POST /opus/cash/método con un arreglo JSON de argumentos) llamando a su propio método del
 * mismo nombre, y calcula las respuestas con los datos de opus-data.json.
 * Uso: OpusServer [puerto] (8080 por omisión).
 */
public class OpusServer {

    private static final String NATIONAL = "00";
    private static final String PATH = "/opus/cash/";

    private final Gson gson = new Gson();
    private final Data data;

    static class Currency {
        String id;
        String symbol;
        double rate;
    }

    static class StoredPayMethod {
        String id;
        String description;
        String currency;
        boolean cash;
        boolean check;
        boolean voucher;
        boolean selMovCta;
        boolean othersDocsExch;
        int diffDays;
        boolean refund;
        boolean che;
        boolean doc;
        @SerializedName("int")
        boolean inter;
        boolean pos;
        boolean tar;
        boolean vou;
        boolean vto;
        String form;
    }

    static class StoredCheck {
        String wallet;
        String currency;
        CheckData check;
    }

    static class Config {
        String defaultValue = "";
        double exchangeRate1;
        double exchangeRate2;
        boolean cancelaDocumentos;
        String debeHaber;
        boolean permiteModificarImporte;
        boolean traeNCenCancelacion;
    }

    static class Data {
        ArrayList<Currency> currencies = new ArrayList<>();
        ArrayList<StoredPayMethod> payMethods = new ArrayList<>();
        Config config = new Config();
        boolean canDuplicateCash;
        boolean diferAccountingEntry;
        Map<String, GenericForm> forms;
        ArrayList<StoredCheck> checks = new ArrayList<>();
        ArrayList<RegistroContable> movements = new ArrayList<>();
    }

    private OpusServer(Data data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("Servidor Opus sustituto en el puerto " + server.getAddress().getPort());
    }

    /** Arranca el servidor en el puerto dado (0 = uno libre). */
    public static HttpServer start(int port) throws IOException {
        Data data;
        try (Reader in = new InputStreamReader(OpusServer.class.getResourceAsStream("/opus-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Data.class);
        }
        OpusServer opus = new OpusServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext(PATH, opus::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PATH.length());
        int status = 200;
        String body;
        try {
            Method method = serviceMethod(name);
            if (method == null) {
                status = 404;
                body = "Servicio inexistente: " + name;
            } else {
                JsonElement json = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
                JsonArray args = json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
                Type[] types = method.getGenericParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = gson.fromJson(args.get(i), types[i]);
                }
                body = gson.toJson(method.invoke(this, values));
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            status = cause instanceof OpusLogicException && name.equals("getOnePayMethod") ? 404 : 500;
            body = String.valueOf(cause.getMessage());
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (status == 200 ? "application/json" : "text/plain") + "; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Method serviceMethod(String name) {
        for (Method m : OpusServer.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && Modifier.isPublic(m.getModifiers()) && !Modifier.isStatic(m.getModifiers())) {
                return m;
            }
        }
        return null;
    }

    // Servicios: mismos nombres y argumentos que OpusCashController.

    public ArrayList<PayMethod> PayMethods(String branch, String profile, String cashId, String targetCashier, boolean bussines, boolean inPay)
            throws OpusLogicException {
        ArrayList<PayMethod> list = new ArrayList<>();
        for (StoredPayMethod m : data.payMethods) {
            if (inPay || m.refund) {
                list.add(toPayMethod(m));
            }
        }
        return list;
    }

    public PayMethod getOnePayMethod(String payMethod) throws OpusLogicException {
        return toPayMethod(payMethod(payMethod));
    }

    public CashWindowConfig getConfig(String currency, String action, String profile, String doc, String option) throws OpusLogicException {
        CashWindowConfig c = new CashWindowConfig();
        c.setOriginalExchangeRate(currency(currency).rate);
        c.setDefaultValue(data.config.defaultValue);
        c.setDateOfExchangeRate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        c.setExchangeRate1(data.config.exchangeRate1);
        c.setExchangeRate2(data.config.exchangeRate2);
        c.setCancelaDocumentos(data.config.cancelaDocumentos);
        c.setDebeHaber(data.config.debeHaber);
        c.setPermiteModificarImporte(data.config.permiteModificarImporte);
        c.setTraeNCenCancelacion(data.config.traeNCenCancelacion);
        return c;
    }

    public CashStartLineConfig getLineConfig(String profile, boolean inPay, String inOrOutType, String principalPayMethod, String changePayMethod,
            double amount1, double amount2, double exchangeRate, String serie, String voucher, String cashId, String branch, boolean isInsert, boolean enabled) {
        CashStartLineConfig c = new CashStartLineConfig();
        c.setPayMethodAccount(principalPayMethod);
        c.setIsAmount1Enabled(true);
        c.setIsAmount1Visible(true);
        c.setIsAmount2Enabled(true);
        c.setIsAmount2Visible(true);
        c.setIsEnabledAccount(true);
        c.setIsVisibleAccount(true);
        c.setIsExchangeRateEnabled(true);
        c.setIsExchangeRateVisible(true);
        return c;
    }

    public boolean canDuplicateCash() {
        return data.canDuplicateCash;
    }

    public boolean getDiferAccountingEntry(String profile) {
        return data.diferAccountingEntry;
    }

    public StndOutput validatePayMethodAccount(String payMethod, String profile, String cashId, boolean bussines, boolean isIn, boolean transfer,
            String action, boolean takeThirdPartyChecks, String branch, String targetCashier, boolean inPay, String currency, boolean isInsert) {
        StndOutput out = new StndOutput();
        StoredPayMethod m = findPayMethod(payMethod);
        if (m == null) {
            out.getMsgErrors().add(new ErrorMessage(unknown(payMethod)));
        } else {
            out.getSettings().add(new Setting("Cambio", !m.currency.equals(currency)));
            out.getSettings().add(new Setting("CamFis", false));
        }
        return out;
    }

    public ExchangeRate getExchangeRate(String payMethod, String currency, String profile, String dateOfExchangeRate, boolean fromInvoicing,
            String exchangeType, boolean isInsert, double exchangeRate1, double exchangeRate2, boolean inPay, boolean isIn, boolean enabled)
            throws OpusLogicException {
        double rate = rate(payMethod(payMethod).currency, currency);
        ExchangeRate er = new ExchangeRate();
        er.setExchangeRate(rate);
        er.setFiscalExchangeRate(rate);
        er.setOriginalExchangeRate(rate);
        return er;
    }

    public AmountMPConfig getAmount(String payMethod, String profile, boolean inPay, boolean isInsert, String currency, double total, double digit,
            double lineAmount, double exchangeRate, double originalExchangeRate, String branch) throws OpusLogicException {
        double pending = Math.max(inPay ? total - digit : digit - total, 0);
        AmountMPConfig am = new AmountMPConfig();
        am.setAmount(toPayMethodCurrency(pending, payMethod(payMethod).currency, currency, exchangeRate));
        return am;
    }

    public StndOutput validateAmountMPCur(String payMethod, String profile, String cashId, boolean bussines, boolean isOut, boolean transfer,
            String action, boolean takeThirdPartyChecks, String branch, boolean inPay, String targetCashier, int cashCount, double amount,
            String signerAccount, String dateOfExchangeRate, String currency) {
        StndOutput out = new StndOutput();
        if (findPayMethod(payMethod) == null) {
            out.getMsgErrors().add(new ErrorMessage(unknown(payMethod)));
        } else if (amount < 0) {
            out.getMsgErrors().add(new ErrorMessage("El importe no puede ser negativo"));
        }
        return out;
    }

    public AmountDocConfig getDocAmount(String payMethod, String profile, boolean inPay, boolean isInsert, String currency, double exchangeRate,
            double originalExchangeRate, double amountMPCur, boolean enabled) throws OpusLogicException {
        AmountDocConfig am = new AmountDocConfig();
        am.setAmount(toDocCurrency(amountMPCur, payMethod(payMethod).currency, currency, exchangeRate));
        return am;
    }

    public AmountDocCurrParams getDocAmountParams(String payMethod, String profile, boolean transfer, double amountMPCur, String currency,
            double exchangeRate, double originalExchangeRate, double amountDocCur) throws OpusLogicException {
        StoredPayMethod m = payMethod(payMethod);
        AmountDocCurrParams am = new AmountDocCurrParams();
        am.setAmountMPCur(toPayMethodCurrency(amountDocCur, m.currency, currency, exchangeRate));
        am.setPayFlagChe(m.che);
        am.setPayFlagDoc(m.doc);
        am.setPayFlagInt(m.inter);
        am.setPayFlagPos(m.pos);
        am.setPayFlagTar(m.tar);
        am.setPayFlagVou(m.vou);
        am.setPayFlagVto(m.vto);
        return am;
    }

    public GenericForm creditCardSolItem(String payMethod, String profile, String branch, boolean fromInvoicing, String serie, String voucher,
            String creditCard, String plan, String cashId) throws OpusLogicException {
        StoredPayMethod m = payMethod(payMethod);
        if (m.form == null) {
            throw new OpusLogicException("El medio de pago " + payMethod + " no solicita datos");
        }
        return data.forms.get(m.form);
    }

    public ChecksData getChecksList(String startWallet, String endWallet, String currencyId, String account, String signerAccount) {
        int start = Integer.parseInt(startWallet);
        int end = Integer.parseInt(endWallet);
        ChecksData cd = new ChecksData();
        for (StoredCheck c : data.checks) {
            int wallet = Integer.parseInt(c.wallet);
            if (wallet >= start && wallet <= end && c.currency.equals(currencyId)) {
                cd.getChecks().add(c.check);
            }
        }
        return cd;
    }

    public ArrayList<RegistroContable> getAccountMovements(String account, String debeHaber) {
        ArrayList<RegistroContable> list = new ArrayList<>();
        for (RegistroContable r : data.movements) {
            if (r.getAccount().equals(account) && r.getDebeHaber().equals(debeHaber)) {
                list.add(r);
            }
        }
        return list;
    }

    // Ayudas

    private static String unknown(String payMethod) {
        return "Medio de pago inexistente: " + payMethod;
    }

    private StoredPayMethod findPayMethod(String id) {
        for (StoredPayMethod m : data.payMethods) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    private StoredPayMethod payMethod(String id) throws OpusLogicException {
        StoredPayMethod m = findPayMethod(id);
        if (m == null) {
            throw new OpusLogicException(unknown(id));
        }
        return m;
    }

    private Currency currency(String id) throws OpusLogicException {
        for (Currency c : data.currencies) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw new OpusLogicException("Moneda inexistente: " + id);
    }

    /** Pesos nacionales por unidad de la moneda extranjera; 1 entre monedas iguales. */
    private double rate(String payMethodCurrency, String docCurrency) throws OpusLogicException {
        if (payMethodCurrency.equals(docCurrency)) {
            return 1;
        }
        return currency(payMethodCurrency.equals(NATIONAL) ? docCurrency : payMethodCurrency).rate;
    }

    private PayMethod toPayMethod(StoredPayMethod m) throws OpusLogicException {
        Currency c = currency(m.currency);
        PayMethod p = new PayMethod();
        p.setId(m.id);
        p.setDescription(m.description);
        p.setCurrencyId(c.id);
        p.setCurrencySymb(c.symbol);
        p.setExchangeRate(rate(c.id, NATIONAL));
        p.setOriginalExchangeRate(rate(c.id, NATIONAL));
        p.setIsCash(m.cash);
        p.setIsCheck(m.check);
        p.setIsVoucher(m.voucher);
        p.setSelMovCta(m.selMovCta);
        p.setOthersDocsExch(m.othersDocsExch);
        p.setDiffDays(m.diffDays);
        return p;
    }

    private static double toDocCurrency(double amount, String payMethodCurrency, String docCurrency, double rate) {
        if (payMethodCurrency.equals(docCurrency)) {
            return amount;
        }
        return round(payMethodCurrency.equals(NATIONAL) ? amount / rate : amount * rate);
    }

    private static double toPayMethodCurrency(double amount, String payMethodCurrency, String docCurrency, double rate) {
        if (payMethodCurrency.equals(docCurrency)) {
            return amount;
        }
        return round(payMethodCurrency.equals(NATIONAL) ? amount * rate : amount / rate);
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100d;
    }
}
