package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.IOInterfaceTypeData;
import zaltevo.v1050api07.symbol.IscsiEntityData;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.SimulatorServerTest;
import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.main.MainFrame;

/**
 * The port dialogs and the iSCSI settings dialog, opened from the setup task links of the array
 * window of a served array: the basic bundle (which has iSCSI settings and a target) with an
 * iSCSI host port added to its first controller. The array takes the Ethernet port and iSCSI
 * target settings; it answers the iSCSI host port's procedure with PROC_UNAVAIL, which the
 * dialog shows as a failure.
 */
public class InterfaceSettingsTest {
    @ClassRule
    public static TemporaryFolder dir = SimulatorServerTest.dir;

    static ObjectBundle bundle;
    static StorageArrayFacade facade;
    static MainFrame frame;

    @BeforeClass
    public static void serveArrayWithAnIscsiPort() throws Exception {
        File file = SimulatorServerTest.basicGraph();
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        bundle = (ObjectBundle) in.readObject();
        Object mel = in.readObject();
        in.close();
        IOInterfaceTypeData port = new IOInterfaceTypeData();
        port.getInterfaceType().setValue(5);
        port.getIscsi().setChannel(3);
        port.getIscsi().getSettings().setIpv4Enabled(true);
        port.getIscsi().getSettings().getIpv4Address().setValue(new byte[] {(byte) 192, 0, 2, 17});
        Controller controller = bundle.getController()[0];
        IOInterfaceTypeData[] ports = Arrays.copyOf(controller.getHostInterfaces(), controller.getHostInterfaces().length + 1);
        ports[ports.length - 1] = port;
        controller.setHostInterfaces(ports);
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        out.writeObject(bundle);
        out.writeObject(mel);
        out.close();

        facade = ServedArray.serve(file);
        SwingUtilities.invokeAndWait(() -> {
            frame = new MainFrame(facade, null);
            frame.setVisible(true);
        });
    }

