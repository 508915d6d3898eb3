/*
 * Client for the cash web service. Each public method names a remote operation and a result type,
 * then hands its arguments to call. call posts them as one JSON array and parses the reply into
 * that type with Gson. Arguments are serialized in parameter order, so the server reads them by
 * position, not by name. A reply other than 200 becomes an OpusLogicException carrying the
 * response body, while I/O failures propagate as their own exceptions. Nothing is kept between
 * calls apart from the shared parameters and Gson instance.
 */
package opus.ws.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import opus.domain.OpusParameters;
import opus.domain.accounting.RegistroContable;
import opus.domain.cash.AmountDocConfig;
import opus.domain.cash.AmountDocCurrParams;
import opus.domain.cash.AmountMPConfig;
import opus.domain.cash.CashStartLineConfig;
import opus.domain.cash.CashWindowConfig;
import opus.domain.cash.ChecksData;
import opus.domain.cash.ExchangeRate;
import opus.domain.cash.PayMethod;
import opus.domain.invoicing.StndOutput;
import opus.domain.ui.GenericForm;
import opus.exception.OpusLogicException;

/**
 * Cliente del servicio web de caja del servidor Opus: cada método envía sus argumentos
 * como un arreglo JSON a http://servidor/opus/cash/método y lee la respuesta.
 */
public class OpusCashController {

    private final OpusParameters params;
    /**
     * One Gson instance serves every call.
     */
    private final Gson gson = new Gson();

    public OpusCashController(OpusParameters params) {
        this.params = params;
    }

    public ArrayList<PayMethod> PayMethods(String branch, String profile, String cashId, String targetCashier, boolean bussines, boolean inPay) throws Exception {
        // A TypeToken is needed because a generic list type has no class literal. The anonymous
        // subclass preserves the element type, so Gson builds PayMethod elements instead of
        // generic maps.
        return call("PayMethods", new TypeToken<ArrayList<PayMethod>>() {}.getType(), branch, profile, cashId, targetCashier, bussines, inPay);
    }

    public PayMethod getOnePayMethod(String payMethod) throws Exception {
        return call("getOnePayMethod", PayMethod.class, payMethod);
    }

    public CashWindowConfig getConfig(String currency, String action, String profile, String doc, String option) throws Exception {
        return call("getConfig", CashWindowConfig.class, currency, action, profile, doc, option);
    }

    public CashStartLineConfig getLineConfig(String profile, boolean inPay, String inOrOutType, String principalPayMethod, String changePayMethod,
            double amount1, double amount2, double exchangeRate, String serie, String voucher, String cashId, String branch, boolean isInsert, boolean enabled) throws Exception {
        // The fourteen values are sent in this order and read by position, so reordering them
        // changes their meaning on the server.
        return call("getLineConfig", CashStartLineConfig.class, profile, inPay, inOrOutType, principalPayMethod, changePayMethod,
                amount1, amount2, exchangeRate, serie, voucher, cashId, branch, isInsert, enabled);
    }

    public boolean canDuplicateCash() throws Exception {
        // With no arguments, the request body is the empty JSON array [].
        return call("canDuplicateCash", boolean.class);
    }

    public boolean getDiferAccountingEntry(String profile) throws Exception {
        return call("getDiferAccountingEntry", boolean.class, profile);
    }

    public StndOutput validatePayMethodAccount(String payMethod, String profile, String cashId, boolean bussines, boolean isIn, boolean transfer,
            String action, boolean takeThirdPartyChecks, String branch, String targetCashier, boolean inPay, String currency, boolean isInsert) throws Exception {
        return call("validatePayMethodAccount", StndOutput.class, payMethod, profile, cashId, bussines, isIn, transfer, action,
                takeThirdPartyChecks, branch, targetCashier, inPay, currency, isInsert);
    }

    public ExchangeRate getExchangeRate(String payMethod, String currency, String profile, String dateOfExchangeRate, boolean fromInvoicing,
            String exchangeType, boolean isInsert, double exchangeRate1, double exchangeRate2, boolean inPay, boolean isIn, boolean enabled) throws Exception {
        return call("getExchangeRate", ExchangeRate.class, payMethod, currency, profile, dateOfExchangeRate, fromInvoicing, exchangeType,
                isInsert, exchangeRate1, exchangeRate2, inPay, isIn, enabled);
    }

