import java.awt.Window;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper: drives the dialogs on the event thread, and answers every option pane they show
 * with Yes/OK, keeping its message.
 */
class Gui {

    /** The messages of the option panes answered so far. */
    static final List<String> answered = new CopyOnWriteArrayList<String>();

    static {
        Thread closer = new Thread(() -> {
            while (true) {
                onEdt(Gui::answerPanes);
                pause();
            }
        });
        closer.setDaemon(true);
        closer.start();
    }

    private static void answerPanes() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                answered.add(String.valueOf(pane.getMessage()));
                pane.setValue(JOptionPane.YES_OPTION);
            }
        }
    }

    static void onEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void click(JButton button) {
        onEdt(button::doClick);
    }

    /** Types a rule into the two fields and clicks the given button. */
    static void type(JTextField left, JTextField right, String l, String r, JButton button) {
        onEdt(() -> {
            left.setText(l);
            right.setText(r);
            button.doClick();
        });
    }

    static void select(JList list, int index) {
        onEdt(() -> list.setSelectedIndex(index));
    }

    /**
     * Runs show on the event thread and waits until the dialog is on the screen. Shown from
     * there, a modal dialog's event loop starts before any later click, which then runs in it.
     */
    static <T> FutureTask<T> showing(Window dialog, Callable<T> show) {
        FutureTask<T> result = new FutureTask<T>(show);
        SwingUtilities.invokeLater(result);
        while (!dialog.isShowing())
            pause();
        return result;
    }
}
