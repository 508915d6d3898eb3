/*
 * Carries one error text, set by the constructor or the setter; the no-argument constructor leaves
 * it null.
 */
package opus.domain;

public class ErrorMessage {

    private String text;

    public ErrorMessage() {
    }

    public ErrorMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
