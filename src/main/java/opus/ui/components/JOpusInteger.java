package opus.ui.components;

/**
 * Campo de texto que solo acepta dígitos.
 */
public class JOpusInteger extends JOpusText {

    @Override
    protected boolean isAccepted(String text) {
        return text.chars().allMatch(Character::isDigit);
    }
}
