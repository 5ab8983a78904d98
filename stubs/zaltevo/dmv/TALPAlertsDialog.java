package zaltevo.dmv;

import zaltevo.vAURORADemoSimAPI.shared.MessageBox;

import java.awt.Window;

import javax.help.HelpBroker;

/**
 * Stand-in for the launch pad's alerts dialog (who is told by e-mail or SNMP trap when a storage
 * array needs attention), whose real version is not part of this project: it only says so.
 */
public class TALPAlertsDialog extends MessageBox
{
    public TALPAlertsDialog(Window parent, DeviceModel deviceModel, ToolsMenuHandler toolsMenuHandler,
                            EditMenuHandler editMenuHandler, HelpBroker helpBroker)
    {
        super(parent, "Configure Alerts", "Configuring alerts is not part of this project.",
              INFORMATION_MESSAGE, OK, CLOSED);
    }
}
