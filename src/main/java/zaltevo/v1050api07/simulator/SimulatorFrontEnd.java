package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.ComponentBundle;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.Fan;
import zaltevo.v1050api07.symbol.InterconnectCRU;
import zaltevo.v1050api07.symbol.Location;
import zaltevo.v1050api07.symbol.NetInterfaceTypeData;
import zaltevo.v1050api07.symbol.PowerSupply;
import zaltevo.v1050api07.symbol.SupportCRU;
import zaltevo.v1050api07.symbol.ThermalSensor;
import zaltevo.v1050api07.symbol.TrayRef;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Swing front end over ArraySimulator. The Main tab chooses return codes for each command, and the
 * Component States tab injects and clears the component failures handled by the set and clear
 * methods.
 */
public class SimulatorFrontEnd extends ArraySimulator {
    private JFrame m_MainFrame = null;
    private JLabel m_SymbolLabel = null;
    private JLabel m_ReturnLabel = null;
    private JComboBox m_SymbolComboBox = null;
    private JComboBox m_ReturnComboBox = null;
    private JButton m_SetButton = null;
    private JButton m_DeleteButton = null;
    private JButton m_CloseButton = null;
    private JTable m_FailTable = null;
    private JScrollPane m_FailListScrollPane = null;
    private ButtonGroup m_CommandMethodGroup = null;
    private JPanel m_CommandMethodPanel = null;
    private JPanel m_PsychoConfigPanel = null;
    private JCheckBox m_PsychoGeneratorBox = null;
    private JLabel m_PsychoTimeLabel = null;
    private JLabel m_PsychoTimeMSLabel = null;
    private JComboBox m_PsychoTimeComboBox = null;

    private JLabel m_RecGuruFailureLabel = null;
    private JComboBox m_RecGuruFailureComboBox = null;
    private JButton m_CreateFailureButton = null;
    private JButton m_RemoveFailureButton = null;
    private JTable m_RecGuruFailureTable = null;

    private JTabbedPane m_MainTabPane = null;
    private JPanel m_MainPanel = null;
    private JPanel m_CMPStatusPanel = null;

    private boolean m_CheckCodes = true;
    private Vector m_SymbolCommands = null;
    private Vector m_ReturnCodes = null;
    private Vector m_RecoveryGuruFailures = null;

    static final String MAIN_TAB = "Main";
    static final String COMPONENT_STATUS_TAB = "Component States";

    public static void main(String[] args) {
	try {
	    SimulatorFrontEnd appl = new SimulatorFrontEnd();

	    // The window is built and shown before startAsStandAlone runs, so the fail table and
	    // radios exist before any command reaches failCommand.
	    appl.initInterface();
	    System.out.println("ArraySimulator - create simulator object");
	    appl.startAsStandAlone();
        } catch (RPCError e) {
	    System.out.println("ArraySimulator - RPC error starting the ArraySimulator!");
	    e.printStackTrace();
	    ArraySimulator.showUsage();
	    System.exit(1);
	} catch (IOException e) {
	    System.out.println("ArraySimulator - IOException starting the ArraySimulator!");
	    e.printStackTrace();
	    System.exit(1);
        } catch (Exception e) {
	    System.out.println("ArraySimulator - Error starting the ArraySimulator!");
	    e.printStackTrace();
	    System.exit(1);
        }
    }


    public SimulatorFrontEnd() throws RPCError, IOException {
	super();
	// processCall asks this front end for the return code of each call
	m_SimFrontEnd = this;

	// The look and feel is set before any Swing component exists, so every component built later
	// picks it up.
	setLookAndFeel();

        System.out.println("   Example Corp Storage Array Simulator \n"
			   + "   Version: " + VersionStamp.getVersion() +  "\n"
                           + "   Build Date: " + VersionStamp.getBuildTime() + "\n"
                           + "   Copyright 2002 Example Corp.  All rights reserved.\n"
                           + "\n"
                          );

	// read a string of the constants from the file, parse them out
	// and store them in a symbolCommands.
	m_SymbolCommands = loadConstants("zaltevo" + File.separator + "v1050api07" +
					 File.separator + "symbol" + File.separator +
					 "SYMbolAPIServerV1Base.java",
					 "static public final int PROC_");
	// remove all non ReturnCode commands
	m_SymbolCommands = removeNonReturnCode("zaltevo" + File.separator + "v1050api07" +
					       File.separator + "symbol" + File.separator +
					       "SYMbolAPIServerV1Base.java",
					       "public abstract ReturnCode ",
					       m_SymbolCommands);
	// read the return code constants
	m_ReturnCodes = loadConstants("zaltevo" + File.separator + "v1050api07" +
				      File.separator + "symbol" + File.separator +
				      "ReturnCode.java",
				      "public static final int RETCODE_");
	// read the recovery guru failure constants
	m_RecoveryGuruFailures = loadConstants("zaltevo" + File.separator + "v1050api07" +
					       File.separator + "symbol" + File.separator +
					       "RecoveryFailureType.java",
					       "public static final int REC_");
    }


    /*
     * Returns the return code to send for the given command
     */
    public int failCommand(int commandNumber) {
	int result;
	FailTableModel failTableModel;

	failTableModel = (FailTableModel) m_FailTable.getModel();
	// m_CheckCodes is driven only by the ReturnCode Method radios: true for Custom, false for All
	// Succeed and All Fail.
	if (m_CheckCodes) {
	    result = failTableModel.getReturnCode(commandNumber);
	}
	else {
	    // In the all-succeed and all-fail modes the per-command table is bypassed, and 1 is
	    // returned for every command number.
	    result = 1;
	}

	return result;
    }


    /**
     * The FileNotFoundException is printed here rather than thrown, and parsing then goes ahead
     * with whatever loadDataFile returned.
     */
    private Vector loadConstants(String fileName, String searchString) {
	Vector fileData = null;

	try {
            fileData = loadDataFile(fileName);
	} catch (FileNotFoundException e) {
	    System.out.println("Could not load java Constants file");
	    e.printStackTrace();
	}
	return parseConstants(fileData, searchString);
    }


    /**
     * Filters symbolCommands down to those declared with a ReturnCode return type in fileName. The
     * input vector is left unchanged and a new one is returned.
     */
    private Vector removeNonReturnCode(String fileName, String searchString, Vector symbolCommands) {
	Vector fileData = null;
	Vector result = new Vector();

	try {
            fileData = loadDataFile(fileName);
	} catch (FileNotFoundException e) {
	    System.out.println("Could not load java Constants file");
	    e.printStackTrace();
	}

	// Commands stay in the order loadConstants produced; each is kept at most once, thanks to the
	// break on its first matching line.
	for (int i = 0; i < symbolCommands.size(); i++) {
            InterfaceObject currentCommand = (InterfaceObject) symbolCommands.elementAt(i);
	    // A command is kept only if its name appears after the declared return type, so "public
	    // abstract ReturnCode FOO" matches "FOO". Because this is a substring test, a longer method
	    // name sharing the prefix also matches.
	    String currentSearch = searchString + currentCommand.getName();
	    for (int j = 0; j < fileData.size(); j++) {
		String currentLine = new String((String) fileData.elementAt(j));
		if (currentLine.indexOf(currentSearch) != -1) {
		    result.addElement(currentCommand);
		    break;
		}
	    }
	}

	return result;
    }


