/*
 * Builds the Setup Tasks tab and opens the matching configuration dialog when one of its links is
 * clicked. The constructor reads the array's iSCSI support once, then setupTabPanelContent lays
 * out the title, subtitles and links through the inherited addTitle, addSubtitle and addLink. Each
 * link field is kept so actionPerformed can match an event's source against each link's button.
 * The main frame, the facade and the help broker are handed to every dialog opened. The mapping
 * and save-configuration paths first check the array for hosts with invalid host types and show an
 * InvalidHostOSDialog when any are found.
 */
package zaltevo.vAURORADemoSimAPI.sam.samworks;

import zaltevo.shared.UserInterfaceConstants;
import zaltevo.vAURORADemoSimAPI.sam.configuration.PasswordChange;
import zaltevo.vAURORADemoSimAPI.sam.configuration.PremiumFeatureDialog;
import zaltevo.vAURORADemoSimAPI.sam.configuration.RenameStorageArrayDialogPanel;
import zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces.ChangeEthernetConfigDialog;
import zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces.ChangeISCSIConfigDialog;
import zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces.ManageISCSISettingsDialog;
import zaltevo.vAURORADemoSimAPI.sam.hostwizard.CreateHostWizard;
import zaltevo.vAURORADemoSimAPI.sam.jal.JALUtil;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.main.MainFrame;
import zaltevo.vAURORADemoSimAPI.sam.main.TALPConfigureArrayDialog;
import zaltevo.vAURORADemoSimAPI.sam.mapping.DefineMappingDialog;
import zaltevo.vAURORADemoSimAPI.sam.mapping.InvalidHostOSDialog;
import zaltevo.vAURORADemoSimAPI.sam.saveconfig.SaveConfigUI;
import zaltevo.vAURORADemoSimAPI.shared.Locate;
import zaltevo.vAURORADemoSimAPI.shared.TALPButtonPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.help.HelpBroker;
import javax.swing.JOptionPane;

//This class creates the Setup Tasks tab which allows users to do initial configuration of their panel.
public class InitialSetupTasksPanel extends TasksTabSetup implements UserInterfaceConstants, ActionListener{
    // Members ----------------------------------------------------------------
    private StorageArrayFacade m_StorageArrayFacade;
    /**
     * Passed unchanged to every dialog, wizard and UI opened from this tab.
     */
    private HelpBroker         m_HelpBroker;
    
    // Remember references to links, so we can tell what link was clicked.
    private TALPButtonPanel    m_LocateStorageArrayLink;
    private TALPButtonPanel    m_RenameStorageArrayLink;
    private TALPButtonPanel    m_SetStorageArrayPwdLink;
    /**
     * Set only when iSCSI is supported, so it stays null otherwise and actionPerformed must
     * null-check it before use.
     */
    private TALPButtonPanel    m_ConfigureISCSIHostPortsLink;
    private TALPButtonPanel    m_ConfigureStorageArrayLink;
    private TALPButtonPanel    m_MapVolumesLink;
    private TALPButtonPanel    m_SaveConfigurationLink;
    private TALPButtonPanel    m_ManuallyDefineHostsLink;
    private TALPButtonPanel    m_ConfigureEthernetPortsLink;
    private TALPButtonPanel    m_ViewEnableFeatureLink;
    /**
     * Like the iSCSI host ports link, this is created only when iSCSI is supported and is
     * otherwise null.
     */
    private TALPButtonPanel    m_ManageISCSISettingsLink;
    /**
     * Fixed at construction; the set of links on the tab is decided once from this flag and never
     * rebuilt.
     */
    private boolean m_IsISCSISupported = false;
    
