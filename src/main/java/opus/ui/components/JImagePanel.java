package opus.ui.components;

/**
 * Panel de fondo de los formularios.
 */
public class JImagePanel extends javax.swing.JPanel {

    public JImagePanel() {
    }
}
