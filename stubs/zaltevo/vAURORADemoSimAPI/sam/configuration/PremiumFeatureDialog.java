package zaltevo.vAURORADemoSimAPI.sam.configuration;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;

import javax.help.HelpBroker;

/**
 * Stand-in for the dialog that shows the premium features and enables them with feature key files,
 * whose real version is not part of this project: it only says so.
 */
public class PremiumFeatureDialog extends MessagePanel
{
    public PremiumFeatureDialog(HelpBroker helpBroker, StorageArrayFacade facade)
    {
        super("Premium Features", "Premium Features is not part of this project.",
              INFORMATION_MESSAGE, OK_BUTTON, false);
    }
}
