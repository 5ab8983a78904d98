package zaltevo.vAURORADemoSimAPI.sam.advanced.resetcontroller;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.ControllerInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.ParentModalDialog;
import zaltevo.vAURORADemoSimAPI.shared.TextAreaNoFocus;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A dialog prompting the user for whether they are sure they want to reset
 * a controller.
 */
public class ResetCtlDialog extends ParentModalDialog implements ActionListener
{
	// Constants
	private final static String
		BLANK_STRING = "";

	// The dialog's parent frame
	private Window
		m_ParentWindow = null;

	// Our facade
	private StorageArrayFacade
		m_Facade = null;

	/**
	 * When null, the defaults stand: controller A is reset and the slot name for slot 1 is shown.
	 */
	private ControllerInfo
		m_Controller = null;

	// Our help broker
	private HelpBroker
	    m_HelpBroker = null;

	// GUI
	private JButton
		m_OKButton,
		m_CancelCloseButton,
		m_HelpButton;

	/**
	 * Are we going to reset Controller A? default to true
	 */
	private boolean m_ResetControllerA = true;

	/**
	 * Are we going to reset controller B?  default is false.
	 */
	private boolean m_ResetControllerB = false;

	public ResetCtlDialog(Window parentWindow, StorageArrayFacade argFacade,
		ControllerInfo controller, HelpBroker helpBroker)
	{
		super(parentWindow);

		m_ParentWindow = parentWindow;
		m_Facade = argFacade;
		m_Controller = controller;
		m_HelpBroker = helpBroker;

		setUpGUI();
		return;
	}