    //MainFrame reference
    private MainFrame m_Parent;

    
    /**
     * Constructor.
     * 
     * @param facade - Access to the storage arrays.
     * @param helpBroker
     */
    public InitialSetupTasksPanel(MainFrame parent, StorageArrayFacade facade, HelpBroker helpBroker) {
        m_Parent = parent;
        m_StorageArrayFacade = facade;
        m_HelpBroker = helpBroker;
        // The facade must already be usable here, because the flag has to be known before
        // setupTabPanelContent decides which links to create.
        if(m_StorageArrayFacade.getStorageArrayInfo().isISCSISupported()){
        	m_IsISCSISupported = true;
        }
        // Must run after the iSCSI flag is set, since it branches on that flag to add or skip the
        // iSCSI links.
        setupTabPanelContent();
    }

    /**
     * Respond to link selection by user.
     * 
     * @param event - Information about which link the user clicked.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();

        // Links are told apart by object identity of their buttons, so each branch compares the
        // source with the button held in the matching field.
        if (source == m_LocateStorageArrayLink.getTALPButton()) {
            Locate l = new Locate(m_Parent, m_StorageArrayFacade);
            l.locateStorageArray();
        } else if (source == m_RenameStorageArrayLink.getTALPButton()) {
            RenameStorageArrayDialogPanel renameSADialog = new 
            	RenameStorageArrayDialogPanel(m_StorageArrayFacade,m_HelpBroker, false);
            renameSADialog.showDialog(m_Parent,true);
            // Runs after the rename dialog's showDialog call returns, so the main frame re-reads
            // and shows the array name, which the dialog may have changed.
            m_Parent.showStorageArrayName();
        } else if (source == m_SetStorageArrayPwdLink.getTALPButton()) {
            new PasswordChange(m_Parent, m_StorageArrayFacade,m_HelpBroker).setVisible(true);
        } else if (m_ConfigureISCSIHostPortsLink != null && source == m_ConfigureISCSIHostPortsLink.getTALPButton()){
        	new ChangeISCSIConfigDialog(m_StorageArrayFacade,m_HelpBroker).showDialog(m_Parent, true);
        	
        } else if (source == m_ConfigureStorageArrayLink.getTALPButton()) {
            new TALPConfigureArrayDialog(m_Parent, m_StorageArrayFacade, m_HelpBroker,
                                          null).showDialog(m_Parent, true);
        } else if (source == m_MapVolumesLink.getTALPButton()) {
        	// The mapping view is given the array info only on the first click; the notified flag
        	// stops later clicks from sending it again.
        	if(!m_Parent.m_MappingView.getNotified()) {
        		m_Parent.m_MappingView.notify(m_StorageArrayFacade.getStorageArrayInfo()); 
        		m_Parent.m_MappingView.setNotified(true);
        	}
        	// The mapping view is checked only after it has been notified, so canDefineMappings is
        	// answered with the current array info.
        	if(m_Parent.m_MappingView.canDefineMappings()){
            	ArrayList hostsWithInvalidHostTypes = JALUtil.getHostsWithInvalidHostTypes(
  	        				   m_StorageArrayFacade.getStorageArrayInfo());
            	// A non-empty list blocks mapping. The user sees the invalid hosts instead, and no
            	// mapping dialog opens on that click.
            	if (hostsWithInvalidHostTypes.size() > 0) {
            		// launch dialog
            		new InvalidHostOSDialog(hostsWithInvalidHostTypes).showDialog(m_Parent, true);
            	} else {
                    new DefineMappingDialog(m_Parent,
                                            m_StorageArrayFacade, m_StorageArrayFacade.getStorageArrayInfo(), 
                                            null,null,m_HelpBroker).setVisible(true);
            	}
            }else{
            	 // Reached when the mapping view reports that no more mappings can be defined;
            	 // only a warning is shown and nothing is mapped.
            	 new MessagePanel(Resource.getString("DF_ADDITIONAL_MAPPINGS_WARNING_TITLE"),
                         Resource.getString("DF_ADDITIONAL_MAPPINGS_WARNING"),
                         JOptionPane.WARNING_MESSAGE,
                         3, false).showDialog(m_Parent, true);
            }
                                
        } else if (source == m_SaveConfigurationLink.getTALPButton()) {
        	// Unlike mapping, invalid host types do not block saving; they only add a confirmation
        	// step before the save UI opens.
        	ArrayList hostsWithInvalidHostTypes = JALUtil.getHostsWithInvalidHostTypes(
				   						m_StorageArrayFacade.getStorageArrayInfo());
        	if (hostsWithInvalidHostTypes.size() > 0) {
        		InvalidHostOSDialog invalidHostOSDialog = 
        			new InvalidHostOSDialog(hostsWithInvalidHostTypes, 5, 
        				Resource.getString("INVALID_HOST_OS_SAVE_CFG_MESSAGE"),
        				Resource.getString("INVALID_HOST_OS_SAVE_CFG_CONFIRMATION_MESSAGE")) {
        				// The anonymous subclass hooks the dialog's button handling so the save
        				// can start from inside it. super.actionPerformed runs first so the
        				// dialog's own handling of the click still happens.
        				public void actionPerformed(ActionEvent e) {
        					super.actionPerformed(e);
        					// The user chose to save the configuration
        					if (e.getActionCommand() == YES_LABEL) {
        						// Qualified with InitialSetupTasksPanel.this because this code
        						// runs inside the anonymous dialog subclass, where plain field
        						// names would not reach the panel.
        						new SaveConfigUI(InitialSetupTasksPanel.this.m_Parent,
        								InitialSetupTasksPanel.this.m_StorageArrayFacade,
        								InitialSetupTasksPanel.this.m_HelpBroker).setVisible(true);
        					}
        				}};
        				invalidHostOSDialog.showDialog(m_Parent, true);	
        	} else {
        		// With no invalid hosts the save UI opens straight away, without a confirmation.
        		new SaveConfigUI(m_Parent, m_StorageArrayFacade, m_HelpBroker).setVisible(true);
        	}
        } else if (source == m_ManuallyDefineHostsLink.getTALPButton()) {
            new CreateHostWizard(m_Parent, m_HelpBroker, m_StorageArrayFacade, null).setVisible(true);
		}else if (source == m_ConfigureEthernetPortsLink.getTALPButton()) {
	        new ChangeEthernetConfigDialog(m_StorageArrayFacade,m_HelpBroker, false).showDialog(m_Parent,true);
		}else if (source == m_ViewEnableFeatureLink.getTALPButton()) {
			new PremiumFeatureDialog(m_HelpBroker, m_StorageArrayFacade).showDialog(m_Parent,true);
		}else if (m_ManageISCSISettingsLink != null && source == m_ManageISCSISettingsLink.getTALPButton()){
			new ManageISCSISettingsDialog(m_StorageArrayFacade, m_HelpBroker).showDialog(m_Parent, true);
		}
    }

    /**
     * Initialize the contents of the Setup Tasks tab.
     */
    private void setupTabPanelContent() {
        // Add title.
        addTitle(Resource.getString("INITIAL_SETUP_TASKS_TITLE"));

        // Add Storage Array section.
        addSubtitle(Resource.getString("SA_CONFIG_TITLE"));

        m_LocateStorageArrayLink = addLink(Resource.getString("LOCATE_SA_TITLE"),
                                           Resource.getString("LOCATE_SA_TEXT"),
                                           Resource.getIcon("ICON_LOCATE_SA"), false);
                                           
        m_RenameStorageArrayLink = addLink(Resource.getString("RENAME_ARRAY_DIALOG_TITLE"), 
                                           Resource.getString("RENAME_SA_TEXT"),
                                           Resource.getIcon("ICON_RENAME_SA"), false);
                                           
        m_SetStorageArrayPwdLink = addLink(Resource.getString("CHANGE_SET_PWD_TITLE"),
                                           Resource.getString("CHANGE_SET_PWD_TEXT"),
                                           Resource.getIcon("ICON_SET_CHANGE_PWD"), false); 
                                           
        // On arrays without iSCSI this link is skipped, and its field stays null.
        if(m_IsISCSISupported){                                            
            m_ConfigureISCSIHostPortsLink = addLink(Resource.getString("CONFIG_ISCSI_HOST_PORTS_TITLE"),
            							Resource.getString("CONFIG_ISCSI_HOST_PORTS_TEXT"),
            							Resource.getIcon("ICON_CONFIG_ISCSI_HOST_PORTS"),false);                               
        }
                                           
        m_ConfigureStorageArrayLink = 
            addLink(Resource.getString("CONFIGURE_SA_TITLE"), 
                    Resource.getString("CONFIGURE_SA_TEXT"),
                    Resource.getIcon("ICON_CONFIGURE_SA"), false);

        m_MapVolumesLink = addLink(Resource.getString("MAPPING_TITLE"),
                                   Resource.getString("MAPPING_TEXT"),
                                   Resource.getIcon("ICON_MAPPING"), false);

        m_SaveConfigurationLink = addLink(Resource.getString("SAVE_CONFIG_TITLE"),
                              Resource.getString("SAVE_CONFIG_TEXT"),
                              Resource.getIcon("ICON_SAVE_CONFIG"), false);
                              

        addSubtitle(Resource.getString("OPTIONAL_TASKS_TITLE"));
        m_ManuallyDefineHostsLink = addLink(Resource.getString("MANUALLY_DEFINE_HOSTS_TITLE"),
                              Resource.getString("MANUALLY_DEFINE_HOSTS_TEXT"),
                              Resource.getIcon("ICON_MANUALLY_DEFINE_HOSTS"), false);
                              
        m_ConfigureEthernetPortsLink = addLink(Resource.getString("CONFIG_ETHERNET_MGMT_PORTS_TITLE"),
        							Resource.getString("CONFIG_ETHERNET_MGMT_PORTS_TEXT"),
        							Resource.getIcon("ICON_CONFIG_ETHERNET_MGMT_PORTS"), false);
        
        // Whichever link ends the tab gets true as its last addLink argument: the premium features
        // link without iSCSI, the manage iSCSI settings link with it.
        if(!m_IsISCSISupported){
	        m_ViewEnableFeatureLink = addLink(Resource.getString("ENABLE_PREM_FEATURES_TITLE"),
	        							Resource.getString("ENABLE_PREM_FEATURES_TEXT"),
	        							Resource.getIcon("ICON_ENABLE_PREM_FEATURES"), true);
        }else{

	        m_ViewEnableFeatureLink = addLink(Resource.getString("ENABLE_PREM_FEATURES_TITLE"),
					Resource.getString("ENABLE_PREM_FEATURES_TEXT"),
					Resource.getIcon("ICON_ENABLE_PREM_FEATURES"), false);
	        m_ManageISCSISettingsLink = 
	        	addLink(Resource.getString("MANAGE_ISCSI_SETTINGS_TITLE"), 
	        				Resource.getString("MANAGE_ISCSI_SETTINGS_TEXT"), 
	        				Resource.getIcon("ICON_MANAGE_ISCSI_SETTINGS"), true);
			
			// Both iSCSI links are registered here, inside the branch where they are known to
			// exist. This is why the common registration below leaves them out.
			m_ManageISCSISettingsLink.addActionListener(this);
			// Safe to dereference only because the earlier iSCSI check, which uses the same flag,
			// created this link.
			m_ConfigureISCSIHostPortsLink.addActionListener(this);
        }
		// Every link must be registered with this panel, or clicks on it never reach
		// actionPerformed.
		m_LocateStorageArrayLink.addActionListener(this);	
		m_RenameStorageArrayLink.addActionListener(this);					
		m_SetStorageArrayPwdLink.addActionListener(this);
		m_ConfigureStorageArrayLink.addActionListener(this);
		m_MapVolumesLink.addActionListener(this);
		m_SaveConfigurationLink.addActionListener(this);
		m_ManuallyDefineHostsLink.addActionListener(this);
		m_ConfigureEthernetPortsLink.addActionListener(this);
		m_ViewEnableFeatureLink.addActionListener(this);
    }
}
