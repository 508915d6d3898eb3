/*
 * Carries the outcome of a validation as three lists: attribute settings, warnings and errors.
 * Each list starts empty rather than null, so a caller can iterate it or read its size without a
 * check. The getters return the live lists and the setters replace the stored reference, so
 * changes made through either affect this object.
 */
package opus.domain.invoicing;

import java.util.ArrayList;
import opus.domain.ErrorMessage;
import opus.domain.WarningMessage;

/**
 * Salida estándar de una validación: atributos, advertencias y errores.
 */
public class StndOutput {

    private ArrayList<Setting> settings = new ArrayList<>();
    private ArrayList<WarningMessage> msgWarnings = new ArrayList<>();
    private ArrayList<ErrorMessage> msgErrors = new ArrayList<>();

    public StndOutput() {
    }

    public ArrayList<Setting> getSettings() {
        return settings;
    }

    public void setSettings(ArrayList<Setting> settings) {
        this.settings = settings;
    }

    public ArrayList<WarningMessage> getMsgWarnings() {
        return msgWarnings;
    }

    public void setMsgWarnings(ArrayList<WarningMessage> msgWarnings) {
        this.msgWarnings = msgWarnings;
    }

    public ArrayList<ErrorMessage> getMsgErrors() {
        return msgErrors;
    }

    public void setMsgErrors(ArrayList<ErrorMessage> msgErrors) {
        this.msgErrors = msgErrors;
    }
}
