package zaltevo.dmv;

import zaltevo.dmv.internal.DomainChangeEvent;
import zaltevo.dmv.internal.DomainChangeListener;
import zaltevo.shared.UserInterfaceConstants;
import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.shared.HyperlinkButton;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

// ----------------------------------------------------------------------
/**
 * A Task Assistant Launch Pad content panel.
 * <p>
 * This container displays the Task Assistant Launch Pad.
 * </p>
 */
public class TALPEMWPanel
    extends JPanel
    implements UserInterfaceConstants, ActionListener
{
// ------------------------------------------------------------------------
// Constants
// ------------------------------------------------------------------------

    // ----------------------------------------------------------------------
    // Help ID
    // ----------------------------------------------------------------------

    /** ID for online help. */
    private static final String HELPTOPIC = "fa_learnabout_amwemw";

    // ----------------------------------------------------------------------
    // Link HTML
    // ----------------------------------------------------------------------

	/** The beginning HTML tags that begin a task panel description. */
    private static final String TASK_HEADER_START_TAG = "<html><tr><td colspan="
		+ "&#34;2&#34; valign=&#34;middle&#34; height=&#34;40&#34;><b>";

    /** The ending HTML tags that end a task panel description. */
	private static final String TASK_HEADER_END_TAG = "</b></td></tr></html>";

    /** The beginning HTML tags that begin a setup panel description. */
    private static final String SETUP_HEADER_START_TAG = "<html><h2>";

    /** The ending HTML tags that end a setup panel description. */
	private static final String SETUP_HEADER_END_TAG = "</h2></html>";

// ------------------------------------------------------------------------
// Instance variables
// ------------------------------------------------------------------------

	/** Parent window. */
	private Window m_Parent;

	/** Device Model. */
	private DeviceModel m_DeviceModel;

    /** Handles Edit menu commands. */
    private EditMenuHandler m_EditMenuHandler;

    /** Handles Tools menu commands. */
    private ToolsMenuHandler m_ToolsMenuHandler;

	/** Manages this application's help system. */
	private HelpBroker m_HelpBroker;

	/** The ScrollPane that contains the Task Assistant Launch Pad. */
	private JScrollPane m_ScrollPane;

    /** Link to the Add Arrays dialog. */
    private HyperlinkButton m_AddArrayLink;

    /** Link to the Name Arrays dialog. */
    private HyperlinkButton m_NameArrayLink;

    /** Link to the Alerts dialog. */
    private HyperlinkButton m_SetupAlertsLink;

    /** Link to the Select Array dialog. */
    private HyperlinkButton m_ManageArrayLink;

    /** Link to the Inherit System Settings functionality. */
    private HyperlinkButton m_InheritSystemSettingsLink;

    /** Task panel for Add Array dialog. */
    private TaskPanel m_AddArrayPanel;

    /** Task panel for Name Array dialog. */
    private TaskPanel m_NameArrayPanel;

    /** Task panel for Setup Alerts dialog. */
    private TaskPanel m_SetupAlertsPanel;

    /** Task panel for Select Arrays dialog. */
    private TaskPanel m_ManageArrayPanel;

    /** Task panel for Inherit System Settings functionality. */
    private TaskPanel m_InheritSettingsPanel;

// ------------------------------------------------------------------------
// Constructor
// ------------------------------------------------------------------------

	/**
     * constructor
	 * <p>
	 * Constructs an instance of TALPEMWPanel given:
	 * <ul>
	 *   <li>parent window
	 *   <li>the current device model
	 *   <li>tools menu handler
	 *   <li>Edit menu handler
	 *   <li>help system reference
	 * </ul>
	 *
	 * @param parent Parent window
	 * @param deviceModel This Array Manager's current device model. Contains
	 *			the tree model and the Storage Array ConfigurationFacade
     * @param toolsMenuHandler Tools menu handler
     * @param editMenuHandler Edit menu handler
     * @param helpBroker Help manager
     * @throws NullPointerException If deviceModel is null
	 */
    public TALPEMWPanel( Window parent, DeviceModel deviceModel,
            ToolsMenuHandler toolsMenuHandler,
            EditMenuHandler editMenuHandler,
            HelpBroker helpBroker
            )
	{

        // Save parent window
		m_Parent = parent;

		// Save the Device Model reference
		m_DeviceModel = deviceModel;

	    m_EditMenuHandler = editMenuHandler;
        m_ToolsMenuHandler = toolsMenuHandler;

        // Save the reference to the help broker
        m_HelpBroker = helpBroker;

        // Set the layout to border layout
        setLayout( new BorderLayout( 0, 0 ) );
		setBorder( null );
        // This panel and every container inside it are non-opaque, so the task rows are drawn over
        // whatever lies behind them.
        setOpaque( false );

        // ----------------------------------------------------------------
        // Add center content panel
        // ----------------------------------------------------------------

        JPanel centerPanel = null;

        // The center panel must be built before the domain change listener is registered below.
        // The listener and setVisible() use m_ScrollPane and the task panels, which exist only
        // once createCenterPanel() has run.
        centerPanel = createCenterPanel();
        add( centerPanel, BorderLayout.CENTER );

        // Setup background color
        setBackground( UIManager.getColor( "content.bkgColor" ) );

        // Add Domain Change Listener so links are updated when the
        // domain changes
        m_DeviceModel.getNodeProvider().addDomainChangeListener(
                new TALPEMWDomainChangeListener() );

        // ----------------------------------------------------------------
		// Enable Help key
        // ----------------------------------------------------------------

		if ( helpBroker != null )
		{
            // The help key is bound to the center panel, not to this panel. With a null broker no
            // help key is set up.
            helpBroker.enableHelpKey( centerPanel, HELPTOPIC , null );

		}

    } // end TALPEMWPanel()

// ------------------------------------------------------------------------
// Methods
// ------------------------------------------------------------------------

	/**
	 * Sets the visibility of this panel.
	 * <p>
	 * This method overrides <code>java.awt.Component.setVisible()</code> to
	 * re-scroll the panel to the top when it is made visible.
	 *
	 * @param visible True to make panel visible, false otherwise
	 */
	public void setVisible( boolean visible )
    {
        // Visibility changes first. The scroll reset and task states below are applied afterwards
        // on the event dispatch thread, once events already queued have run.
        super.setVisible( visible );

        if ( visible )
        {
			// Reset the scroll bar to the top.
            SwingUtilities.invokeLater( new Runnable()
            {
                public void run()
                {
                    // This runs every time the panel is shown, so the launch pad always opens
                    // scrolled to the top.
                    m_ScrollPane.getViewport().setViewPosition(
                            new Point( 0, 0 ) );

                    // Without any array only adding arrays is offered
    				if ( !m_DeviceModel.getNodeProvider()
                            .hasAtLeastOneArray() )
    				{
                        // The Add Array and Inherit System Settings tasks are never disabled here.
                        m_NameArrayPanel.setTaskEnabled( false );
                        m_SetupAlertsPanel.setTaskEnabled( false );
                        m_ManageArrayPanel.setTaskEnabled( false );
                        // doClick() fires actionPerformed(), so showing the panel with no array
                        // opens the Add Arrays dialog on every show, not only the first.
                        m_AddArrayLink.doClick();

                    }

                    else
                    {
                        // Task states are recomputed on each show, so they recover if an array was
                        // added while the panel was hidden.
                        m_NameArrayPanel.setTaskEnabled( true );
                        m_SetupAlertsPanel.setTaskEnabled( true );
                        m_ManageArrayPanel.setTaskEnabled( true );

				    }

                }

            } );

        }

    } // end setVisible()

	/**
	 * Responds to Actions caused by link activation.
	 *
	 * @param e Event that caused the action
	 */
    public void actionPerformed( ActionEvent e )
    {
        // Sources are matched by identity against the five link buttons. Any other source is
        // ignored.
        Object source = e.getSource();

        if ( source == m_AddArrayLink )
        {
            // A new dialog is created on each click. The Add Arrays dialog gets only the node
            // provider, while the other dialogs get the whole device model.
            new TALPAddArraysDialog( m_Parent, m_DeviceModel.getNodeProvider(),
                    m_ToolsMenuHandler, m_EditMenuHandler, m_HelpBroker )
                    .setVisible( true );

        }

        else if ( source == m_NameArrayLink )
        {
            new TALPNameArrayDialog( m_Parent, m_DeviceModel,
                    m_ToolsMenuHandler, m_EditMenuHandler, m_HelpBroker )
                    .setVisible( true );

        }

        else if ( source == m_SetupAlertsLink )
        {
            new TALPAlertsDialog( m_Parent, m_DeviceModel,
                    m_ToolsMenuHandler, m_EditMenuHandler, m_HelpBroker )
                    .setVisible( true );

        }

        else if ( source == m_ManageArrayLink )
        {
            // Mode 1 opens the dialog for managing arrays
            new TALPSelectArrayDialog( m_Parent,
                    1, m_DeviceModel,
                    ( DeviceNode ) m_DeviceModel.getDeviceTreeModel()
                    .getRoot(), m_ToolsMenuHandler, m_EditMenuHandler,
                    m_HelpBroker ).setVisible( true );

        }

        else if ( source == m_InheritSystemSettingsLink )
        {
            // No dialog opens for this link. The Tools menu handler does the work synchronously
            // inside the click handler.
            m_ToolsMenuHandler.inheritSystemSettings();

        }

    } // end actionPerformed()

// ------------------------------------------------------------------------
// Private methods
// ------------------------------------------------------------------------

    // ------------------------------------------------------------------------
    // Class methods and instance methods in call order
    // ------------------------------------------------------------------------

	// ------------------------------------------------------------------------
	// Chain from createCenterPanel()
	// ------------------------------------------------------------------------

    /**
     * Create center content panel
     */
	private JPanel createCenterPanel()
	{
        // Create the main panel
		JPanel centerPanel = new JPanel();

		// Set the layout to Border Layout
		centerPanel.setLayout( new BorderLayout() );

        // Have no border
		centerPanel.setBorder( null );

        // Make the panel translucent
        centerPanel.setOpaque( false );

        // Create a Task Assistant Launch Pad
        JPanel mainPanel = setupLinksPanel();
        // The links panel is transparent too. Together with the non-opaque scroll pane and
        // viewport below, the launch pad shows the background behind it.
        mainPanel.setOpaque( false );

        // Load the Task Assistant Launch Pad into a Scroll Pane
        m_ScrollPane = new JScrollPane( mainPanel );

        // Make the scroll pane enabled and visible
        m_ScrollPane.setEnabled( true );
		m_ScrollPane.setVisible( true );

        // Align the scroll pane to the left, top of the ScrollPane
		m_ScrollPane.setAlignmentY( JScrollPane.TOP_ALIGNMENT );
		m_ScrollPane.setAlignmentX( JScrollPane.LEFT_ALIGNMENT );

        // Leave space on the left
        m_ScrollPane.setBorder( new EmptyBorder( 0, 12, 0, 0 ) );

        // Set transparency
        m_ScrollPane.setOpaque( false );
        // The viewport is a separate component and paints its own background unless it is also
        // made non-opaque.
        m_ScrollPane.getViewport().setOpaque( false );

        // Load this scroll pane into the center panel
		centerPanel.add( m_ScrollPane, BorderLayout.CENTER );

        return centerPanel;

    } // end createCenterPanel()

    // ------------------------------------------------------------------------
    // Chain from setupLinksPanel()
    // ------------------------------------------------------------------------

    /**
     * Set up the links panel
     *
	 * @return A JPanel containing the layout of the TALP EMW panel's content
     *          sections
     */
    private JPanel setupLinksPanel()
    {
        // This builds nine rows in one GridBagLayout column, with gridy 0 to 8 in display order.
        // The rows are the setup heading, the domain header, Add, Name, Alerts, the management
        // header, Manage, the accessibility header and Inherit. A new row needs the next gridy,
        // and the rows after it must be shifted.
        JPanel linksPanel = new JPanel();
        JLabel initialSetupLabel = new JLabel();
        JLabel managementDomainLabel = new JLabel();
        JLabel arrayManagementLabel = new JLabel();
        JLabel accessibilityLabel = new JLabel();

        linksPanel.setLayout( new GridBagLayout() );
        // Empty border order is top, left, bottom, right: 6 pixels above and to the left, 12 below
        // and to the right.
        linksPanel.setBorder( BorderFactory.createEmptyBorder(
                6, 6, 12, 12 ) );

        // JLabel renders text starting with <html> as HTML, so the resource string is shown as an
        // h2 heading.
        initialSetupLabel.setText( SETUP_HEADER_START_TAG
                + Resource.getString( "INITIAL_SETUP" )
                + SETUP_HEADER_END_TAG );
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        // REMAINDER ends the row after this cell. Every row except the last uses it.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Header rows keep 6 pixels below them, while task rows use 6 above and 12 below.
        gridBagConstraints.insets = new Insets( 0, 0, 6, 0 );

        linksPanel.add( initialSetupLabel, gridBagConstraints );

        // Task section headers are wrapped in a table row 40 pixels high, with the text bold and
        // vertically centred.
        managementDomainLabel.setText( TASK_HEADER_START_TAG
                + Resource.getString( "MANAGEMENT_DOMAIN" )
                + TASK_HEADER_END_TAG );
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets( 0, 0, 6, 0 );

        linksPanel.add( managementDomainLabel, gridBagConstraints );

        // Add Array

        //    ADD icon and phrase  -  single mouse click                         |
        //  @  Brief description     activates "Add Array" dialog               |

        m_AddArrayLink = new HyperlinkButton();
        m_AddArrayLink.setText( Resource.getString( "ADD_STORAGE_ARRAYS" ) );

        // TaskPanel changes the font of the button passed in. The field m_AddArrayLink and the
        // panel share the same button object.
        m_AddArrayPanel = new TaskPanel(
                Resource.getIcon( "TALP_ADD_ARRAY_ICON" ), m_AddArrayLink,
                Resource.getString( "ADD_STORAGE_ARRAYS_DEF" ) );
        // This registers this object on the link button, so clicks reach actionPerformed() with
        // that button as the source.
        m_AddArrayPanel.setActionListener( this );

        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets( 6, 0, 12, 0 );

        linksPanel.add( m_AddArrayPanel, gridBagConstraints );

        // Name Array

        m_NameArrayLink = new HyperlinkButton();
        m_NameArrayLink.setText( Resource.getString( "NAME_STORAGE_ARRAYS" ) );

        m_NameArrayPanel = new TaskPanel(
                Resource.getIcon( "TALP_ADD_RENAME_ARRAY_ICON" ),
                m_NameArrayLink, Resource.getString(
                        "NAME_STORAGE_ARRAYS_DEF" ) );
        m_NameArrayPanel.setActionListener( this );

        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets( 6, 0, 12, 0 );

        linksPanel.add( m_NameArrayPanel, gridBagConstraints );

        // Setup Alerts

        //    ALERT icon and phrase  -  single mouse click                       |
        //  @  Brief description     activates "Setup Alerts" dialog            |

        m_SetupAlertsLink = new HyperlinkButton();
        m_SetupAlertsLink.setText( Resource.getString( "SETUP_ALERTS" ) );

        m_SetupAlertsPanel = new TaskPanel(
                Resource.getIcon( "TALP_ADD_CONFIG_ALERTS_ICON" ),
                m_SetupAlertsLink, Resource.getString( "SETUP_ALERTS_DEF" ) );
        m_SetupAlertsPanel.setActionListener( this );

        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets( 6, 0, 12, 0 );

        linksPanel.add( m_SetupAlertsPanel, gridBagConstraints );

        // Array Management

        arrayManagementLabel.setText( TASK_HEADER_START_TAG
                + Resource.getString( "ARRAY_MANAGEMENT" )
                + TASK_HEADER_END_TAG );
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // A 12 pixel top inset marks a new section. The Setup Alerts panel's 12 pixel bottom inset
        // plus this 12 gives 24 pixels between sections, against 12 + 6 = 18 between two task
        // panels.
        gridBagConstraints.insets = new Insets( 12, 0, 6, 0 );

        linksPanel.add( arrayManagementLabel, gridBagConstraints );

        // Manage Array

        m_ManageArrayLink = new HyperlinkButton();
        m_ManageArrayLink.setText(
                Resource.getString( "MANAGE_STORAGE_ARRAY" ) );

        m_ManageArrayPanel = new TaskPanel(
                Resource.getIcon( "TALP_MANAGE_ARRAY_ICON" ),
                m_ManageArrayLink, Resource.getString(
                        "MANAGE_STORAGE_ARRAY_DEF" ) );
        m_ManageArrayPanel.setActionListener( this );

        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets( 6, 0, 12, 0 );

        linksPanel.add( m_ManageArrayPanel, gridBagConstraints );

        // Accessibility

        accessibilityLabel.setText( TASK_HEADER_START_TAG
                + Resource.getString( "ACCESSIBILITY" )
                + TASK_HEADER_END_TAG );
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Only 6 pixels above here, so this header sits 12 + 6 = 18 pixels below the Manage Array
        // panel.
        gridBagConstraints.insets = new Insets( 6, 0, 6, 0 );

		linksPanel.add( accessibilityLabel, gridBagConstraints );

        // Inherit System Settings

        m_InheritSystemSettingsLink = new HyperlinkButton();
        m_InheritSystemSettingsLink.setText(
                Resource.getString( "INHERIT_SYSTEM_SETTINGS" ) );

        m_InheritSettingsPanel = new TaskPanel(
                Resource.getIcon( "TALP_INHERIT_SYSTEM_SETTINGS_ICON" ),
                m_InheritSystemSettingsLink, Resource.getString(
                        "INHERIT_SYSTEM_SETTINGS_DEF" ) );
        m_InheritSettingsPanel.setActionListener( this );

        gridBagConstraints = new GridBagConstraints();

        // The last row has no REMAINDER but takes all spare width and height. Its weights of 1.0
        // are the only non-zero weights in the grid, which keeps the rows above packed at the
        // top-left when the viewport is larger than the content.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets( 6, 0, 6, 0 );

        linksPanel.add( m_InheritSettingsPanel, gridBagConstraints );

        return linksPanel;

    } // end setupLinksPanel()

// ------------------------------------------------------------------------
// Inner classes
// ------------------------------------------------------------------------

    private class TaskPanel
        extends JPanel
    {
        /**
         * Each task row shows an icon spanning two rows on the left, with the link above its
         * description on the right.
         */
        JLabel m_TaskIcon;
        JLabel m_TaskDescription;
        HyperlinkButton m_TaskLink;

        Font boldFont;

        TaskPanel( ImageIcon iconImage, HyperlinkButton linkText,
                String description )
        {
            setOpaque( false );

            // Despite its name, boldFont is plain: it takes only the name and size of the look and
            // feel's EditorPane font. If that key holds no Font, the cast or getName() fails here.
            boldFont = new Font( ( ( Font ) UIManager.get( "EditorPane.font" ) )
                    .getName(), Font.PLAIN,
                    ( ( Font ) UIManager.get( "EditorPane.font" ) ).getSize() );

            m_TaskIcon = new JLabel();
            m_TaskIcon.setIcon( iconImage );            

            m_TaskDescription = new JLabel();
            m_TaskDescription.setText( description );
            m_TaskDescription.setFont( boldFont );

            // The caller's button is used directly, not copied, and its font is replaced.
            m_TaskLink = linkText;
            m_TaskLink.setFont( boldFont );

            initComponents();

        }

        private void initComponents()
        {
            // Create Constraints

            GridBagConstraints gridBagConstraints = null;

            setLayout( new GridBagLayout() );

                    gridBagConstraints = new GridBagConstraints();
                    gridBagConstraints.gridx = 0;
                    gridBagConstraints.gridy = 0;
                    // The icon spans both text rows so it sits beside the link and its
                    // description.
                    gridBagConstraints.gridheight = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets( 0, 0, 0, 0 );
                    add( m_TaskIcon, gridBagConstraints );

                    gridBagConstraints = new GridBagConstraints();
                    gridBagConstraints.gridx = 1;
                    gridBagConstraints.gridy = 0;
                    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            // A 6 pixel left inset separates the text column from the icon.
            gridBagConstraints.insets = new Insets( 0, 6, 0, 0 );
                    add( m_TaskLink, gridBagConstraints );

                    gridBagConstraints = new GridBagConstraints();
                    gridBagConstraints.gridx = 1;
                    gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets( 0, 6, 0, 0 );
                    add( m_TaskDescription, gridBagConstraints );

        }

        /**
         * Only the icon and link change state. The description label keeps its enabled state.
         */
        void setTaskEnabled( boolean value )
        {
            m_TaskIcon.setEnabled( value );
            m_TaskLink.setEnabled( value );

        }

        /**
         * This adds rather than replaces a listener. Each call registers one more listener, and a
         * listener added twice is called twice per click.
         */
        void setActionListener( ActionListener a )
        {
            m_TaskLink.addActionListener( a );

        }

    }

    // ------------------------------------------------------------------------
    // DomainEventListener
    // ------------------------------------------------------------------------

    /**
     * Private inner class for TALP EMW domain change listener.
     */
    private class TALPEMWDomainChangeListener
        implements DomainChangeListener
    {
        /**
         * Re-enables the array tasks on event types 2 and 6.
         */
        public void domainChanged( DomainChangeEvent e )
        {
            // Only event types 2 and 6 are handled. All other event types are ignored.
            if ( e.getEventType() == 2
                    || e.getEventType() == 6 )
            {
                // Checking the trace level first avoids building the message string when tracing
                // is off.
                if ( Trace.isTracing( 53 ) )
                {
                    Trace.println( 53,
                            "TALP EMW received domain change event"
                            + e.getEventType() );

                }

                // -------------------------------------------------------------
                // Enable links that may have been disabled previously
                // -------------------------------------------------------------

                SwingUtilities.invokeLater( new Runnable()
                {
                    // The three array tasks are enabled without checking hasAtLeastOneArray(), and
                    // the next setVisible(true) recomputes them. invokeLater puts these Swing
                    // changes on the event dispatch thread, whatever thread delivered the event.
                    public void run()
                    {
                        m_NameArrayPanel.setTaskEnabled( true );
                        m_SetupAlertsPanel.setTaskEnabled( true );
                        m_ManageArrayPanel.setTaskEnabled( true );

                    }

                } );

            }

        }

    } // end TALPEMWDomainChangeListener

} // end class TALPEMWPanel
