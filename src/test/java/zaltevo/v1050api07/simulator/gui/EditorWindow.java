package zaltevo.v1050api07.simulator.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The configuration editor's window as the window tests drive it (a display is needed: run
 * under xvfb-run): started as its main starts it, then menu items, card buttons and file
 * choosers used as a user uses them.
 */
class EditorWindow {
    static DemoMainFrame frame;

    /** Starts the editor with its recent-files list in home, and waits for its window. */
    static DemoMainFrame open(File home) throws Exception {
        System.setProperty("user.home", home.getPath());
        // On the event thread: main builds and shows the frame on the calling thread.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { DemoMainFrame.main(new String[0]); } });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Frame f : Frame.getFrames())
                    if (f instanceof DemoMainFrame && f.isShowing())
                        frame = (DemoMainFrame) f;
                return frame != null;
            }
        });
        return frame;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            onEdt(new Runnable() { public void run() {} });
            if (condition.call())
                return;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** Runs a user action that may open a modal box, then waits for the events it queued. */
    static void act(Runnable action) throws Exception {
        SwingUtilities.invokeLater(action);
        onEdt(new Runnable() { public void run() {} });
    }

    static <T extends Component> List<T> all(Container parent, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c) && c.isShowing())
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(all((Container) c, type));
        }
        return found;
    }

    /** Clicks a button of the card on view; runs later, since it may open a modal box. */
    static void press(String text) throws Exception {
        for (final AbstractButton b : all(frame.m_CardContentPanel, AbstractButton.class))
            if (text.equals(b.getText())) {
                act(new Runnable() { public void run() { b.doClick(); } });
                return;
            }
        throw new AssertionError("no button " + text);
    }

    static void menu(String text) throws Exception {
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++)
            for (final Component c : frame.getJMenuBar().getMenu(m).getMenuComponents())
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                    act(new Runnable() { public void run() { ((JMenuItem) c).doClick(); } });
                    return;
                }
        throw new AssertionError("no menu item " + text);
    }

    static JDialog dialog() {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing())
                return (JDialog) w;
        return null;
    }

    /** Waits for the file chooser and picks the file. */
    static void choose(final File file) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return dialog() != null && !all(dialog(), JFileChooser.class).isEmpty(); }
        });
        final JFileChooser chooser = all(dialog(), JFileChooser.class).get(0);
        onEdt(new Runnable() { public void run() { chooser.setSelectedFile(file); chooser.approveSelection(); } });
        waitFor(new Callable<Boolean>() { public Boolean call() { return dialog() == null; } });
    }
}
