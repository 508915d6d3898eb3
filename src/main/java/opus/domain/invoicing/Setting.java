/*
 * Pairs an attribute name with an enabled flag. The two-argument constructor fills both at once;
 * the no-argument one leaves the name null and the flag false until the setters run.
 */
package opus.domain.invoicing;

/**
 * Atributo habilitado o no.
 */
public class Setting {

    private String attribute;
    private boolean enabled;

    public Setting() {
    }

    public Setting(String attribute, boolean enabled) {
        this.attribute = attribute;
        this.enabled = enabled;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
