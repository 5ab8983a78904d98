/*
 * A dialog that defines a host on the storage array from a name, a host type and an optional host
 * group, plus at most one host port. The type combo is filled in the array's host-type order, so
 * its selected index is sent directly as the type index. performOp builds both descriptors and
 * checks the password. It then creates the host and uses the ref it returns to link the port. The
 * port is created only when a non-blank identifier was typed. getErrorText turns a
 * NumberFormatException into the message saying the identifier is not hex.
 */
package zaltevo.vAURORADemoSimAPI.sam.hostwizard;

import zaltevo.shared.BytesToHexString;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.main.MainFrame;
import zaltevo.vAURORADemoSimAPI.shared.FieldsDialog;
import zaltevo.v1050api07.symbol.Cluster;
import zaltevo.v1050api07.symbol.HostCreationDescriptor;
import zaltevo.v1050api07.symbol.HostPortCreationDescriptor;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.UserAssignedLabel;

import javax.help.HelpBroker;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Defines a host of the storage array: its name and host type (one of the array's host types),
 * in the host group given, and when an identifier is typed, one host port with its alias.
 */
public class CreateHostWizard extends FieldsDialog
{
    private StorageArrayFacade m_StorageArrayFacade;
    private Cluster m_HostGroup;
    private JTextField m_NameField = new JTextField(20);
    private JComboBox m_HostTypeCombo = new JComboBox();
    private JTextField m_PortIdentifierField = new JTextField(20);
    private JTextField m_PortAliasField = new JTextField(20);

    /**
     * @param hostGroup  The host group the host goes in; null for none.
     */
    public CreateHostWizard(MainFrame parent, HelpBroker helpBroker, StorageArrayFacade facade, Cluster hostGroup)
    {
        super(parent, Resource.getString("DEFINE_HOST_TITLE"));
        m_StorageArrayFacade = facade;
        m_HostGroup = hostGroup;

        // The combo keeps the order of this array, so index i in the combo is host type i on the
        // array.
        UserAssignedLabel[] hostTypes = facade.getBundle().getSa().getHostPortType();
        for (int i = 0; i < hostTypes.length; i++)
            m_HostTypeCombo.addItem(UnicodeTranslator.getString(hostTypes[i].getValue()));

        addField("HOST_NAME_LABEL", m_NameField);
        addField("HOST_TYPE_LABEL", m_HostTypeCombo);
        // The group row appears only when a group was passed in; with null, the host is created
        // with no cluster ref set.
        if (m_HostGroup != null)
            addField("HOST_GROUP_LABEL", new JLabel(UnicodeTranslator.getString(m_HostGroup.getLabel().getValue())));
        addField("HOST_PORT_IDENTIFIER_LABEL", m_PortIdentifierField);
        addField("HOST_PORT_ALIAS_LABEL", m_PortAliasField);
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * Defines the host, then its port when an identifier is typed.
     */
    protected void performOp() throws Exception
    {
        HostCreationDescriptor host = new HostCreationDescriptor();
        host.getLabel().setValue(UnicodeTranslator.getBytes(m_NameField.getText()));
        host.setHostTypeIndex(m_HostTypeCombo.getSelectedIndex());
        if (m_HostGroup != null)
            host.getClusterRef().setRefToken(m_HostGroup.getClusterRef().getRefToken());
        // Colons are removed, so "20:00:00:A0" becomes "200000A0"; blank or spaces-only text
        // becomes empty and no port is defined.
        String identifier = m_PortIdentifierField.getText().trim().replaceAll(":", "");
        HostPortCreationDescriptor port = new HostPortCreationDescriptor();
        // The port takes the same type index as the host.
        port.setHostPortTypeIndex(host.getHostTypeIndex());
        port.getLabel().setValue(UnicodeTranslator.getBytes(m_PortAliasField.getText()));
        // This conversion runs before the password check and createHost, so if it throws, nothing
        // has been created on the array.
        if (identifier.length() > 0)
            port.setPortName(BytesToHexString.getByteArray(identifier));

        m_StorageArrayFacade.validatePassword();
        // createHost must succeed before the port can be linked; if it throws, the port step is
        // never reached.
        port.getHostRef().setRefToken(m_StorageArrayFacade.createHost(host).getRefToken());
        // An alias typed without an identifier is dropped, because no port is created.
        if (identifier.length() > 0)
            m_StorageArrayFacade.createHostPort(port);
    }

    protected String getErrorText(Exception e)
    {
        // Any NumberFormatException from performOp gets the not-hex message; every other exception
        // returns null.
        return (e instanceof NumberFormatException ? Resource.getString("HOST_PORT_IDENTIFIER_NOT_HEX") : null);
    }

    private void addField(String key, JComponent field)
    {
        // The mnemonic key is the label key with "_MNEMONIC" appended, e.g.
        // HOST_NAME_LABEL_MNEMONIC.
        addField(Resource.getString(key), Resource.getChar(key + "_MNEMONIC"), field);
    }
}
