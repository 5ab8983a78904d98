package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ContentPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JTabbedPane;

/**
 * Hosts the four iSCSI settings tabs and commits only the selected one. Leaving a tab with
 * unapplied changes first asks to apply, discard or cancel, so at most the selected tab holds
 * pending edits.
 */
public class ManageISCSISettingsDialog extends DialogPanel
{
    private ISCSITabbedPane m_TabbedPane;

    private ISCSIContentPanel m_ContentPanel;
    
    private HelpBroker m_HelpBroker;
    
    private StorageArrayFacade m_Facade;
    
    private ISCSISettingsTab m_CurrentISCSITab;
    
    private JButton m_ApplyButton;
    
    private JButton m_HelpButton;
    
    /**
     * Set when the user picks apply in the tab-switch prompt and kept only if the commit started. It is
     * consumed in success() and cleared again if the commit throws.
     */
    private boolean m_NeedsTabChange = false;

    private ISCSITargetAuthenticationDialog m_TargetAuthenticationPanel;

    private ISCSIMutualAuthenticationDialog m_MutualAuthenticationPanel;

    private ISCSITargetIdentificationDialog m_TargetIdentificationPanel;

    private ISCSITargetDiscoveryDialog m_ISCSITargetDiscoveryPanel;

    /** Creates the dialog with its iSCSI settings tabs. */
    public ManageISCSISettingsDialog(StorageArrayFacade facade, HelpBroker helpBroker)
    {
        super(3, false);
        m_Facade = facade;
        m_HelpBroker = helpBroker;
        // Build the panel...
        buildContentPanel();

        // Setup navigation buttons
        addCancelButton();
        m_ApplyButton = addApplyButton();
        // Apply stays off until the current tab reports a change through dataChanged().
        m_ApplyButton.setEnabled(false);
        m_HelpButton = addHelpButton(m_HelpBroker);
        
        // Call the 'wizard' initialization methods...
        setTitle(Resource.getString("ISCSI_MANAGE_SETTINGS_TITLE"));
        setContentPanel(m_ContentPanel);
        // Commits run in the background, so a requested tab switch cannot happen right after
        // commit() returns; it waits for success().
        setRunCommitInBackground(true);
    }

    /**
     * 
     * @param e
     */
    public void actionPerformed(ActionEvent e)
    {
        // The help id must come from the current tab and be set before super.actionPerformed
        // handles the help button, or help opens for the wrong context.
        boolean help = e.getSource() == m_HelpButton;
        if (help)
        {
            /*
             * Set the helpId and the helpBroker - the helpId needs to be set in order for the
             * content pane to know what the current help context is.
             */
            m_ContentPanel.setHelpString(m_CurrentISCSITab.getHelpString());
            m_HelpBroker.enableHelpOnButton(m_HelpButton, m_CurrentISCSITab.getHelpString(),null);
        }

        // Let the super class handle the action.
        super.actionPerformed(e);
    } //actionPerformed


    /**
     * Commits the changed values of the current tab.
     */
    public void performCommitAction()
            throws ManagementOperationFailedException
    {
        try
        {
            // Only the selected tab is committed; the prompt on switching keeps other tabs from
            // holding unapplied edits.
            m_CurrentISCSITab.performCommitAction();
        }
        catch (ManagementOperationFailedException mofe)
        {
            // On failure the requested switch is dropped, so the user stays on the tab whose
            // values were rejected.
            setNeedsTabChange(false); // the tab change is off
            throw mofe;
        }
    }

    /**
     * Runs after a successful commit; a switch requested from the apply prompt is carried out
     * here, not earlier.
     */
    protected void success()
    {
        super.success();
        
        // The tab shows the array as it is now: a secret once applied is no longer a change.
        m_CurrentISCSITab.resetDialog();
        
        // Disable apply until more data is changed.
        m_ApplyButton.setEnabled(false);
        
        // Check the flag from the tabbedPane and apply the tab change if set.
        if (needsTabChange())
        {
            // Apply the tab change.
            m_TabbedPane.applyTabChange();
            setNeedsTabChange(false); // clear the flag.
        } 
    }
    
    public void dataChanged()
    {
        // Apply reflects only the selected tab's pending changes.
        m_ApplyButton.setEnabled(m_CurrentISCSITab.hasDataChanged());
    }

    protected void initialize()
    {
        m_ApplyButton.setEnabled(false);
    }

    private boolean needsTabChange()
    {
        return m_NeedsTabChange;
    }

    /**
     * Validation is delegated to whichever tab is current at the time of the call.
     */
    private class ISCSIContentPanel extends ContentPanel
    {
        
        public ISCSIContentPanel()
        {
            // ContentPanel has built in methods that require showing the help panel...
            super(false);
        }

        public boolean isDataValid()
        {
            return m_CurrentISCSITab.isDataValid(false);
        } //isDataValid

        
        
        /**
         * The finish flag is not used here; this only validates, and the tab writes its values in
         * its own performCommitAction.
         */
        public boolean updateModel(boolean finish)
        {
            return m_CurrentISCSITab.isDataValid(true);
        } //updateModel

        
    }
    
    /**
     * Tabbed pane that asks to apply or discard pending changes before switching tabs.
     */
    private class ISCSITabbedPane extends JTabbedPane
    {
        /**
         * Remembers the requested index so the switch can still be made after an asynchronous
         * commit succeeds.
         */
        int mi_NewIndex = 0;
        
