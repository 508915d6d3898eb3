/*
 * Shows modal error and warning message boxes with no parent window. Each one blocks until the
 * user closes it.
 */
package opus.ui.tools;

import javax.swing.JOptionPane;

/**
 * Mensajes al usuario.
 */
public class OpusMsgDialog {

    public static void showErrorMessageDialog(String title, String msg) {
        JOptionPane.showMessageDialog(null, msg, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void showWarningMessageDialog(String title, String msg) {
        JOptionPane.showMessageDialog(null, msg, title, JOptionPane.WARNING_MESSAGE);
    }
}
