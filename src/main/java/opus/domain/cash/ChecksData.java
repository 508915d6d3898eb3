package opus.domain.cash;

import java.util.ArrayList;

/**
 * Cheques en cartera de un medio de pago.
 */
public class ChecksData {

    private ArrayList<CheckData> checks = new ArrayList<>();

    public ChecksData() {
    }

    public ArrayList<CheckData> getChecks() {
        return checks;
    }

    public void setChecks(ArrayList<CheckData> checks) {
        this.checks = checks;
    }
}
