package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.v1050api07.symbol.IpInterfaceSettings;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;

import java.util.ArrayList;
import java.util.List;

import javax.help.HelpBroker;

/**
 * A dialog of the network settings of a kind of port: the user picks a port, edits its IPv4 and
 * IPv6 settings in a NetConfigurationPanel, and OK gives them to the array.
 */
abstract class NetConfigurationDialog extends DialogPanel
{
    protected StorageArrayFacade m_Facade;
    /** The ports' NetConfigurationDataModels, which the subclass fills before showPorts. */
    protected List m_Models = new ArrayList();
    private NetConfigurationPanel m_Panel;

    NetConfigurationDialog(StorageArrayFacade facade, HelpBroker helpBroker, boolean isEmbedded, String titleKey)
    {
        super(OK_CANCEL_BUTTONS, isEmbedded);
        m_Facade = facade;
        setTitle(Resource.getString(titleKey));
        setHelpBroker(helpBroker);
    }

    /** Shows the ports of the models. */
    protected void showPorts()
    {
        m_Panel = new NetConfigurationPanel(m_Models);
        setContentPanel(m_Panel);
        validityChanged(m_Panel.isDataValid());
        useBackgroundCommitAction(true, true);
    }

    /**
     * Gives the chosen port its new settings, once the array's password is known.
     */
    public void performCommitAction() throws Exception
    {
        int index = m_Panel.getSelectedIndex();
        m_Facade.validatePassword();
        applySettings(index, NetConfigurationPanel.toSettings((NetConfigurationDataModel) m_Models.get(index)));
    }

    /** Gives the port of the model at the index the settings, with the array's procedure. */
    protected abstract void applySettings(int index, IpInterfaceSettings settings) throws ManagementOperationFailedException;
}
