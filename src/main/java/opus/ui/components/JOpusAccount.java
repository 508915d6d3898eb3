package opus.ui.components;

/**
 * Campo de texto para el código de una cuenta.
 */
public class JOpusAccount extends JOpusText {
}
