/*
 * Refreshes an array node whose only link path leads to a closed local port and answers the
 * refresh question. It then checks that the node stays unresponsive and that the error box shows
 * the cached-data text. After the served array's own path is added to the node, a second refresh
 * must bring it to optimal. Two threads take part: refreshArray runs on the event thread through
 * invokeLater, while the test thread polls the open windows with box and clicks buttons that find
 * locates. Each box must therefore be gone before the next one is looked for.
 */
package zaltevo.samworks.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.InetAddress;
import java.net.ServerSocket;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.internal.SALinkPathImpl;
import zaltevo.simulator.SimulatorServer;
import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;
import zaltevo.vAURORADemoSimAPI.shared.SharedResource;

/**
 * An unresponsive array refreshed as the enterprise window offers it: read again through the
 * first of its paths that answers, or else still unresponsive, which an error box tells.
 */
public class FrameworkEngineUtilitiesTest extends ServedArray {

    /**
     * Searches depth first: each child is checked before the components inside it and before its
     * later siblings, and null comes back when no component of the type is found.
     */
    static <T extends Component> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component))
                return type.cast(component);
            if (component instanceof Container && find((Container) component, type) != null)
                return find((Container) component, type);
        }
        return null;
    }

    /**
     * Polls every 100 ms with no limit of its own; the test's 60 s timeout is what stops a box
     * that never shows.
     */
    static MessageBox box() throws Exception {
        while (true) {
            for (Window window : Window.getWindows())
                if (window instanceof MessageBox && window.isShowing())
                    return (MessageBox) window;
            Thread.sleep(100);
        }
    }

    /** Offers the refresh and answers Yes. */
    static void refresh(final SADeviceNode node, final NodeProvider provider) throws Exception {
        // Posted rather than called, so this thread stays free to find and answer the question box
        // that refreshArray shows.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                FrameworkEngineUtilities.refreshArray(null, node, provider, true, null);
            }
        });
        MessageBox question = box();
        // The first button found is taken as the Yes button.
        final AbstractButton yes = find(question, AbstractButton.class);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                yes.doClick();
            }
        });
        // Waits until the question is disposed, so the next box() call cannot return it again.
        while (question.isDisplayable())
            Thread.sleep(100);
    }

    @Test(timeout = 60000)
    public void theArrayIsReadThroughThePathThatAnswers() throws Exception {
        NodeProvider provider = new NodeProvider();
        provider.discoverStorageArrays(InetAddress.getLoopbackAddress(), Integer.getInteger(SimulatorServer.SERVER_PORT));
        SADeviceNode served = (SADeviceNode) provider.getNodes()[0];
        // Binding port 0 gets a free port, which is closed at once so that nothing listens there
        // and a link path to it cannot connect.
        ServerSocket socket = new ServerSocket(0);
        int deadPort = socket.getLocalPort();
        socket.close();
        SADeviceNode node = new SADeviceNode(served.getSAData(),
                new SALinkPathImpl(InetAddress.getLoopbackAddress(), deadPort, served.getWorldWideNameBytes()), false);

        refresh(node, provider);
        MessageBox error = box();
        assertEquals(DomainNode.UNRESPONSIVE, node.getStatus());
        assertEquals(SharedResource.getString("TEXT_REFRESH_ERROR_CACHED"), find(error, JTextArea.class).getText());
        // Disposed so that the second refresh's question is the only box left for box() to find.
        error.dispose();

        node.addLinkPath(served.getLinkPathList()[0]);
        refresh(node, provider);
        // Polled until the read through the added path succeeds, within the 60 s timeout.
        while (node.getStatus() != DomainNode.OPTIMAL)
            Thread.sleep(100);
    }
}