    /** The first component under the container of the type whose text is the text given (any, if null). */
    static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component) && (text == null || text.equals(text(component))))
                return type.cast(component);
            if (component instanceof Container && find((Container) component, type, text) != null)
                return find((Container) component, type, text);
        }
        return null;
    }

    static String text(Component component) {
        if (component instanceof AbstractButton)
            return ((AbstractButton) component).getText();
        if (component instanceof JLabel)
            return ((JLabel) component).getText();
        return component instanceof JTextComponent ? ((JTextComponent) component).getText() : null;
    }

    /** Waits for the dialog showing a component of the text. */
    static JDialog dialogShowing(String text) throws Exception {
        while (true) {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing() && find((JDialog) window, Component.class, text) != null)
                    return (JDialog) window;
            Thread.sleep(100);
        }
    }

    /** The field of the label. */
    static JTextComponent field(Container container, String key) {
        return (JTextComponent) find(container, JLabel.class, Resource.getString(key)).getLabelFor();
    }

    /** Clicks later on the event thread, so that a modal dialog it opens does not block the test. */
    static void click(Container container, String text) {
        final AbstractButton button = find(container, AbstractButton.class, text);
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    static void type(final JTextComponent field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    /** Presses the dialog's button and waits for the dialog to close. */
    static void close(JDialog dialog, String button) throws Exception {
        click(dialog, button);
        while (dialog.isShowing())
            Thread.sleep(100);
    }

    /** Waits for the message and closes it with its OK. */
    static void answer(String message) throws Exception {
        close(dialogShowing(message), "OK");
    }

    @Test(timeout = 120000)
    public void portDialogsShowTheArraysPortsCheckAddressesAndApply() throws Exception {
        click(frame, "Configure Ethernet Management Ports");
        JDialog dialog = dialogShowing(Resource.getString("NET_CONFIG_IPV4_ADDRESS"));
        int ip = bundle.getController()[0].getNetInterfaces()[0].getEthernet().getIp();
        assertEquals((ip >>> 24) + "." + (ip >> 16 & 255) + "." + (ip >> 8 & 255) + "." + (ip & 255),
                     field(dialog, "NET_CONFIG_IPV4_ADDRESS").getText());

        type(field(dialog, "NET_CONFIG_IPV4_ADDRESS"), "192.0.2.256");
        click(dialog, "OK");
        answer("\"192.0.2.256\" is not an IPv4 address: type four numbers from 0 to 255, separated by periods.");

        // A valid address goes to the array, which takes it.
        type(field(dialog, "NET_CONFIG_IPV4_ADDRESS"), "192.0.2.40");
        close(dialog, "OK");
        assertEquals(0xC0000228, facade.getBundle().getController()[0].getNetInterfaces()[0].getEthernet().getIp());

        // The array declines the iSCSI port's settings: a failure, not a lost connection.
        click(frame, "Configure iSCSI Host Ports");
        dialog = dialogShowing(Resource.getString("NET_CONFIG_IPV4_ADDRESS"));
        assertEquals("Controller A, Port 3", find(dialog, JComboBox.class, null).getSelectedItem());
        assertEquals("192.0.2.17", field(dialog, "NET_CONFIG_IPV4_ADDRESS").getText());
        click(dialog, "OK");
        answer("The request failed.");
        assertTrue(dialog.isShowing());
        close(dialog, "Cancel");
    }

    @Test(timeout = 120000)
    public void iscsiSettingsShowTheTargetCheckTheAliasAndApply() throws Exception {
        click(frame, "Manage iSCSI Settings");
        final JDialog dialog = dialogShowing(Resource.getString("ISCSI_AUTH_LABEL"));
        final JTabbedPane tabs = find(dialog, JTabbedPane.class, null);
        AbstractButton apply = find(dialog, AbstractButton.class, "Apply");
        // CHAP with a secret; once applied, the tab holds no change that the switch would ask about.
        SwingUtilities.invokeAndWait(() -> find(dialog, AbstractButton.class, Resource.getString("ISCSI_AUTH_CHAP")).doClick());
        type(field(dialog, "ISCSI_SECRET_LABEL"), "A secret of 15!");
        type(field(dialog, "ISCSI_CONFIRM_SECRET_LABEL"), "A secret of 15!");
        click(dialog, "Apply");
        while (apply.isEnabled())
            Thread.sleep(100);
        assertEquals(4, facade.getBundle().getStoragePoolBundle().getTarget()[0].getAuthMethod().getValue());

        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(2));
        assertEquals(facade.getBundle().getStoragePoolBundle().getTarget()[0].getNodeName(),
                     ((JLabel) find(dialog, JLabel.class, Resource.getString("ISCSI_TARGET_NAME_LABEL")).getLabelFor()).getText());
        assertFalse(apply.isEnabled());

        type(field(dialog, "ISCSI_TARGET_ALIAS_LABEL"), "An alias of more than thirty characters");
        assertTrue(apply.isEnabled());
        click(dialog, "Apply");
        answer("An alias has at most 30 characters.");

        type(field(dialog, "ISCSI_TARGET_ALIAS_LABEL"), "Lab target");
        click(dialog, "Apply");
        while (apply.isEnabled())
            Thread.sleep(100);
        assertEquals("Lab target", facade.getBundle().getStoragePoolBundle().getTarget()[0].getAlias());

        SwingUtilities.invokeAndWait(() -> {
            tabs.setSelectedIndex(3);
            find(dialog, AbstractButton.class, Resource.getString("ISCSI_USE_ISNS")).doClick();
            find(dialog, AbstractButton.class, Resource.getString("ISCSI_UNNAMED_DISCOVERY")).doClick();
        });
        type(field(dialog, "ISCSI_ISNS_ADDRESS_LABEL"), "192.0.2.50");
        close(dialog, "OK");
        IscsiEntityData isns = facade.getBundle().getSa().getIscsiEntityData();
        assertTrue(isns.getIsnsServerRegistrationEnabled());
        assertArrayEquals(new byte[] {(byte) 192, 0, 2, 50}, isns.getIpv4IsnsServerAddress().getValue());
        assertFalse(isns.getUnnamedDiscoverySessionsEnabled());
    }
}