    /**
     * Turns every line containing searchString into an InterfaceObject of (name, int value), in
     * file order.
     */
    private Vector parseConstants(Vector toParse, String searchString) {
	String fileLine = null;
	StringTokenizer lineToken;
	String currentToken = null;
	String constantName = null;
	String finalToken = null;

	Vector finalResults = new Vector();
	int position;

	for (int i = 0; i < toParse.size(); i++) {
	    fileLine = new String((String) toParse.elementAt(i));
	    position = fileLine.indexOf(searchString);
	    if (position != -1) {
		// Only the first match on a line counts, and anything before the prefix (indentation,
		// comments) is ignored.
		currentToken = fileLine.substring(position + searchString.length());
		lineToken = new StringTokenizer(currentToken, " ");
		// The name is read without its search prefix, so entries show as "FOO", not "PROC_FOO".
		// This needs single spaces around '=' and the ';' right after the value; any other layout
		// throws from nextToken or Integer.valueOf.
		constantName = lineToken.nextToken();
		// skip over the '='
		lineToken.nextToken();
		// this value is of the form "<value>;"
		currentToken = lineToken.nextToken();
		// Drops the trailing ';' from the value token. For the line "static public final int
		// PROC_FOO = 12;" with the search "static public final int PROC_", the rest is "FOO =
		// 12;", the tokens are "FOO", "=" and "12;", and this yields "12", stored as
		// InterfaceObject("FOO", 12).
		finalToken = currentToken.substring(0, (currentToken.length() - 1));
		finalResults.add(new InterfaceObject(constantName,
						     Integer.valueOf(finalToken).intValue()));
	    }
	}

	return finalResults;
    }


    /**
     * Reads the file character by character into a Vector of String lines. The path is resolved
     * against the working directory, so the simulator must be started from the directory that
     * holds the zaltevo source tree.
     */
    private Vector loadDataFile(String inputFileName) throws FileNotFoundException {
        Vector fileData = new Vector();
	File inputFile = new File(inputFileName);
        FileReader in = new FileReader(inputFile);

        int lineReady = 0;
        char tmpChar;
        String tmpString;
        try {
           // Reading stops as soon as ready() reports false. A final line with no line end is
           // still stored.
           while (in.ready()) {
                tmpString = new String();
                while (in.ready() && (lineReady == 0)) {
                    tmpChar = (char) in.read();
                    // Both '\n' and '\r' end a line, so a "\r\n" pair gives one real line and one
                    // empty one, and the empty one is dropped below.
                    if((tmpChar == '\n') || (tmpChar == '\r')) {
                        lineReady = 1;
                    }
                    else {
			tmpString = tmpString + tmpChar;
                    }
                }
                lineReady = 0;
                // Blank lines never reach the vector, so callers see only non-empty lines.
                if(tmpString.length() > 0) {
                    fileData.addElement(tmpString);
                }
            }
            in.close();
        } catch(IOException e) {
            System.out.println("SimulatorServer - Error loading Data File");
            e.printStackTrace();
        }

        return fileData;
    }



    /**
     * m_SymbolCommands is sorted in place, so the field itself is reordered, and its elements must
     * be mutually Comparable. Return codes keep their file order.
     */
    private void populateFields() {
	InterfaceObject tempObject;
	// Attach the list of commands to the front
        // end command list
        Collections.sort(m_SymbolCommands);
        for (int i = 0; i < m_SymbolCommands.size(); i++) {
            tempObject = (InterfaceObject) m_SymbolCommands.elementAt(i);
            m_SymbolComboBox.addItem(tempObject);
        }

	// attach the list of return codes to the
	// front end command list
	for (int i = 0; i < m_ReturnCodes.size(); i++) {
	    tempObject = (InterfaceObject) m_ReturnCodes.elementAt(i);
	    m_ReturnComboBox.addItem(tempObject);
	}
    }

    private void populateRecGuruFailures() {
	InterfaceObject tempObject;
	// attach the supported recovery guru failure codes to the
	// recGuruFailureComboBox interface
	Collections.sort(m_RecoveryGuruFailures);
	// The full failure list is sorted in place before filtering, so the combo shows the allowed
	// failures in sorted order.
	for (int i = 0; i < m_RecoveryGuruFailures.size(); i++) {
	    tempObject = (InterfaceObject) m_RecoveryGuruFailures.elementAt(i);
            // Only these failure numbers are offered. Each has a matching case in the set and
            // clear methods below, so a number added here needs a case there as well.
            switch (tempObject.getNumber()) {
		case 77:
		case 84:
		case 87:
		case 88:
		case 89:
		case 90:
		    m_RecGuruFailureComboBox.addItem(tempObject);
		    break;
	       default:
		    break;
	    }
        }
    }

    private void configureTabPane() {
	m_MainTabPane = new JTabbedPane();

	/*
	 * Add each tab 
	 */
	addMainTab(m_MainTabPane);
	// Tab order follows the calls: Main first, then Component States.
	addCMPStatusTab(m_MainTabPane);
    }

