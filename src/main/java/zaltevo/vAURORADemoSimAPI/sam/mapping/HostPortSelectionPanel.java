package zaltevo.vAURORADemoSimAPI.sam.mapping;

import zaltevo.vAURORADemoSimAPI.sam.hostwizard.GenericHost;
import zaltevo.vAURORADemoSimAPI.sam.hostwizard.GenericInitiator;
import zaltevo.vAURORADemoSimAPI.shared.TextAreaNoFocus;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.PanelChangeListener;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.UnicodeTranslator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel for choosing a host port: its identifier, its alias and, where the subclass offers a
 * host selection control, its host. The identifier is either one the array knows but has not yet
 * associated with a host, or a new one typed in; the array's API offers no list of the first
 * kind, so that choice is shown disabled. The entries are checked against the rules of the
 * array's host port strategy and against the array's other host ports.
 */
abstract class HostPortSelectionPanel extends JPanel{

	HostPortSelectionPanel( HostPortStrategyManager portStrategyManager ){

		this.m_PortStrategyManager = portStrategyManager;
		this.setOpaque(false);
		this.setLayout(new GridBagLayout());

		TextAreaNoFocus description = new TextAreaNoFocus( this.getTopDescription() );
		description.setOpaque(false);
		description.setSize( new Dimension( DESCRIPTION_WIDTH, Short.MAX_VALUE ) );
		description.setPreferredSize( new Dimension( DESCRIPTION_WIDTH, description.getPreferredSize().height ) );
		this.addRow( description, 0, 12 );

		JComponent hostSelection = this.getHostSelectionComponent();
		if( hostSelection != null ){
			JLabel hostLabel = new JLabel( this.getHostSelectionLabel() );
			hostLabel.setDisplayedMnemonic( this.getHostSelectionMnemonic() );
			hostLabel.setLabelFor( hostSelection );
			this.addRow( hostLabel, 0, 6 );
			this.addRow( hostSelection, 0, 12 );
		}

		JRadioButton unassociatedRadio = new JRadioButton( this.getUnassociatedRadioLabel() );
		unassociatedRadio.setMnemonic( this.getUnassociatedRadioMnemonic() );
		unassociatedRadio.setOpaque(false);
		unassociatedRadio.setEnabled(false);
		this.addRow( unassociatedRadio, 0, 6 );

		this.m_NewRadio = new JRadioButton( this.getNewRadioLabel() );
		this.m_NewRadio.setMnemonic( this.getNewRadioMnemonic() );
		this.m_NewRadio.setOpaque(false);
		this.addRow( this.m_NewRadio, 0, 6 );

		ButtonGroup group = new ButtonGroup();
		group.add( unassociatedRadio );
		group.add( this.m_NewRadio );

		this.m_NewIdentifierField = new JTextField(30);
		this.addRow( this.m_NewIdentifierField, 24, 12 );

		this.m_AliasField = new JTextField(30);
		JLabel aliasLabel = new JLabel( Resource.getString("HOST_PORT_ALIAS_LABEL") );
		aliasLabel.setDisplayedMnemonic( Resource.getChar("HOST_PORT_ALIAS_MNEMONIC") );
		aliasLabel.setLabelFor( this.m_AliasField );
		this.addRow( aliasLabel, 0, 6 );
		this.addRow( this.m_AliasField, 0, 0 );

		this.m_NewIdentifierField.getDocument().addDocumentListener( new DocumentListener(){
			public void insertUpdate(DocumentEvent e){
				fireValidityChanged();
			}
			public void removeUpdate(DocumentEvent e){
				fireValidityChanged();
			}
			public void changedUpdate(DocumentEvent e){
				fireValidityChanged();
			}
		});

		this.refreshHostPortData( true );
	}

	protected abstract Window getParentWindow();
	protected abstract JComponent getHostSelectionComponent();
	protected abstract char getHostSelectionMnemonic();
	protected abstract String getHostSelectionLabel();
	protected abstract String getNewRadioLabel();
	protected abstract char getNewRadioMnemonic();
	protected abstract String getTopDescription();
	protected abstract String getUnassociatedRadioLabel();
	protected abstract char getUnassociatedRadioMnemonic();
	/**
	 * Sets up the host selection control, and the host with setHost.
	 */
	protected abstract void initHostSelectionComponent();
	protected abstract String getInitialAliasValue();

