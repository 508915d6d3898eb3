package opus.ui.tools;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Utilidades de ventanas.
 */
public class UITools {

    /**
     * Centra la ventana en la pantalla.
     */
    public static void centerWindow(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        window.setLocation((screen.width - window.getWidth()) / 2, (screen.height - window.getHeight()) / 2);
    }
}
