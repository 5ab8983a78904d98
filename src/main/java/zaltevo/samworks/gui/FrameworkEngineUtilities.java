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
 * arguments are kept in static fields so that the dialog listeners and
 * background tasks can reach them.
 */
public class FrameworkEngineUtilities {
    /**
     * The listeners and the background task read these fields when they run, not when the dialog
     * opens. A second call before a dialog closes overwrites them, so the earlier dialog then acts
     * on the newer node, provider and parent.
     */
    private static Window m_Parent;
    private static DomainNode m_Node;
    private static NodeProvider m_NodeProvider;
    private static boolean m_CacheDataAvailable;
    private static HelpBroker m_HelpBroker;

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
    public static void performRemove(Window parent, DomainNode node, NodeProvider provider) {
        String message;
        Object args[] = new Object[1];
        // Only the node and provider are set here. m_Parent, m_CacheDataAvailable and m_HelpBroker
        // keep whatever an earlier refreshArray call stored.
        m_Node = node;
        m_NodeProvider = provider;
        args[0] = m_Node.getName();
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
                            // m_Node is read when the Runnable runs, not when the dialog closed.
                            m_NodeProvider.removeNode(m_Node, this);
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
    public static void refreshArray(Window parent, DomainNode node, NodeProvider provider, boolean cacheDataAvailable, HelpBroker helpbroker) {
        // Any other node type is ignored: no dialog is shown and no field is changed.
        if (node instanceof SADeviceNode) {
            m_Parent = parent;
            m_Node = node;
            m_NodeProvider = provider;
            m_CacheDataAvailable = cacheDataAvailable;
            m_HelpBroker = helpbroker;
            // m_Parent stored above is the owner of the error dialog that initiateRefresh may show
            // later.
            MessageBox msgBox = new MessageBox(parent, Resource.getString("TITLE_REFRESH_UNRESPONSIVE"), Resource.getString("TEXT_REFRESH_UNRESPONSIVE"), 3, 23, 10);
            msgBox.setHelpID(helpbroker, "sa_unresponsive");
            msgBox.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent evt) {
                    // Only response 14 starts the refresh. Any other response does nothing.
                    if (((MessageBox) evt.getSource()).getResponse() == 14) {
                        initiateRefresh(m_Parent, (SADeviceNode) m_Node, m_NodeProvider);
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
     */
    private static void initiateRefresh(Window parent, SADeviceNode node, NodeProvider provider) {
        // m_Parent, m_CacheDataAvailable and m_HelpBroker are not passed in. They keep the values
        // set by the refreshArray call that led here.
        m_Node = node;
        m_NodeProvider = provider;
        new AbstractTaskAdapter(parent, new BusyWindow(parent)) {
            public void performOp() {
                // The cast depends on m_Node still holding the SADeviceNode set above. A
                // performRemove call in the meantime would replace it.
                m_NodeProvider.refreshArray((SADeviceNode) m_Node);
            }

            public void success() {
                String message;
                // The status is read again after the refresh. Only status 4 produces an error
                // dialog; any other status ends the task silently.
                if (m_Node.getStatus() == 4) {
                    // The cached text comes from SharedResource and the uncached text from this
                    // package's Resource.
                    if (m_CacheDataAvailable) {
                        message = SharedResource.getString("TEXT_REFRESH_ERROR_CACHED");
                    } else {
                        message = Resource.getString("TEXT_REFRESH_ERROR_NOT_CACHED");
                    }
                    MessageBox msgBox = new MessageBox(m_Parent, SharedResource.getString("TITLE_REFRESH_ERROR"), message, 3, 5, 10);
                    msgBox.setHelpID(m_HelpBroker, "sa_unresponsive");
                    msgBox.setVisible(true);
                }
            }

            public void passwordCancel() {
            }
        }.start();
    }
}
