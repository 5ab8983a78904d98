package zaltevo.samworks.gui;

import zaltevo.dmv.SalsaResource;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.vAURORADemoSimAPI.shared.AbstractTaskAdapter;
import zaltevo.vAURORADemoSimAPI.shared.BusyWindow;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;
import zaltevo.vAURORADemoSimAPI.shared.SharedResource;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.SwingUtilities;

/**
 * Helpers for removing and refreshing nodes from the framework GUI. The
 * dialog listeners and background tasks act on the arguments of the call
 * that opened the dialog.
 */
public class FrameworkEngineUtilities {
    private FrameworkEngineUtilities() {
    }

    /**
     * Asks the user to confirm the removal of a node and removes it if
     * confirmed.
     *
     * @param parent   Window to be used as the owner for dialogs and busy
     *                 windows
     * @param node     Node to be removed
     * @param provider NodeProvider of the given node
     */
    public static void performRemove(Window parent, final DomainNode node, final NodeProvider provider) {
        String message;
        Object args[] = new Object[1];
        args[0] = node.getName();
        message = MessageFormat.format(SalsaResource.getString("MESSAGE_REMOVE_CONFIRM_ARRAY_DIRECT"), args);
        MessageBox msgBox = new MessageBox(parent, SalsaResource.getString("TITLE_REMOVE_CONFIRM"), message, SalsaResource.getIcon("ICON_REMOVE_CONFIRM"), 7, 10);
        msgBox.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                // Only response 13 leads to removal. Any other response leaves the node in place.
                if (((MessageBox) evt.getSource()).getResponse() == 13) {
                    // Removal is queued on the event thread so that it runs after windowClosed has
                    // returned.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // Here this is the Runnable, not the dialog or the parent window.
                            provider.removeNode(node, this);
                        }
                    });
                }
            }
        });
        msgBox.setVisible(true);
    }

    /**
     * Asks the user whether an unresponsive storage array should be
     * refreshed and starts the refresh if requested.
     *
     * @param parent             Window to be used as the owner for dialogs
     *                           and busy windows
     * @param node               Node to be refreshed
     * @param provider           NodeProvider of the given node
     * @param cacheDataAvailable <CODE>boolean</CODE> that determines if
     *                           discovery data can be displayed for a node
     * @param helpbroker         GUI object for the help window
     */
    public static void refreshArray(final Window parent, final DomainNode node, final NodeProvider provider, final boolean cacheDataAvailable, final HelpBroker helpbroker) {
        // Any other node type is ignored: no dialog is shown.
        if (node instanceof SADeviceNode) {
            // parent is the owner of the error dialog that initiateRefresh may show later.
            MessageBox msgBox = new MessageBox(parent, Resource.getString("TITLE_REFRESH_UNRESPONSIVE"), Resource.getString("TEXT_REFRESH_UNRESPONSIVE"), 3, 23, 10);
            msgBox.setHelpID(helpbroker, "sa_unresponsive");
            msgBox.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent evt) {
                    // Only response 14 starts the refresh. Any other response does nothing.
                    if (((MessageBox) evt.getSource()).getResponse() == 14) {
                        initiateRefresh(parent, (SADeviceNode) node, provider, cacheDataAvailable, helpbroker);
                    }
                }
            });
            msgBox.setVisible(true);
        }
    }

    /**
     * Refreshes the given storage array in the background and reports an
     * error if it is still unresponsive afterwards.
     *
     * @param parent   Window to be used as the owner for dialogs and busy
     *                 windows
     * @param node     SADeviceNode to be refreshed
     * @param provider NodeProvider of the given node
     * @param cacheDataAvailable Chooses the text of the error dialog
     * @param helpBroker GUI object for the help window
     */
    private static void initiateRefresh(final Window parent, final SADeviceNode node, final NodeProvider provider, final boolean cacheDataAvailable, final HelpBroker helpBroker) {
        new AbstractTaskAdapter(parent, new BusyWindow(parent)) {
            public void performOp() {
                provider.refreshArray(node);
            }

            public void success() {
                String message;
                // The status is read again after the refresh. Only status UNRESPONSIVE produces an error
                // dialog; any other status ends the task silently.
                if (node.getStatus() == DomainNode.UNRESPONSIVE) {
                    // The cached text comes from SharedResource and the uncached text from this
                    // package's Resource.
                    if (cacheDataAvailable) {
                        message = SharedResource.getString("TEXT_REFRESH_ERROR_CACHED");
                    } else {
                        message = Resource.getString("TEXT_REFRESH_ERROR_NOT_CACHED");
                    }
                    MessageBox msgBox = new MessageBox(parent, SharedResource.getString("TITLE_REFRESH_ERROR"), message, 3, 5, 10);
                    msgBox.setHelpID(helpBroker, "sa_unresponsive");
                    msgBox.setVisible(true);
                }
            }

            public void passwordCancel() {
            }
        }.start();
    }
}