    private void addMainTab(JTabbedPane mainTabPane) {
	Component tmpStrut = null;
	GridBagConstraints gbc = new GridBagConstraints();

	// create a new panel for the Main Tab
	m_MainPanel = new JPanel();
	GridBagLayout mainLayout = new GridBagLayout();

	// create the objects to put into the m_MainPanel
	m_SymbolComboBox = new JComboBox();
	m_ReturnComboBox = new JComboBox();
	m_SymbolLabel = new JLabel();
	m_ReturnLabel = new JLabel();
	m_SetButton = new JButton();
	m_DeleteButton = new JButton();
	m_FailTable = new JTable();
	m_FailListScrollPane = new JScrollPane(m_FailTable);
	m_CommandMethodGroup = new ButtonGroup();
	m_CommandMethodPanel = new JPanel();
	m_PsychoGeneratorBox = new JCheckBox("Psycho Config Generator");
	m_PsychoConfigPanel = new JPanel();
	m_PsychoTimeLabel = new JLabel();
	m_PsychoTimeMSLabel = new JLabel();
	m_PsychoTimeComboBox = new JComboBox();

	// set the layout for m_MainPanel
	m_MainPanel.setLayout(mainLayout);

	// CONFIGURE THE SYMBOL COMMAND LIST TABLE
	FailTableModel failTableModel = new FailTableModel();
	m_FailTable.setModel(failTableModel);
	// getColumn throws IllegalArgumentException unless FailTableModel has a column named "Will
	// Send".
	m_FailTable.getColumn("Will Send").setMaxWidth(70);
	m_FailTable.getColumn("Will Send").setMinWidth(40);

	// CONFIGURE THE COMMAND CHECKING BUTTONS
	setupReturnCodeRadios();

	// CONFIGURE THE PSYCHO TIME PANEL
	setupPsychoTimePanel();

	// SET TEXT FOR THE m_MainPanel BUTTONS
	m_SymbolLabel.setText("Symbol Command");
	m_ReturnLabel.setText("Return Code");
	m_SetButton.setText("Add >>");
	m_DeleteButton.setText("<< Remove");
	m_PsychoTimeLabel.setText("Configuration Change Time");
	m_PsychoTimeMSLabel.setText("ms");

	// SET THE PREFERRED SIZES FOR THE COMPONENTS
	Dimension symListDimension = new Dimension();
	symListDimension.setSize(310, 25);
	m_SymbolComboBox.setPreferredSize(symListDimension);
	m_SymbolComboBox.setMinimumSize(m_SymbolComboBox.getPreferredSize());
	m_SymbolComboBox.setMaximumSize(m_SymbolComboBox.getPreferredSize());
	Dimension rcodeListDimension = new Dimension();
	rcodeListDimension.setSize(310, 25);
	m_ReturnComboBox.setPreferredSize(rcodeListDimension);
	m_ReturnComboBox.setMinimumSize(m_ReturnComboBox.getPreferredSize());
	m_ReturnComboBox.setMaximumSize(m_ReturnComboBox.getPreferredSize());
	Dimension symDimension = new Dimension();
	symDimension.setSize(120, 25);
	m_SymbolLabel.setPreferredSize(symDimension);
	m_SymbolLabel.setMaximumSize(m_SymbolLabel.getPreferredSize());
	Dimension rcodeDimension = new Dimension();
	rcodeDimension.setSize(80, 25);
	m_ReturnLabel.setPreferredSize(rcodeDimension);
	m_ReturnLabel.setMaximumSize(m_ReturnLabel.getPreferredSize());
	Dimension setDimension = new Dimension();
	setDimension.setSize(100, 30);
	m_SetButton.setPreferredSize(setDimension);
	m_SetButton.setMinimumSize(m_SetButton.getPreferredSize());
	m_SetButton.setMaximumSize(m_SetButton.getPreferredSize());
	Dimension delDimension = new Dimension();
	delDimension.setSize(100, 30);
	m_DeleteButton.setPreferredSize(delDimension);
	m_DeleteButton.setMinimumSize(m_DeleteButton.getPreferredSize());
	m_DeleteButton.setMaximumSize(m_DeleteButton.getPreferredSize());

	// PLACE m_CommandMethodPanel
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 1;
	gbc.gridy = 1;
	// GridBagLayout keeps a copy of the constraints, so gbc can be changed and reused for the next
	// component.
	mainLayout.setConstraints(m_CommandMethodPanel, gbc);

	// PLACE m_PsychoConfigPanel
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 1;
	gbc.gridy = 2;
	mainLayout.setConstraints(m_PsychoConfigPanel, gbc);

	// PLACE m_SymbolLabel
	gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
	gbc.gridx = 1;
	gbc.gridy = 3;
	mainLayout.setConstraints(m_SymbolLabel, gbc);

	// PLACE m_SymbolComboBox
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 1;
	gbc.gridy = 4;
	mainLayout.setConstraints(m_SymbolComboBox, gbc);

	// PLACE m_ReturnLabel
	gbc.anchor = GridBagConstraints.SOUTHWEST;
	gbc.gridx = 1;
	// The Return label and the Remove button share column 1, row 6, and are told apart only by
	// their SOUTHWEST and NORTHEAST anchors.
	gbc.gridy = 6;
	mainLayout.setConstraints(m_ReturnLabel, gbc);

	// PLACE m_ReturnComboBox
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 1;
	gbc.gridy = 7;
	mainLayout.setConstraints(m_ReturnComboBox, gbc);

	// PLACE m_SetButton
	gbc.anchor = GridBagConstraints.SOUTHEAST;
	gbc.gridx = 1;
	gbc.gridy = 5;
	// weighty is reset so the buttons and later cells do not take the extra height that rows 3, 4,
	// 6 and 7 get.
	gbc.weighty = 0.0;
	mainLayout.setConstraints(m_SetButton, gbc);

	// PLACE m_DeleteButton
	gbc.anchor = GridBagConstraints.NORTHEAST;
	gbc.gridx = 1;
	gbc.gridy = 6;
	mainLayout.setConstraints(m_DeleteButton, gbc);

	// PLACE m_FailListScrollPane
	gbc.anchor = GridBagConstraints.WEST;
	gbc.gridx = 3;
	gbc.gridy = 1;
	// The table spans rows 1 to 7 of column 3 and, with both weights at 1, takes all the extra
	// width.
	gbc.gridheight = 7;
	gbc.gridwidth = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.fill = GridBagConstraints.BOTH;
	mainLayout.setConstraints(m_FailListScrollPane, gbc);

	// PUT SPACING STRUT AT THE TOP OF THE m_MainPanel
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 5;
        gbc.fill = GridBagConstraints.NONE;
        tmpStrut = Box.createVerticalStrut(20);
        mainLayout.setConstraints(tmpStrut, gbc);
        m_MainPanel.add(tmpStrut);

	// PUT SPACING STRUT BETWEEN COMBO BOXES AND THE BOTTOM OF THE m_MainPanel
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.gridx = 0;
        gbc.gridy = 10;
        gbc.gridheight = 1;
        gbc.gridwidth = 5;
        tmpStrut = Box.createVerticalStrut(20);
        mainLayout.setConstraints(tmpStrut, gbc);
        m_MainPanel.add(tmpStrut);

	// PUT SPACING STRUT BETWEEN COMBO BOXES AND LEFT SIDE OF m_MainPanel
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridheight = 8;
        gbc.gridwidth = 1;
        tmpStrut = Box.createHorizontalStrut(20);
        mainLayout.setConstraints(tmpStrut, gbc);
        m_MainPanel.add(tmpStrut);

	// PUT SPACING STRUT BETWEEN m_FailListScrollPane AND RIGHT SIDE OF m_MainPanel
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = 4;
        gbc.gridy = 1;
        gbc.gridheight = 8;
        gbc.gridwidth = 1;
        tmpStrut = Box.createHorizontalStrut(20);
        mainLayout.setConstraints(tmpStrut, gbc);
        m_MainPanel.add(tmpStrut);

       	// PUT SPACING STRUT BETWEEN COMBO BOXES AND m_FailListScrollPane
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.gridheight = 7;
        gbc.gridwidth = 1;
        tmpStrut = Box.createHorizontalStrut(20);
        mainLayout.setConstraints(tmpStrut, gbc);
        m_MainPanel.add(tmpStrut);

        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 1;
        gbc.gridy = 8;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        tmpStrut = Box.createVerticalStrut(20);
        mainLayout.setConstraints(tmpStrut, gbc);
        m_MainPanel.add(tmpStrut);

	// ADD LISTENERS TO BUTTONS
	m_SetButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    setButtonClicked(e);
		}
	    });

	m_DeleteButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    deleteButtonClicked(e);
		}
	    });

	m_PsychoGeneratorBox.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    // This runs on both check and uncheck, because itemStateChanged fires for either
		    // change.
		    runPsychoGenerator();
		}
	    });

	// ADD COMPONENTS TO THE m_MainPanel
	populateFields();
	// These are added without constraints, so the ones stored earlier with setConstraints are
	// used; a component added this way without stored constraints would get the defaults.
	m_MainPanel.add(m_CommandMethodPanel);
	m_MainPanel.add(m_PsychoConfigPanel);
	m_MainPanel.add(m_SymbolLabel);
	m_MainPanel.add(m_FailListScrollPane);
	m_MainPanel.add(m_SymbolComboBox);
	m_MainPanel.add(m_ReturnLabel);
	m_MainPanel.add(m_ReturnComboBox);
	m_MainPanel.add(m_SetButton);
	m_MainPanel.add(m_DeleteButton);

	// ADD THE MAIN TAB TO THE TAB PANE
	mainTabPane.addTab(MAIN_TAB, m_MainPanel);
    }

    private void addCMPStatusTab(JTabbedPane mainTabPane) {
	// CREATE THE PANEL TO DISPLAY
	m_CMPStatusPanel = new JPanel();

	// CREATE THE LEFT AND RIGHT PANELS
	JPanel leftPanel = new JPanel();
	JPanel rightPanel = new JPanel();

	// SET THE LAYOUTS
	m_CMPStatusPanel.setLayout(new BoxLayout(m_CMPStatusPanel, BoxLayout.X_AXIS));
	leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
	rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));

	// CREATE THE COMPONENTS FOR THE m_CMPStatusPanel PANEL
	m_RecGuruFailureLabel = new JLabel();
	m_RecGuruFailureComboBox = new JComboBox();
	m_CreateFailureButton = new JButton();
	m_RemoveFailureButton = new JButton();
	m_RecGuruFailureTable = new JTable();

	// SET THE TEXT FOR THE COMPONENTS
	m_RecGuruFailureLabel.setText("Recovery Guru Failure");
	m_CreateFailureButton.setText("Create >>");
	m_RemoveFailureButton.setText("<< Remove");

	// SET THE TABLE MODELS
	RecoveryGuruTableModel recGuruModel = new RecoveryGuruTableModel(this);
	// The model gets this front end, and through it the set and clear failure methods and
	// popupErrorDialog.
	m_RecGuruFailureTable.setModel(recGuruModel);

	// PLACE THE TABLE IN A JSCROLLPANE
	JScrollPane scrollPane = new JScrollPane(m_RecGuruFailureTable);

	// SET THE PREFERRED SIZES FOR THE COMPONENTS
	Dimension recGuruTmpDimension = new Dimension();
	recGuruTmpDimension.setSize(120, 25);
	m_RecGuruFailureLabel.setPreferredSize(recGuruTmpDimension);
	m_RecGuruFailureLabel.setMaximumSize(m_RecGuruFailureLabel.getPreferredSize());

	Dimension recGuruComboDimension = new Dimension();
	recGuruComboDimension.setSize(310, 25);
	m_RecGuruFailureComboBox.setPreferredSize(recGuruComboDimension);
	m_RecGuruFailureComboBox.setMinimumSize(m_RecGuruFailureComboBox.getPreferredSize());
	m_RecGuruFailureComboBox.setMaximumSize(m_RecGuruFailureComboBox.getPreferredSize());

	Dimension createDimension = new Dimension();
	createDimension.setSize(100, 30);
	m_CreateFailureButton.setPreferredSize(createDimension);
	m_CreateFailureButton.setMinimumSize(m_CreateFailureButton.getPreferredSize());
	m_CreateFailureButton.setMaximumSize(m_CreateFailureButton.getPreferredSize());

	Dimension removeDimension = new Dimension();
	removeDimension.setSize(100, 30);
	m_RemoveFailureButton.setPreferredSize(removeDimension);
	m_RemoveFailureButton.setMinimumSize(m_RemoveFailureButton.getPreferredSize());
	m_RemoveFailureButton.setMaximumSize(m_RemoveFailureButton.getPreferredSize());

	// ADD LISTENERS TO THE BUTTONS
	m_CreateFailureButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    createFailureButtonClicked(e);
		}
	    });

	m_RemoveFailureButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    removeFailureButtonClicked(e);
		}
	    });

	// attach the list of recovery guru failure codes to the
	// recGuruFailureComboBox interface
	populateRecGuruFailures();

	// ADD THE COMPONENTS TO THE left panel
	// ADD TOP SPACING STRUT
	leftPanel.add(Box.createVerticalStrut(20));

	// MAKE THE PANEL TO ADD THE LABEL TO
	JPanel recGuruLabelPanel = new JPanel();
	recGuruLabelPanel.setLayout(new BoxLayout(recGuruLabelPanel, BoxLayout.X_AXIS));
	Dimension labelPanelDimension = new Dimension();
	labelPanelDimension.setSize(310, 25);
	recGuruLabelPanel.setPreferredSize(labelPanelDimension);
	recGuruLabelPanel.setMinimumSize(recGuruLabelPanel.getPreferredSize());
	recGuruLabelPanel.setMaximumSize(recGuruLabelPanel.getPreferredSize());
	recGuruLabelPanel.add(m_RecGuruFailureLabel);
	recGuruLabelPanel.add(Box.createHorizontalGlue());

	// ADD A SMALL SPACING STRUT AFTER THE LABEL
	recGuruLabelPanel.add(Box.createHorizontalStrut(5));
	leftPanel.add(recGuruLabelPanel);

	// ADD THE COMBO BOX
	leftPanel.add(m_RecGuruFailureComboBox);

	// ADD A FIXED STRUT BETWEEN THE COMBO BOX AND THE BUTTONS
	leftPanel.add(Box.createVerticalStrut(10));

	// CREATE THE PANEL TO CONTAIN THE CREATE FAILURE BUTTON IN
	JPanel recGuruCreatePanel = new JPanel();
	recGuruCreatePanel.setLayout(new BoxLayout(recGuruCreatePanel, BoxLayout.X_AXIS));
	Dimension createPanelDimension = new Dimension();
	createPanelDimension.setSize(310, 30);
	recGuruCreatePanel.setPreferredSize(createPanelDimension);
	recGuruCreatePanel.setMinimumSize(recGuruCreatePanel.getPreferredSize());
	recGuruCreatePanel.setMaximumSize(recGuruCreatePanel.getPreferredSize());

	// ADD A SMALL SPACING STRUT BETWEEN THE BUTTON AND THE LEFT SIDE OF
	// THE WINDOW
	recGuruCreatePanel.add(Box.createHorizontalStrut(5));

	// ADD GLUE STRUT TO PUSH BUTTON OVER TO THE RIGHT
	recGuruCreatePanel.add(Box.createHorizontalGlue());
	recGuruCreatePanel.add(m_CreateFailureButton);
	leftPanel.add(recGuruCreatePanel);

	// CREATE THE PANEL TO CONTAIN THE REMOVE FAILURE BUTTON IN
	JPanel recGuruRemovePanel = new JPanel();
	recGuruRemovePanel.setLayout(new BoxLayout(recGuruRemovePanel, BoxLayout.X_AXIS));
	Dimension removePanelDimension = new Dimension();
	removePanelDimension.setSize(310, 30);
	recGuruRemovePanel.setPreferredSize(removePanelDimension);
	recGuruRemovePanel.setMinimumSize(recGuruRemovePanel.getPreferredSize());
	recGuruRemovePanel.setMaximumSize(recGuruRemovePanel.getPreferredSize());

	// ADD A SMALL SPACING STRUT BETWEEN THE BUTTON AND THE LEFT SIDE OF
	// THE WINDOW
	recGuruRemovePanel.add(Box.createHorizontalStrut(5));

	// ADD GLUE STRUT TO PUSH BUTTON OVER TO THE RIGHT
	recGuruRemovePanel.add(Box.createHorizontalGlue());
	recGuruRemovePanel.add(m_RemoveFailureButton);
	leftPanel.add(recGuruRemovePanel);

        // ADD LAST GLUE STRUT
	leftPanel.add(Box.createVerticalGlue());
	leftPanel.add(Box.createVerticalStrut(20));

	// ADD THE COMPONENTS TO THE right panel
	rightPanel.add(Box.createVerticalStrut(20));
	rightPanel.add(scrollPane);
	rightPanel.add(Box.createVerticalStrut(40));

	// ADD THE LEFT AND RIGHT PANELS TO THE CMPStatus PANEL
        // ADD SMALL LEFT STRUT
	m_CMPStatusPanel.add(Box.createHorizontalStrut(20));

	// ADD THE LEFT PANEL
	m_CMPStatusPanel.add(leftPanel);

	// ADD A SMALL STRUT INBETWEEN THE LEFT AND RIGHT PANELS
	m_CMPStatusPanel.add(Box.createHorizontalStrut(20));

	// ADD THE RIGHT PANEL TO THE CMPStatus PANEL
	m_CMPStatusPanel.add(rightPanel);

	// ADD SMALL RIGHT STRUT
	m_CMPStatusPanel.add(Box.createHorizontalStrut(20));

	// ADD THE COMPONENT STATUS TAB TO THE TAB PANE
	mainTabPane.addTab(COMPONENT_STATUS_TAB, m_CMPStatusPanel);
    }

    private void initInterface() {
	JPanel tmpPanel = null;

        m_MainFrame = new JFrame();

	// SETUP THE MAIN TABBED PANE
	configureTabPane();
        m_MainFrame.getContentPane().add(m_MainTabPane, BorderLayout.CENTER);

	// CREATE THE CLOSE BUTTON
        m_CloseButton = new JButton();
        m_CloseButton.setText("Close");
        m_CloseButton.setPreferredSize(new Dimension(100, 30));
        m_CloseButton.setMinimumSize(m_CloseButton.getPreferredSize());
        m_CloseButton.setMaximumSize(m_CloseButton.getPreferredSize());
	// A plain JPanel lays out with FlowLayout, which keeps the Close button at its preferred size
	// instead of stretching it across the south edge.
	tmpPanel = new JPanel();
        tmpPanel.add(m_CloseButton);

	// ADD THE BUTTON TO THE SOUTH SIDE OF THE PANE
	m_MainFrame.getContentPane().add(tmpPanel, BorderLayout.SOUTH);

	// SET THE TITLE FOR THE PANE
        m_MainFrame.setTitle("Example Corp ArraySimulator");

	// ADD THE LISTENER TO THE m_CloseButton BUTTON
	m_CloseButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Closing ends the whole JVM, and with it the simulator server started in main.
		    System.exit(0);
		}
	    });

	// ADD THE LISTENER TO WINDOW
	m_MainFrame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    System.exit(0);
		}
	    });

	// SET THE BOUNDS OF THE WINDOW
        m_MainFrame.setBounds(200, 200, 650, 450);

	// SHOW THE WINDOW
        m_MainFrame.setVisible(true);
    }

    private void setupPsychoTimePanel() {
	ActionListener timeListenerActions;
	GridBagConstraints gbc = new GridBagConstraints();
	GridBagLayout gridbag = new GridBagLayout();

	// CREATE A LISTENER FOR THE COMBOBOX
	timeListenerActions = new ActionListener() {
		public void actionPerformed(ActionEvent actionEvent) {
		    JComboBox cb = (JComboBox) actionEvent.getSource();
		    // The combo holds only the Integers added below, so the cast always holds. The value
		    // is in milliseconds, as the label says.
		    m_PsychoSleepMils = ((Integer) cb.getSelectedItem()).intValue();
		}
	    };

	// ADD THE VALUES TO THE LIST
	m_PsychoTimeComboBox.addItem(new Integer(10));
	m_PsychoTimeComboBox.addItem(new Integer(100));
	m_PsychoTimeComboBox.addItem(new Integer(1000));
	m_PsychoTimeComboBox.addItem(new Integer(5000));
	m_PsychoTimeComboBox.addItem(new Integer(10000));

	m_PsychoTimeComboBox.setActionCommand("PsychoTime");
	// The listener is added after the items, so the first entry, 10, is selected without updating
	// m_PsychoSleepMils. That field keeps its inherited value until the user picks an entry.
	m_PsychoTimeComboBox.addActionListener(timeListenerActions);

	// SET THE PANEL LAYOUT
	m_PsychoConfigPanel.setLayout(gridbag);
	m_PsychoConfigPanel.setBorder(BorderFactory.createEtchedBorder());

	// ADD COMPONENTS TO PANEL 
	gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.gridwidth = 2;
	gridbag.setConstraints(m_PsychoTimeLabel, gbc);

	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 2;
	gbc.gridy = 1;
	gbc.gridwidth = 1;
	gridbag.setConstraints(m_PsychoTimeMSLabel, gbc);

	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 1;
	gbc.gridy = 1;
	gridbag.setConstraints(m_PsychoTimeComboBox, gbc);

	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.gridx = 0;
	gbc.gridy = 1;
	gridbag.setConstraints(m_PsychoGeneratorBox, gbc);

	// ADD THE COMPONENTS TO THE PANEL
	m_PsychoConfigPanel.add(m_PsychoTimeLabel);
	m_PsychoConfigPanel.add(m_PsychoTimeMSLabel);
	m_PsychoConfigPanel.add(m_PsychoTimeComboBox);
	m_PsychoConfigPanel.add(m_PsychoGeneratorBox);
    }


    private void setButtonClicked(ActionEvent e) {
	FailTableModel failTableModel;
	InterfaceObject currentSymbol;
	InterfaceObject currentReturn;

	// get the table model of the m_FailTable
	failTableModel = (FailTableModel) m_FailTable.getModel();

	// create a new failCommand object
	// storing the command with it
	// since we're using combo boxes we don't need
	// to validate the entered strings
	currentSymbol = (InterfaceObject) m_SymbolComboBox.getSelectedItem();
	currentReturn = (InterfaceObject) m_ReturnComboBox.getSelectedItem();
	// The pair is added as picked; the table model decides how a duplicate command is handled.
	failTableModel.addFailCommand(new FailCommand(currentSymbol, currentReturn));
    }

    private void deleteButtonClicked(ActionEvent e) {
	FailTableModel failTableModel;
	int[] rows = m_FailTable.getSelectedRows();
	failTableModel = (FailTableModel) m_FailTable.getModel();
	// Rows are removed first and the table refreshed afterwards, so the indices from
	// getSelectedRows still refer to the rows shown.
	failTableModel.removeFailCommand(rows);
	failTableModel.updateFailTable();
    }

    private void createFailureButtonClicked(ActionEvent e) {
	InterfaceObject tempObject;
	RecoveryGuruTableModel recGuruTableModel;
	recGuruTableModel = (RecoveryGuruTableModel) m_RecGuruFailureTable.getModel();
	tempObject = (InterfaceObject) m_RecGuruFailureComboBox.getSelectedItem();
	// The selected failure number is passed to the recovery guru model unchanged.
	recGuruTableModel.addRecoveryGuruFailure(tempObject);
    }

    private void removeFailureButtonClicked(ActionEvent e) {
	int[] rows = m_RecGuruFailureTable.getSelectedRows();
	RecoveryGuruTableModel recGuruTableModel;
	recGuruTableModel = (RecoveryGuruTableModel) m_RecGuruFailureTable.getModel();
	recGuruTableModel.removeRecoveryFailures(rows);
    }

    private void setupReturnCodeRadios() {
	ActionListener actionListener;

	// make the actionlistener for the returnCodeCheckBoxes
	actionListener = new ActionListener() {
		public void actionPerformed(ActionEvent actionEvent) {
		    // These identity comparisons match only because the buttons below get these same
		    // string literals through setActionCommand. A command built at run time would fall
		    // through to the last branch.
		    if (actionEvent.getActionCommand() == "Custom") {
			m_GoodReturnCode.setValue(1);
			m_IsFailCommands = false;
		    }
		    else if (actionEvent.getActionCommand() == "Succeed") {
			m_GoodReturnCode.setValue(1);
			m_IsFailCommands = true;
		    }
		    else if (actionEvent.getActionCommand() == "Fail") {
			m_GoodReturnCode.setValue(2);
			m_IsFailCommands = true;
		    }
		    else {
			m_GoodReturnCode.setValue(1);
			m_IsFailCommands = false;
			System.out.println("SeutpReturnCodeRadios - Unexpected ActionEvent");
		    }

		    // disable buttons and table entries when making them all
		    // succeed or fail, enable them when allowing the user to
		    // specify failure commands
		    if ((actionEvent.getActionCommand() == "Succeed")
			|| (actionEvent.getActionCommand() == "Fail")) {
			m_SetButton.setEnabled(false);
			m_DeleteButton.setEnabled(false);
			m_ReturnComboBox.setEnabled(false);
			m_SymbolComboBox.setEnabled(false);
			m_FailTable.setEnabled(false);
			// Turning m_CheckCodes off makes failCommand ignore the fail table and answer 1 for
			// every command, whatever rows it holds.
			m_CheckCodes = false;
		    }
		    else {
			m_SetButton.setEnabled(true);
			m_DeleteButton.setEnabled(true);
			m_ReturnComboBox.setEnabled(true);
			m_SymbolComboBox.setEnabled(true);
			m_FailTable.setEnabled(true);
			// Custom mode makes failCommand consult the fail table again.
			m_CheckCodes = true;
		    }

		}
	    };

	// create the layout for the command method panel
	m_CommandMethodPanel.setLayout(new GridLayout(0, 1));
	// With zero rows and one column, the label and the three radios stack vertically.
	m_CommandMethodPanel.add(new JLabel("ReturnCode Method"));
	m_CommandMethodPanel.setBorder(BorderFactory.createEtchedBorder());

	// make the radiobuttons for the returnCodeCheckBoxes
	// customized/auto failure/
	JRadioButton normalButton = new JRadioButton("Custom//Normal");
        // Custom is selected at start, matching the initial true value of m_CheckCodes. No action
        // event fires for this initial selection.
        normalButton.setSelected(true);
	normalButton.setActionCommand("Custom");
	normalButton.addActionListener(actionListener);
	m_CommandMethodGroup.add(normalButton);
	m_CommandMethodPanel.add(normalButton);


	// all succeed
        JRadioButton successButton = new JRadioButton("All Succeed");
        successButton.setActionCommand("Succeed");
	successButton.addActionListener(actionListener);
        m_CommandMethodGroup.add(successButton);
	m_CommandMethodPanel.add(successButton);

	// all fail
        JRadioButton failButton = new JRadioButton("All Fail");
        failButton.setActionCommand("Fail");
	failButton.addActionListener(actionListener);
        m_CommandMethodGroup.add(failButton);
	m_CommandMethodPanel.add(failButton);
    }

    /**
     * Any failure leaves the current look and feel in place without a message.
     */
    private void setLookAndFeel() {
        try {
            String lookAndFeel = UIManager.getSystemLookAndFeelClassName();

            // use the system look and feel unless it is Metal, in which
            // case Motif is used instead
            if (lookAndFeel.compareTo("javax.swing.plaf.metal.MetalLookAndFeel") != 0) {
                // The system look and feel is kept unless it is Metal.
                UIManager.setLookAndFeel(lookAndFeel);
                if (lookAndFeel.compareTo("com.sun.java.swing.plaf.motif.MotifLookAndFeel") == 0) {
                    UIManager.put("Tree.changeSelectionWithFocus", Boolean.TRUE);
                }
            }
            else {
                // Metal is swapped for Motif, and Motif also gets Tree.changeSelectionWithFocus.
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                UIManager.put("Tree.changeSelectionWithFocus", Boolean.TRUE);
            }
        } catch(UnsupportedLookAndFeelException e) {
        } catch(ClassNotFoundException e) {
        } catch(InstantiationException e) {
        } catch(IllegalAccessException e) {
        } catch(Exception e) {
        }
    }


    public void setControllerFailure(int failure) {
	Controller[] controllerList = m_FakeObjectBundle.getController();

	// check to see which failure we're setting
	switch (failure) {
	    // network interface setup error on the first controller
	case 77:
	    // Sets the error only on the first interface of the first controller, so both arrays must
	    // be non-empty.
	    controllerList[0].getNetInterfaces()[0].getEthernet()
		.setSetupError(true);
	    // update the ConfigNumber
	    m_ChangeManager.updateConfigNumber();
	    break;
	default:
	    break;
	}
    }

    public void clearControllerFailure(int failure) {
	NetInterfaceTypeData[] netData;
	Controller[] controllerList = m_FakeObjectBundle.getController();

	// check to see which failure we're clearing
        switch (failure) {
            // clear the first network interface setup error of each controller
            case 77:
                // The clear side walks every controller and clears at most one interface on each,
                // bumping the config number once for each error cleared.
                for (int i = 0; i < controllerList.length; i++) {
		    netData = controllerList[i].getNetInterfaces();
		    for (int j = 0; j < netData.length; j++) {
			if (netData[j].getEthernet().getSetupError()) {
			    netData[j].getEthernet().setSetupError(false);
			    m_ChangeManager.updateConfigNumber();
			    // Setting j to the length ends the inner loop only, so the scan moves on to the
			    // next controller.
			    j = netData.length;
			}
		    }
		}
                break;
            default:
                break;
	}
    }

    public void setFanFailure(int failure) {
        Fan[] fanList = m_FakeObjectBundle.getComponentBundle().getFan();
        TrayRef trayRef;

        // check to see which failure we're setting
        switch (failure) {
            case 84:
                // fail the first fan whose tray isn't of type 9
                for (int i = 0; i < fanList.length; i++) {
                    trayRef = fanList[i].getPhysicalLocation().getTrayRef();
                    // Fans in trays of type 9 are skipped here; failure 88 handles those.
                    if (m_BundleManager.getTrayFor(trayRef).getType().getValue() != 9) {
			fanList[i].getStatus().setValue(3);
			m_ChangeManager.updateConfigNumber();
			// Return rather than break, so at most one fan is failed for each call, whatever its
			// current status.
			return;
		    }
		}
		 break;
		default:
		 break;
        }
    }

    public void clearFanFailure(int failure) {
        Fan[] fanList = m_FakeObjectBundle.getComponentBundle().getFan();
	TrayRef trayRef;

	// check to see which failure we're clearing
        switch (failure) {
            case 84:
		// restore the first failed fan whose tray isn't of type 9
                for (int i = 0; i < fanList.length; i++) {
		    // Only a fan outside type-9 trays with status 3 is restored, so a fan failed by
		    // failure 88 is left alone here.
		    trayRef = fanList[i].getPhysicalLocation().getTrayRef();
		    if ((m_BundleManager.getTrayFor(trayRef).getType().getValue()
			 != 9)
			&& (fanList[i].getStatus().getValue() == 3)) {
			fanList[i].getStatus().setValue(1);
			m_ChangeManager.updateConfigNumber();
			return;
		    }
		}
                break;
            default:
                break;
	}
    }

    public void setICCCRUFailure(int failure) {
        InterconnectCRU[] iccCRUList = m_FakeObjectBundle.getComponentBundle().getInterconnectCRU();

        // check to see which failure we're setting
        switch (failure) {
            case 89:
                // Only element 0 is changed, so the bundle must hold at least one interconnect
                // CRU.
                iccCRUList[0].getStatus().setValue(2);
                m_ChangeManager.updateConfigNumber();
            // Case 89 falls into default, which only breaks, so control always reaches the second
            // switch. There only 87 matches.
            default:
                break;
        }

        switch (failure) {
            case 87:
                iccCRUList[0].getStatus().setValue(3);
                m_ChangeManager.updateConfigNumber();
                break;
            default:
                break;
        }

    }

    public void clearICCCRUFailure(int failure) {
        InterconnectCRU[] iccCRUList = m_FakeObjectBundle.getComponentBundle().getInterconnectCRU();

        // check to see which failure we're clearing
        switch (failure) {
            case 89:
                // Restores only the first CRU found with status 2. Setting i to the length ends
                // the loop after that one.
                for (int i = 0; i < iccCRUList.length; i++) {
                    if (iccCRUList[i].getStatus().getValue() == 2) {
			iccCRUList[i].getStatus().setValue(1);
                    m_ChangeManager.updateConfigNumber();
                    i = iccCRUList.length;
		    }
                }
                break;
            case 87:
                for (int i = 0; i < iccCRUList.length; i++) {
                    // Restores only the first CRU with status 3, which may not be the one the set
                    // method changed.
                    if (iccCRUList[i].getStatus().getValue() == 3) {
			iccCRUList[i].getStatus().setValue(1);
			m_ChangeManager.updateConfigNumber();
			i = iccCRUList.length;
		    }
                }
                break;
            default:
                break;
        }

    }

    /*
     * have to set Fans, Power Supplies, Thermal Sensors and
     * the SupportCRU to fail
     */
    public void setSupportCRUFailure(int failure) {
        // Each failure number changes the first matching component and then bumps the config
        // number. A number with no case changes nothing.
        ComponentBundle componentBundle = m_FakeObjectBundle.getComponentBundle();
        SupportCRU[] supportCRUList = componentBundle.getSupportCRU();
        Fan[] fanList = componentBundle.getFan();
        PowerSupply[] powerSupplyList = componentBundle.getPowerSupply();
        ThermalSensor[] thermalSensorList = componentBundle.getThermalSensor();
        Location location;
	TrayRef trayRef;
	// Stays -1 if no support CRU has status 1. The fan, power supply and sensor loops then match
	// only components whose slot is -1.
	int slot = -1;

        // check to see which failure we're setting
        switch (failure) {
            // Failure 88 takes down a support CRU together with one fan, one power supply and one
            // thermal sensor in the same slot. The config number is bumped once after all four
            // loops, even if nothing matched.
            case 88:
                // find the first optimal supportCRU, set it to failed
                // then fail the other components in the same slot
                for (int i = 0; i < supportCRUList.length; i++) {
                    // Only the first support CRU with status 1 is failed, and its slot becomes the
                    // match key for the loops below.
                    if (supportCRUList[i].getStatus().getValue() == 1) {
			supportCRUList[i].getStatus().setValue(3);
			slot = supportCRUList[i].getPhysicalLocation().getSlot();
			i = supportCRUList.length;
		    }
                }

                // fail the first optimal fan in a tray of type 9 in that slot
                for (int i = 0; i < fanList.length; i++) {
		    location = fanList[i].getPhysicalLocation();
		    trayRef = location.getTrayRef();
		    if ((m_BundleManager.getTrayFor(trayRef).getType().getValue()
			 == 9)
			&& (fanList[i].getStatus().getValue() == 1)
			&& (location.getSlot() == slot)) {
			fanList[i].getStatus().setValue(3);
			i = fanList.length;
		    }
		}

		// fail the first optimal PowerSupply in a tray of type 9 in that slot
		for (int i = 0; i < powerSupplyList.length; i++) {
		    location = powerSupplyList[i].getPhysicalLocation();
		    trayRef = location.getTrayRef();
		    if ((m_BundleManager.getTrayFor(trayRef).getType().getValue()
			 == 9)
			&& (powerSupplyList[i].getStatus().getValue() == 1)
			&& (location.getSlot() == slot)) {
			powerSupplyList[i].getStatus().setValue(3);
			i = powerSupplyList.length;
		    }
		}

                // fail the first optimal Thermal Sensor in a tray of type 9 in that slot
                for (int i = 0; i < thermalSensorList.length; i++) {
		    location = thermalSensorList[i].getPhysicalLocation();
		    trayRef = location.getTrayRef();
		    if ((m_BundleManager.getTrayFor(trayRef).getType().getValue() 
			 == 9)
			&& (thermalSensorList[i].getStatus().getValue() == 1)
			&& (location.getSlot() == slot)) {
			// Thermal sensors use 4 for this failure where the other parts use 3, and the clear
			// method looks for 4 to match.
			thermalSensorList[i].getStatus().setValue(4);
			i = thermalSensorList.length;
		    }
		}
                // update the ConfigNumber
                m_ChangeManager.updateConfigNumber();
                break;

            case 90:
                // find the first optimal supportCRU and set its status to 2
                for (int i = 0; i < supportCRUList.length; i++) {
                    if (supportCRUList[i].getStatus().getValue() == 1) {
			// Failure 90 changes only the support CRU and sets no related fan, supply or sensor.
			supportCRUList[i].getStatus().setValue(2);
			// update the ConfigNumber
			m_ChangeManager.updateConfigNumber();
			i = supportCRUList.length;
		    }
                }
                break;
            default:
                break;
        }
    }

    public void clearSupportCRUFailure(int failure) {
        ComponentBundle componentBundle = m_FakeObjectBundle.getComponentBundle();
        SupportCRU[] supportCRUList = componentBundle.getSupportCRU();
        Fan[] fanList = componentBundle.getFan();
        PowerSupply[] powerSupplyList = componentBundle.getPowerSupply();
        ThermalSensor[] thermalSensorList = componentBundle.getThermalSensor();
        TrayRef trayRef;

        // check to see which failure we're clearing
        switch (failure) {
            // Unlike the set path, the restores below are not limited to one slot. Each loop
            // resets the first part in a tray of type 9 that has the failed value.
            case 88:
                // find the first supportCRU that is failed, set it to optimal
                // then restore the other failed components
                for (int i = 0; i < supportCRUList.length; i++) {
                    if (supportCRUList[i].getStatus().getValue() == 3) {
			supportCRUList[i].getStatus().setValue(1);
			// update the ConfigNumber
			m_ChangeManager.updateConfigNumber();
			i = supportCRUList.length;
		    }
                }

                // restore the first failed fan in a tray of type 9
                for (int i = 0; i < fanList.length; i++) {
		    trayRef = fanList[i].getPhysicalLocation().getTrayRef();
		    if ((m_BundleManager.getTrayFor(trayRef).getType().getValue()
			 == 9)
			&& (fanList[i].getStatus().getValue() == 3)) {
			fanList[i].getStatus().setValue(1);
			i = fanList.length;
		    }
		}

		// restore the first failed PowerSupply in a tray of type 9
                for (int i = 0; i < powerSupplyList.length; i++) {
		    trayRef = powerSupplyList[i].getPhysicalLocation().getTrayRef();
		    if ((m_BundleManager.getTrayFor(trayRef).getType().getValue()
			 == 9)
			&& (powerSupplyList[i].getStatus().getValue() == 3)) {
			powerSupplyList[i].getStatus().setValue(1);
			i = powerSupplyList.length;
		    }
		}

                // restore the first failed Thermal Sensor in a tray of type 9
                for (int i = 0; i < thermalSensorList.length; i++) {
		    trayRef = thermalSensorList[i].getPhysicalLocation().getTrayRef();
		    if ((m_BundleManager.getTrayFor(trayRef).getType().getValue() 
			 == 9)
			&& (thermalSensorList[i].getStatus().getValue() == 4)) {
			thermalSensorList[i].getStatus().setValue(1);
			i = thermalSensorList.length;
		    }
		}
		// Bumps the config number once more after the three loops, on top of any bump from the
		// support CRU loop above.
		m_ChangeManager.updateConfigNumber();
                break;

            case 90:
                // find the first supportCRU with status 2, set it to optimal
                // update the ConfigNumber
                for (int i = 0; i < supportCRUList.length; i++) {
                    // Resets only the first support CRU with status 2.
                    if (supportCRUList[i].getStatus().getValue() == 2) {
			supportCRUList[i].getStatus().setValue(1);
			m_ChangeManager.updateConfigNumber();
			i = supportCRUList.length;
		    }
                }
                break;
            default:
                break;
        }
    }

    /*
     * a general method to popup an error dialog
     * if the incoming string is null or is an empty string
     * it prints "The same error already exists in the table."
     * as an error message
     */
    public void popupErrorDialog(String error) {
	String message;

	// set the message
	if ((error != null) && (error.length() != 0)) {
	    message = error;
	}
	else {
	    // A null or empty error falls back to the duplicate-entry message.
	    message = "The same error already exists in the table.";
	}

	// popup a dialog
	JOptionPane.showMessageDialog(m_MainFrame, message, 
				      "Creation error", JOptionPane.ERROR_MESSAGE);
    }
}
