package zaltevo.vAURORADemoSimAPI.sam.summary;

import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import zaltevo.dmv.MainScreenTest;
import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;

/**
 * The operations in progress on the served array, opened from the array window's menu: the list
 * is read again every 15 seconds, on the event thread that paints it.
 */
public class OperationInProgDialogTest extends ServedArray {

    @Test(timeout = 60000)
    public void theListIsReadAgainOnTheEventThread() throws Exception {
        MainScreenTest.click(menuItem("Advanced", "Operations in Progress..."));
        final JTable table = shown(JTable.class);
        final List<Boolean> onEventThread = new Vector<Boolean>();
        SwingUtilities.invokeAndWait(() -> table.getModel().addTableModelListener(e -> onEventThread.add(SwingUtilities.isEventDispatchThread())));
        while (onEventThread.isEmpty())
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(table).dispose());
        assertTrue(onEventThread.get(0));
    }
}
