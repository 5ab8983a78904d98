/*
 * Shows a dialog for replacing an existing host port: a read-only box gives the current port's
 * identifier and host, and an embedded selection panel collects the replacement. The constructor
 * stores the facade, port and strategy manager before building components, because the inner
 * panel's constructor reads the strategy manager and the read-only box reads the port. On commit
 * the panel's fields are validated first, then the built port goes to the strategy manager and the
 * facade is refreshed. The selection panel reports edits back through this dialog, its registered
 * change listener.
 */
package zaltevo.vAURORADemoSimAPI.sam.mapping;

import zaltevo.vAURORADemoSimAPI.sam.hostwizard.GenericInitiator;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ContentPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReplaceHostPortDialogPanel extends DialogPanel{

	public ReplaceHostPortDialogPanel(GenericInitiator hostPort, StorageArrayFacade facade, HostPortStrategyManager portStrategyManager, HelpBroker helpBroker){
		super(6, false);

		this.m_Facade = facade;
		this.m_HostPort = hostPort;
		this.m_PortStrategyManager = portStrategyManager;

		this.setHelpBroker(helpBroker);
		this.initComponents();
	}

	/**
	 * The port comes from the inner panel's getHostPort, so it carries the original port's info
	 * object. If modifyHostPort throws, the refresh is skipped and the exception reaches the
	 * caller.
	 */
	public void performCommitAction() throws ManagementOperationFailedException {

		m_PortStrategyManager.modifyHostPort( this.m_HostPortSelectionPanel.getHostPort());
		m_Facade.refresh();
	}

	/**
	 * Returns false without calling the base commit when the selection panel rejects its fields,
	 * so the base commit only runs on input that passed validation.
	 */
	protected boolean commit() {

		if(!this.m_HostPortSelectionPanel.validateFields()){
			return false;
		}

		return super.commit();
	}

	/**
	 * Reloads the selection panel's host port data, then marks the dialog invalid; validity is
	 * next updated through the change listener registered at the end of initComponents.
	 */
	protected void initialize() {

		this.m_HostPortSelectionPanel.refreshHostPortData( true );

		this.validityChanged( false );
	}

	private void initComponents(){

		this.m_HostPortSelectionPanel = new ReplaceHostPortSelectionPanel();

		ContentPanel replaceHostPortPanel = new ContentPanel(false);
		replaceHostPortPanel.setOpaque(false);
		replaceHostPortPanel.setLayout(new GridBagLayout());
		replaceHostPortPanel.setHelpString("fa_matchportname");

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		// The 12-pixel bottom inset separates the read-only box from the selection panel placed
		// below it in the same column.
		constraints.insets = new Insets(0,0,12,0);
		replaceHostPortPanel.add( this.createSelectedPortPanel(), constraints);


		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		replaceHostPortPanel.add( this.m_HostPortSelectionPanel, constraints);

		JButton replaceButton = new JButton( Resource.getString("REPLACE_HOST_PORT_REPLACE_BUTTON") );
		replaceButton.setMnemonic( Resource.getChar("REPLACE_HOST_PORT_REPLACE_MNEMONIC") );
		// Giving the replace button the OK action command lets the base dialog handle it as its OK
		// button rather than as a separate action.
		replaceButton.setActionCommand(DialogPanel.OK_LABEL);
		this.addButton(replaceButton);

		this.addCancelButton();

		this.addHelpButton( this.getHelpBroker() );

		this.setContentPanel( replaceHostPortPanel );

		this.setTitle( Resource.getString("REPLACE_HOST_PORT_TITLE") );

		// Focus is set only when the selection panel supplies a component; otherwise no focus
		// component is set here.
		if( m_HostPortSelectionPanel.getInitialFocusComponent() != null){
			this.setFocusComponent( m_HostPortSelectionPanel.getInitialFocusComponent() );
		}

		this.m_HostPortSelectionPanel.setPanelChangeListener(this);
	}

	/**
	 * Builds a titled box of four labels stacked in column 0, rows 0 to 3: identifier caption, the
	 * port's name, host caption and the host's label. Reading the host label needs
	 * m_HostPort.getHost() to be non-null.
	 */
	private JPanel createSelectedPortPanel(){

		JPanel selectedHostPortPanel = new JPanel();
		selectedHostPortPanel.setOpaque(false);
		selectedHostPortPanel.setLayout(new GridBagLayout());

		selectedHostPortPanel.setBorder( BorderFactory.createTitledBorder(
				Resource.getString("REPLACE_HOST_PORT_SELECTED_TITLE") ) );

		JLabel identifierLabel = new JLabel( Resource.getString("REPLACE_HOST_PORT_IDENTIFIER_LABEL"));
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets( 12, 6, 0, 6);
		selectedHostPortPanel.add( identifierLabel, constraints);

		JLabel identifierValueLabel = new JLabel( this.m_HostPort.getName() );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets( 6, 6, 12, 6);
		selectedHostPortPanel.add( identifierValueLabel, constraints);

		JLabel hostLabel = new JLabel( Resource.getString("REPLACE_HOST_PORT_HOST_LABEL") );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets( 0, 6, 0, 6);
		selectedHostPortPanel.add( hostLabel, constraints);

		JLabel hostValueLabel = new JLabel( this.m_HostPort.getHost().getHostLabel() );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets( 6, 6, 0, 6);
		selectedHostPortPanel.add( hostValueLabel, constraints);

		return selectedHostPortPanel;
	}

	/**
	 * Adapts the shared selection panel to replacement: no host chooser is offered (null component
	 * and label, '\0' mnemonic), the host is fixed to the original port's host, and the alias
	 * starts as the original port's label.
	 */
	private class ReplaceHostPortSelectionPanel extends HostPortSelectionPanel{

		public ReplaceHostPortSelectionPanel(){
			super(ReplaceHostPortDialogPanel.this.m_PortStrategyManager);
		}

		/**
		 * Delegates to the outer dialog so the panel uses the dialog's parent window.
		 */
		protected Window getParentWindow(){
			return ReplaceHostPortDialogPanel.this.getParentWindow();
		}

		protected JComponent getHostSelectionComponent(){
			return null;
		}
		protected char getHostSelectionMnemonic(){
			return '\0';
		}
		protected String getHostSelectionLabel(){
			return null;
		}


		protected String getNewRadioLabel(){
			return Resource.getString("REPLACE_HOST_PORT_NEW_RADIO");
		}

		protected char getNewRadioMnemonic(){
			return Resource.getChar("REPLACE_HOST_PORT_NEW_MNEMONIC");
		}

		protected String getTopDescription(){
			return Resource.getString("REPLACE_HOST_PORT_MESSAGE");
		}

		protected String getUnassociatedRadioLabel(){
			return Resource.getString("REPLACE_HOST_PORT_UNASSOCIATED_RADIO");
		}

		protected char getUnassociatedRadioMnemonic(){
			return Resource.getChar("REPLACE_HOST_PORT_UNASSOCIATED_MNEMONIC");
		}

		protected void initHostSelectionComponent(){
			setHost(ReplaceHostPortDialogPanel.this.m_HostPort.getHost());
		}

		protected String getInitialAliasValue(){
			return ReplaceHostPortDialogPanel.this.m_HostPort.getLabel();
		}
		/**
		 * Copies the original port's info object onto the port the base builds, so the value sent
		 * to modifyHostPort keeps that info object instead of whatever the base set.
		 */
		public GenericInitiator getHostPort(){
			GenericInitiator port = super.getHostPort();

			port.setInfoObject( ReplaceHostPortDialogPanel.this.m_HostPort.getInfoObject() );

			return port;
		}
	}


	/**
	 * Declared as the base type but only ever assigned the inner ReplaceHostPortSelectionPanel
	 * created in initComponents.
	 */
	private HostPortSelectionPanel m_HostPortSelectionPanel;
	private HostPortStrategyManager m_PortStrategyManager;
	private GenericInitiator m_HostPort;
	private StorageArrayFacade m_Facade;
}