	// Build up the dialog's GUI.
	private void setUpGUI()
	{
		// GridBagLayout manager for the GUI
		GridBagLayout
			gridBag = new GridBagLayout();

		// Some constants for the layout.
		Insets
			iconInsets = new Insets(15, 15, 0, 5),
			messageInsets = new Insets(15, 15, 0, 15);

		// Our components
		JPanel
			messagePanel,    // Holds warning image and warning message text
			buttonPanel;     // Holds OK, Cancel & Help buttons

		TextAreaNoFocus
			message;         // The warning message

		JLabel
			warningIcon;     // The warning icon

		// GridBagLayout manager for the messasge panel.
		GridBagLayout
		messagePanelGrid = new GridBagLayout();

		GridBagConstraints
			gridLoc;

		int
			widthTotal = 0,
			heightTotal = 0;

        Dimension
           dimTotal = getSize();

		// The slot 1 name matches the default of resetting controller A.
		String
			controllerSlot = ControllerInfo.getControllerSlotName(1);


		// set up the top Level frame parts
		getContentPane().setLayout(gridBag);
		setVisible(false);
		setResizable(false);
		// This size is replaced by the pack() and setSize() calls at the end of this method.
		setSize(350,200);

		//
		// Determine which controller we are supposed to reset.
		if (m_Controller != null && m_Controller.getLocationInfo().getSlot() == 2)
		{
			// Slots other than 1 and 2 keep the defaults, so controller A is reset.
			m_ResetControllerA=false;
			m_ResetControllerB=true;
			controllerSlot = m_Controller.getControllerSlotName();
		}
		else if (m_Controller!=null && m_Controller.getLocationInfo().getSlot() == 1)
		{
			m_ResetControllerA=true;
			m_ResetControllerB=false;
			controllerSlot = m_Controller.getControllerSlotName();
		}

		//   Set up the top component

		// The panel itself
		messagePanel = new JPanel();
		messagePanel.setLayout(messagePanelGrid);
		messagePanel.setBounds(0,0,350,50);

		// The warning icon
		warningIcon = new JLabel();
		// Blank text leaves only the icon visible in this label.
		warningIcon.setText(BLANK_STRING);
		warningIcon.setIcon(UIManager.getIcon("OptionPane.warningIcon"));
		gridLoc = new GridBagConstraints();
		gridLoc.gridx = GridBagConstraints.RELATIVE;
		gridLoc.weightx = 0;
		gridLoc.weighty = 1;
		gridLoc.anchor = GridBagConstraints.CENTER;
		gridLoc.insets = iconInsets;
		messagePanelGrid.setConstraints(warningIcon, gridLoc);
		messagePanel.add(warningIcon);

		// The warning message
		message = new TextAreaNoFocus(messagePanel.getBackground(), MessageFormat.format(Resource.getString("RESET_CONTROLLER_WARNING_MSG"),
				new Object[]{controllerSlot}));
		message.setSize(260,100);
		message.setFont(new Font("SansSerif", Font.PLAIN, 12));
		// Using the preferred size as the minimum keeps GridBagLayout from shrinking the message
		// below its text size.
		message.setMinimumSize(message.getPreferredSize());
		gridLoc = new GridBagConstraints();
		gridLoc.gridx = GridBagConstraints.RELATIVE;
		gridLoc.weightx = 1;
		gridLoc.weighty = 1;
		gridLoc.fill = GridBagConstraints.BOTH;
		gridLoc.anchor = GridBagConstraints.WEST;
		gridLoc.gridwidth = GridBagConstraints.REMAINDER;
		gridLoc.insets = messageInsets;
		messagePanelGrid.setConstraints(message, gridLoc);
		messagePanel.add(message);

		gridLoc = new GridBagConstraints();
		gridLoc.anchor = GridBagConstraints.NORTH;
		// REMAINDER ends the row, so the button panel is placed below the message panel.
		gridLoc.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(messagePanel, gridLoc);
		getContentPane().add(messagePanel);


		// Set up the button panel

		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));

		// The OK button
		m_OKButton = new JButton();
		m_OKButton.setText(Resource.getGlobalString("OK"));
		buttonPanel.add(m_OKButton);
		m_OKButton.addActionListener(this);

		// The Cancel/Close button
		m_CancelCloseButton = new JButton();
		m_CancelCloseButton.setText(Resource.getGlobalString("CANCEL"));
		buttonPanel.add(m_CancelCloseButton);
		m_CancelCloseButton.addActionListener(this);

		// The help button
		m_HelpButton = new JButton();
		m_HelpButton.setText(Resource.getGlobalString("HELP"));
		m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
		buttonPanel.add(m_HelpButton);

		// Tell the help manager to enable help for the help button and
		// the help key, if we have a help broker.
		if (m_HelpBroker != null)
		{
			// Help is wired to both the F1-style help key of the root pane and the Help button;
			// without a broker the Help button has no action.
			m_HelpBroker.enableHelpKey(this.getRootPane(), "reset_controller", null);
			m_HelpBroker.enableHelpOnButton(m_HelpButton, "reset_controller", null);
		}

		// Add the button panel to the content pane.
		gridLoc = new GridBagConstraints();
		gridLoc.insets = new Insets(4, 4, 4, 4);
		gridLoc.anchor = GridBagConstraints.SOUTH;
		gridLoc.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(buttonPanel, gridLoc);
		getContentPane().add(buttonPanel);

		//
		// Resize the Dialog window.
		//

		// Get the preferred size for the dialog.
		pack();
		// This is the packed size, from which the message area is worked out.
		dimTotal = getSize();

        // Add up the image icon width and applicable insets, this will be the width of the message region
        widthTotal = 0;
		if (warningIcon != null && warningIcon.getIcon() != null)
		{
			// For example, a 32-pixel-wide icon gives 32 + 15 + 5 + 15 + 15 = 82 pixels, so a
			// 350-pixel dialog leaves 268 for the message.
			widthTotal +=  warningIcon.getPreferredSize().width
				+ iconInsets.left + iconInsets.right;
		}
		widthTotal += messageInsets.left + messageInsets.right;


		// The heightTotal value is the net height not used by the message.
		Rectangle messageBounds = message.getBounds();
		heightTotal = 0;
		// Only the message insets and the button panel height are counted, 15 + 0 + the button row
		// height.
		heightTotal += messageInsets.top + messageInsets.bottom
			+ buttonPanel.getPreferredSize().height;

        // Get bounds for the message part and set it's width
		// and height.
		messageBounds.height = dimTotal.height - heightTotal;
		messageBounds.width =  dimTotal.width - widthTotal;

		// The bounds set here can be changed by the layout manager during later layout passes.
		message.setBounds(messageBounds);

		// Use a default height when the preferred height is small, otherwise
		// the preferred height plus a margin; the width is the preferred width.
		if (getPreferredSize().height < 100)
			setSize(getPreferredSize().width, 105);
		else
			setSize(getPreferredSize().width, getPreferredSize().height+5);

		setTitle(MessageFormat.format(Resource.getString("RESET_SELECTION_TITLE_BAR"),new Object[]{controllerSlot}));
		// Focus starts on Cancel rather than OK.
		setInitialFocusTo(m_CancelCloseButton);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object
			src = e.getSource();

		if (src == m_CancelCloseButton)
		{
			Trace.println(60,"Cancel button is selected");
			// Closing goes through a WINDOW_CLOSING event, so it takes the same path as closing
			// the window from its frame.
			dispatchEvent(new WindowEvent( this, WindowEvent.WINDOW_CLOSING));
		}
		else if (src == m_OKButton)
		{
			Trace.println(60,"Starting Reset cntrl Progress dialog Reset A?:"+m_ResetControllerA+" Reset B?:"+m_ResetControllerB);
			// Close this dialog, then start the reset.
			dispatchEvent(new WindowEvent( this, WindowEvent.WINDOW_CLOSING));
			// Only the A and B flags are passed; the progress object looks the controller up again
			// by slot. The parent is m_ParentWindow, because this dialog is being closed.
			new ResetCntrlProgressDialog(m_ParentWindow, m_Facade, m_ResetControllerA,m_ResetControllerB).setVisible(true);
		}
	}
}
