package zaltevo.vAURORADemoSimAPI.sam.configuration;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.RenameStorageArrayContentPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;

import java.util.HashMap;
import java.util.Map;

import javax.help.HelpBroker;

/**
 * Renames the storage array: the new name is typed in a RenameStorageArrayContentPanel and given
 * to the array when OK is pressed.
 */
public class RenameStorageArrayDialogPanel extends DialogPanel
{
    private StorageArrayFacade m_StorageArrayFacade;
    private Map m_Model = new HashMap();

    public RenameStorageArrayDialogPanel(StorageArrayFacade facade, HelpBroker helpBroker, boolean isEmbedded)
    {
        super(OK_CANCEL_BUTTONS, isEmbedded);
        m_StorageArrayFacade = facade;
        setTitle(Resource.getString("RENAME_ARRAY_TITLE"));
        setHelpBroker(helpBroker);
        setContentPanel(new RenameStorageArrayContentPanel(m_Model,
                facade.getStorageArrayInfo().getUserAssignedLabel(), isEmbedded));
        useBackgroundCommitAction(true, true);
    }

    /**
     * Gives the array the name typed, once its password is known.
     */
    public void performCommitAction() throws Exception
    {
        m_StorageArrayFacade.validatePassword();
        m_StorageArrayFacade.setStorageArrayName((String) m_Model.get(RenameStorageArrayContentPanel.NAME));
    }
}
