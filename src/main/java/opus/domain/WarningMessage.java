/*
 * Carries one warning text, set by the constructor or the setter; the no-argument constructor
 * leaves it null.
 */
package opus.domain;

public class WarningMessage {

    private String text;

    public WarningMessage() {
    }

    public WarningMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