        /**
         * All tab selection goes through here. The null check lets calls through before any tab
         * has been made current.
         */
        public void setSelectedIndex(int index) 
        {
            mi_NewIndex =  index;
            
            if ((m_CurrentISCSITab != null) && (m_CurrentISCSITab.hasDataChanged()))
            {
                // Display message if there is a change to the data and moving to a new panel:
                final MessagePanel confirmMessage = new MessagePanel(Resource.getString("ISCSI_APPLY_CHANGES_TITLE"),
                                                                     Resource.getString("ISCSI_APPLY_CHANGES_TEXT"),
                                                                     3,
                                                                     6,
                                                                     false);
                JButton applyChangesButton = new JButton(Resource.getString("ISCSI_APPLY_CHANGES_BUTTON_TEXT"));
                applyChangesButton.setMnemonic(Resource.getChar("ISCSI_APPLY_CHANGES_BUTTON_MNEMONIC"));
                applyChangesButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // The prompt closes either way and the current tab is kept. The switch
                        // only happens in success() if the background commit succeeds.
                        ManageISCSISettingsDialog.this.setNeedsTabChange(true);
                        if (commit() == false)
                        {
                            ManageISCSISettingsDialog.this.setNeedsTabChange(false);
                        } //if
                        
                        // Keep the current tab...
                        confirmMessage.close();
                    } //actionPerformed
                });
                
                confirmMessage.addButton(applyChangesButton);
                
                JButton discardButton = new JButton(Resource.getString("ISCSI_DISCARD_CHANGES_BUTTON_TEXT"));
                discardButton.setMnemonic(Resource.getChar("ISCSI_DISCARD_CHANGES_BUTTON_MNEMONIC"));
                discardButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Call the discard changes on the current tab
                        // Reset the dialog to the original values
                        m_CurrentISCSITab.resetDialog();
                        
                        // Set Apply to false
                        m_ApplyButton.setEnabled(false);
                        
                        // Apply the tab change and close the dialog.
                        changeSelectedIndex(mi_NewIndex);
                        confirmMessage.close();
                    } //actionPerformed
                });
                
                confirmMessage.addButton(discardButton);
                
                // Cancel leaves both the selected tab and its unapplied changes as they are.
                confirmMessage.addCancelButton();
                confirmMessage.showDialog(getParentWindow(), true);
            } //if
            else
            {
                changeSelectedIndex(mi_NewIndex);
            } //else
        } //setSelectedIndex
        
        public void applyTabChange()
        {
            // Apply the tab change.
            changeSelectedIndex(mi_NewIndex);
        } //applyTabChange
        
        private void changeSelectedIndex(int newIndex)
        {
            // Calls the JTabbedPane version directly so the prompt is not shown again. Every tab
            // added must be an ISCSISettingsTab or the cast fails.
            super.setSelectedIndex(newIndex);
            m_CurrentISCSITab = (ISCSISettingsTab)getComponentAt(newIndex);
        } //changeSelectedIndex
    } //class ISCSITabbedPane

    
    private void buildContentPanel()
    {
        m_ContentPanel = new ISCSIContentPanel();
        
        // Create the tabbed pane
        m_TabbedPane = new ISCSITabbedPane();
        
        
        // The order of the addTab calls fixes the tab indices that mi_NewIndex refers to, from 0
        // to 3.
        m_TargetAuthenticationPanel = new ISCSITargetAuthenticationDialog(m_Facade, m_HelpBroker, this);
        m_TabbedPane.addTab(Resource.getString("ISCSI_TARGET_AUTHENTICATION_TAB_TITLE"),
                m_TargetAuthenticationPanel);

        m_MutualAuthenticationPanel = new ISCSIMutualAuthenticationDialog(m_Facade, m_HelpBroker, this);
        m_TabbedPane.addTab(Resource.getString("ISCSI_MUTUAL_AUTHENTICATION_TAB_TITLE"),
                            m_MutualAuthenticationPanel);

        m_TargetIdentificationPanel = new ISCSITargetIdentificationDialog(m_Facade, this);
        m_TabbedPane.addTab(Resource.getString("ISCSI_TARGET_IDENTIFICATION_TAB_TITLE"),
                            m_TargetIdentificationPanel);    

        m_ISCSITargetDiscoveryPanel = new ISCSITargetDiscoveryDialog(m_Facade, m_HelpBroker, this);
        m_TabbedPane.addTab(Resource.getString("ISCSI_TARGET_DISCOVERY_TAB_TITLE"),
                            m_ISCSITargetDiscoveryPanel);    

        // Initialize the current tab;
        m_CurrentISCSITab = m_TargetAuthenticationPanel;
        m_TabbedPane.setSelectedComponent(m_TargetAuthenticationPanel);
        
        // The layout contains the tabbed pane.
        m_ContentPanel.setLayout(new BorderLayout());
        m_ContentPanel.add(m_TabbedPane, BorderLayout.CENTER);
    } //buildContentPanel


    private void setNeedsTabChange(boolean changeTabs)
    {
        m_NeedsTabChange = changeTabs;
    } //setNeedsTabChange

    
} //public class ManageISCSISettingsDialog