    public AmountMPConfig getAmount(String payMethod, String profile, boolean inPay, boolean isInsert, String currency, double total, double digit,
            double lineAmount, double exchangeRate, double originalExchangeRate, String branch) throws Exception {
        return call("getAmount", AmountMPConfig.class, payMethod, profile, inPay, isInsert, currency, total, digit, lineAmount, exchangeRate,
                originalExchangeRate, branch);
    }

    public StndOutput validateAmountMPCur(String payMethod, String profile, String cashId, boolean bussines, boolean isOut, boolean transfer,
            String action, boolean takeThirdPartyChecks, String branch, boolean inPay, String targetCashier, int cashCount, double amount,
            String signerAccount, String dateOfExchangeRate, String currency) throws Exception {
        // All sixteen values are sent in this order. cashCount is sent as a JSON integer and
        // amount as a JSON number.
        return call("validateAmountMPCur", StndOutput.class, payMethod, profile, cashId, bussines, isOut, transfer, action, takeThirdPartyChecks,
                branch, inPay, targetCashier, cashCount, amount, signerAccount, dateOfExchangeRate, currency);
    }

    public AmountDocConfig getDocAmount(String payMethod, String profile, boolean inPay, boolean isInsert, String currency, double exchangeRate,
            double originalExchangeRate, double amountMPCur, boolean enabled) throws Exception {
        return call("getDocAmount", AmountDocConfig.class, payMethod, profile, inPay, isInsert, currency, exchangeRate, originalExchangeRate,
                amountMPCur, enabled);
    }

    public AmountDocCurrParams getDocAmountParams(String payMethod, String profile, boolean transfer, double amountMPCur, String currency,
            double exchangeRate, double originalExchangeRate, double amountDocCur) throws Exception {
        return call("getDocAmountParams", AmountDocCurrParams.class, payMethod, profile, transfer, amountMPCur, currency, exchangeRate,
                originalExchangeRate, amountDocCur);
    }

    public GenericForm creditCardSolItem(String payMethod, String profile, String branch, boolean fromInvoicing, String serie, String voucher,
            String creditCard, String plan, String cashId) throws Exception {
        return call("creditCardSolItem", GenericForm.class, payMethod, profile, branch, fromInvoicing, serie, voucher, creditCard, plan, cashId);
    }

    public ChecksData getChecksList(String startWallet, String endWallet, String currencyId, String account, String signerAccount) throws Exception {
        return call("getChecksList", ChecksData.class, startWallet, endWallet, currencyId, account, signerAccount);
    }

    public ArrayList<RegistroContable> getAccountMovements(String account, String debeHaber) throws Exception {
        // Like PayMethods, needs a TypeToken to keep the RegistroContable element type.
        return call("getAccountMovements", new TypeToken<ArrayList<RegistroContable>>() {}.getType(), account, debeHaber);
    }

    private <T> T call(String method, Type resultType, Object... args) throws Exception {
        // The system property opus.server, when set, overrides the server taken from the
        // parameters. Its value, which may include a port such as host:8080, is placed unchanged
        // before the /opus/cash/ path and the method name.
        String server = System.getProperty("opus.server", params.getServer());
        HttpURLConnection con = (HttpURLConnection) URI.create("http://" + server + "/opus/cash/" + method).toURL().openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        // Varargs arrive as an Object array, so Gson writes a JSON array such as ["x",true,12.5]
        // for a String, a boolean and a double. The try-with-resources closes the stream, ending
        // the request body, before the status is read.
        try (OutputStream out = con.getOutputStream()) {
            out.write(gson.toJson(args).getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request if it has not gone yet and waits for the reply status.
        int status = con.getResponseCode();
        // For a non-200 status, the body comes from the error stream, which is null when the
        // server sent none; read turns that into an empty string.
        String body = read(status == HttpURLConnection.HTTP_OK ? con.getInputStream() : con.getErrorStream());
        // The body has already been read in full, so the connection is released before parsing.
        con.disconnect();
        if (status != HttpURLConnection.HTTP_OK) {
            // Any status other than 200, including other 2xx codes, is reported as a business
            // error whose message is the raw reply body.
            throw new OpusLogicException(body);
        }
        // The unchecked conversion to T relies on each caller passing a type that matches its own
        // return type.
        return gson.fromJson(body, resultType);
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            // Lets call treat a missing error body as empty text.
            return "";
        }
        // Try-with-resources on an existing effectively final variable closes the stream once
        // readAllBytes has finished.
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
