package opus;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.rules.ExternalResource;

import com.sun.net.httpserver.HttpServer;

/**
 * Drives modal dialogs in tests: opens them on a worker thread, finds the showing window, reads its
 * private fields by name, acts on the event thread and answers the JOptionPanes it shows.
 */
public class DialogDriver {

    /**
     * A cached pool lets several openers block at once, one per nested modal dialog.
     */
    private static final ExecutorService worker = Executors.newCachedThreadPool();

    /** Runs what opens (and waits for) a modal dialog on a worker thread. */
    public static <T> Future<T> open(Callable<T> opener) {
        return worker.submit(opener);
    }

    /** The result of an opened dialog, once it has closed. */
    public static <T> T result(Future<T> f) throws Exception {
        // Fails with a TimeoutException if the dialog is still open after 20 seconds.
        return f.get(20, TimeUnit.SECONDS);
    }

    /** Waits for a showing window of that class. */
    public static <W extends Window> W window(Class<W> type) throws Exception {
        // Polls every 50 ms for up to 20 s. The sync first lets pending show events run.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            sync();
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && type.isInstance(w)) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No se mostró " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not its superclasses. A wrong T
        // fails with ClassCastException at the caller.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /** Runs on the event thread without waiting: an action may open a modal dialog. */
    public static void later(Runnable r) throws Exception {
        EventQueue.invokeLater(r);
        // A modal dialog opened by r runs its own event loop, which still handles the sync marker,
        // so this returns even while r is blocked.
        sync();
    }

    /**
     * Like later(), but the returned future ends when the action is over, modal dialogs it opened included
     * (sync() alone may return while the action still waits on a nested dialog).
     */
    public static Future<Void> act(Runnable r) throws Exception {
        // The task completes only when r returns, that is, after any modal dialog it opened has
        // closed.
        FutureTask<Void> task = new FutureTask<>(r, null);
        later(task);
        return task;
    }

    /** Waits until the event thread has handled what was queued before. */
    public static void sync() throws Exception {
        // The empty task is a barrier. It must not be called on the event thread, where
        // invokeAndWait throws.
        EventQueue.invokeAndWait(() -> { });
    }

    public static void click(AbstractButton b) throws Exception {
        later(b::doClick);
    }

    public static void type(JTextComponent c, String text) throws Exception {
        later(() -> c.setText(text));
    }

    /** Selects a row of the grid and clicks it. */
    public static void select(JTable grd, int row) throws Exception {
        later(() -> {
            grd.setRowSelectionInterval(row, row);
            // Listeners that load the clicked row react to the mouse click, not to the selection
            // alone.
            grd.dispatchEvent(new MouseEvent(grd, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
    }

    /** A class rule that starts the stand-in Opus server on a free port, points opus.server at it and stops it after the class. */
    public static ExternalResource opusServer() {
        return new ExternalResource() {
            private HttpServer srv;

            @Override
            protected void before() throws Exception {
                // Port 0 lets the system pick a free port. The property must be set before any
                // dialog reads it.
                srv = opus.stub.OpusServer.start(0);
                System.setProperty("opus.server", "localhost:" + srv.getAddress().getPort());
            }

            @Override
            protected void after() {
                srv.stop(0);
            }
        };
    }

    /** Tells the focus listeners of the component that it lost the focus to the opposite one; the future ends with them. */
    public static Future<Void> focusLost(Component c, Component opposite) throws Exception {
        return act(() -> {
            // Listeners are called directly, so the real focus never moves and no second focus
            // event follows.
            FocusEvent ev = new FocusEvent(c, FocusEvent.FOCUS_LOST, false, opposite);
            for (FocusListener l : c.getFocusListeners()) {
                l.focusLost(ev);
            }
        });
    }

    /** Tells the key listeners of the component that Enter was pressed on it; the future ends with them. */
    public static Future<Void> pressEnter(Component c) throws Exception {
        return act(() -> {
            KeyEvent ev = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
            for (KeyListener l : c.getKeyListeners()) {
                l.keyPressed(ev);
            }
        });
    }

    /** Waits for a message box, closes it and returns its message. */
    public static String answer() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            sync();
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w.isShowing() ? optionPane(w) : null;
                if (pane != null) {
                    // Setting the value closes the message box and ends its modal wait.
                    later(() -> pane.setValue(JOptionPane.OK_OPTION));
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No se mostró ningún mensaje");
    }

    /**
     * Depth-first search of the component tree.
     */
    private static JOptionPane optionPane(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JOptionPane) {
                return (JOptionPane) k;
            }
            if (k instanceof Container) {
                JOptionPane p = optionPane((Container) k);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Closes every window left open. */
    public static void closeAll() throws Exception {
        // Disposing ends the modal loops, so worker threads still blocked in an opener can return.
        later(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