	/**
	 * Reads the array's host ports again, which validateFields checks the entries against. With
	 * resetEntries the entries go back to their starting values: a new identifier, none typed yet,
	 * the initial alias, and the host that initHostSelectionComponent sets.
	 */
	public void refreshHostPortData( boolean resetEntries ){

		this.m_HostPorts = this.m_PortStrategyManager.getHostPorts();

		if( resetEntries ){
			this.m_NewRadio.setSelected(true);
			this.m_NewIdentifierField.setText("");
			String alias = this.getInitialAliasValue();
			this.m_AliasField.setText( alias == null ? "" : alias );
			this.initHostSelectionComponent();
		}
	}

	public void setHost( GenericHost host ){
		this.m_Host = host;
	}

	/**
	 * The host port as entered; it has no info object.
	 */
	public GenericInitiator getHostPort(){
		return new GenericInitiator( this.m_NewIdentifierField.getText().trim(), this.m_AliasField.getText(), this.m_Host );
	}

	public JComponent getInitialFocusComponent(){
		return this.m_NewIdentifierField;
	}

	/**
	 * The listener hears the panel is valid once an identifier has been typed, and invalid when
	 * it is empty again.
	 */
	public void setPanelChangeListener( PanelChangeListener listener ){
		this.m_PanelChangeListener = listener;
	}

	/**
	 * Checks the entries: the identifier by the rules of the array's host port strategy and
	 * unused by the array's host ports, the alias not empty and unused by the other host ports
	 * (all but the one that getHostPort's info object is). Shows what is wrong and returns false
	 * when an entry fails.
	 */
	public boolean validateFields(){

		GenericHostPortStrategy strategy = this.m_PortStrategyManager.getStrategy();
		GenericInitiator hostPort = this.getHostPort();
		byte[] portName = strategy.getPortNameBytes( hostPort.getName() );
		String error = null;

		if( portName == null ){
			error = MessageFormat.format( Resource.getString("HOST_PORT_IDENTIFIER_INVALID"), new Object[]{
					String.valueOf( strategy.getMaxPortNameBytes() ),
					String.valueOf( strategy.getPortDelimiterSeparation() ),
					String.valueOf( GenericHostPortStrategy.PORT_DELIMITER ) } );
		}
		else if( hostPort.getLabel().length() == 0 ){
			error = Resource.getString("HOST_PORT_ALIAS_EMPTY");
		}
		else{
			for( int i = 0; i < this.m_HostPorts.length && error == null; i++ ){
				if( Arrays.equals( portName, this.m_HostPorts[i].getHostPortName().getValue() ) ){
					error = Resource.getString("HOST_PORT_IDENTIFIER_IN_USE");
				}
				else if( hostPort.getLabel().equals( UnicodeTranslator.getString( this.m_HostPorts[i].getLabel().getValue() ) )
						&& !( hostPort.getInfoObject() instanceof HostPort
						      && ((HostPort) hostPort.getInfoObject()).getHostPortRef().equals( this.m_HostPorts[i].getHostPortRef() ) ) ){
					error = Resource.getString("HOST_PORT_ALIAS_IN_USE");
				}
			}
		}

		if( error != null ){
			new MessagePanel( Resource.getString("HOST_PORT_INVALID_TITLE"), error, MessagePanel.ERROR_MESSAGE,
					DialogPanel.OK_BUTTON, false ).showDialog( this.getParentWindow(), true );
			return false;
		}
		return true;
	}

	private void fireValidityChanged(){
		if( this.m_PanelChangeListener != null ){
			this.m_PanelChangeListener.validityChanged( this.m_NewIdentifierField.getText().trim().length() > 0 );
		}
	}

	private void addRow( JComponent component, int indent, int bottomGap ){

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = this.m_Row++;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets( 0, indent, bottomGap, 0 );
		this.add( component, constraints );
	}

	/** The width the description wraps at, in pixels. */
	private static final int DESCRIPTION_WIDTH = 400;

	private HostPortStrategyManager m_PortStrategyManager;
	private PanelChangeListener m_PanelChangeListener;
	private GenericHost m_Host;
	private HostPort[] m_HostPorts;
	private JRadioButton m_NewRadio;
	private JTextField m_NewIdentifierField;
	private JTextField m_AliasField;
	private int m_Row;
}//HostPortSelectionPanel
