/*
 * Lets the user drag the window that contains a component. mousePressed records the pointer and
 * window positions on screen, and mouseDragged moves the window by the pointer's offset from that
 * start. It must be registered as both a mouse and a mouse-motion listener, and a press must
 * precede any drag.
 */
package opus.ui.listeners;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Permite arrastrar la ventana sin decoración que contiene el componente.
 */
public class MoveMouseListener extends MouseAdapter {

    private final JComponent target;
    private Point startDrag;
    private Point startLocation;

    public MoveMouseListener(JComponent target) {
        this.target = target;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        startDrag = e.getLocationOnScreen();
        startLocation = SwingUtilities.getWindowAncestor(target).getLocation();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        Point current = e.getLocationOnScreen();
        Window window = SwingUtilities.getWindowAncestor(target);
        // Pressing at (100,100) with the window at (50,50), then dragging to (130,90), moves the
        // window to (80,40).
        window.setLocation(startLocation.x + current.x - startDrag.x, startLocation.y + current.y - startDrag.y);
    }
}
