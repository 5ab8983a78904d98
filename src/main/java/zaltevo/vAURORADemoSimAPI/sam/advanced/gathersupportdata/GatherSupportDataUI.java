package zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata;

import zaltevo.shared.PreferenceStore;
import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.ExtensionFileFilter;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;
import zaltevo.vAURORADemoSimAPI.shared.PMJFileChooser;
import zaltevo.vAURORADemoSimAPI.shared.TextAreaNoFocus;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ContentPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Dialog panel for choosing the file that support data is written to and starting the gather. In
 * embedded mode it builds its own components; otherwise it opens a separate
 * GatherSupportDataNonEmbeddedUI dialog from the constructor and this panel's own components are
 * never built.
 */
public class GatherSupportDataUI extends DialogPanel implements ActionListener
{
    static final int COLUMNS = 45;
    static final Dimension MSG_AREA_SIZE = new Dimension(275, 50);

    static final String GATHER_SUPPORT_DATA_HELP = "gather_support_data";

    /** Height of the summary box.
     */
    static final int SUMMARY_BOX_HEIGHT = 120;

    /** Indicates whether or not this dialog will be modal.
     */
    static final boolean m_ThisDialogIsModal          = true;

    /** Hold the reference to Storage Array Facade.
     */
    StorageArrayFacade m_StorageArrayFacade;

    /**
     * The file the support data is written to.
     */
    File m_OutputFile;
    private boolean m_IsEmbedded;

    /** The dialog used to display the support data gather process.
     */
    private ShowExecutionSummaryDialog m_ExecutionSummaryDialog;
    GatherSupportDataNonEmbeddedUI gatherSupportDataNonEmbeddedUI;

    /** The button to start support data gathering.
     */
    protected JButton m_StartOkButton;

    protected JButton m_CloseButton;
    protected JButton m_CancelButton;
    protected JButton m_BrowseButton;

    /** Text field where we will enter the file name to write support data to.
     */
    protected JTextField m_FileTextField;

    /** KeyAdapter to catch typing to the fileName text field.
     */
    protected KeyAdapter m_KeyAdapter;

    /**
     * This is the file chooser used to grab a file path
     */
    protected PMJFileChooser m_PMChooser;

    /**
     * This is the browser listener used to notify when the browser has
     * exited.
     */
    protected BrowserListener m_BrowserListener;

    /**
     * Hold the reference to the incoming parent window.
     */
    protected Window m_Parent;

    /**
     * This is the file chooser used to grab a file path
     */
    protected PMJFileChooser m_FileChooser;

    /**This variable indicates the Button text, "START"/"OK".
     */
    protected boolean m_IsStartText = true;

    /**This variable indicates whether the Browser is used or not.
     */
    protected boolean m_IsBrowserUsed = false;

    /**This variable indicates whether the file name entered
     * is reusable or not.
     */
    protected boolean m_IsFileReusable = false;

    /**Indicates the path for file chooser.
     */
    protected String m_FileChooserPath = null;

    /** Creates the dialog, either embedded or as a separate dialog.
     */
    public GatherSupportDataUI
    (
        Window parent,
        StorageArrayFacade storageArrayFacade,
        HelpBroker helpBroker,
        boolean isEmbedded
    )
    {
        super(6,isEmbedded);
        Trace.println(66,"Creating GatherSupportDataUI.");
        m_Parent = parent;
        m_StorageArrayFacade = storageArrayFacade;
        m_IsEmbedded = isEmbedded;
        // The help broker is set before either build runs so the non-embedded dialog can read it
        // back through getHelpBroker().
        setHelpBroker(helpBroker);
        if (m_IsEmbedded)
        {
            buildEmbeddedGatherSupportDataDialog();
        }
        else
        {
            buildNonEmbeddedGatherSupportDataDialog();
        }
    }

    /**
     * Constructor.
     */
    public GatherSupportDataUI(boolean isEmbeddedWizard)
    {
        // Only the superclass is set up here; every component stays null, so the button and file
        // handlers of this class cannot run on an instance made this way.
        super(6,isEmbeddedWizard);
    }

    /** Handles the actionListener events on variety of buttons.
     */
    @Override
    public void actionPerformed(ActionEvent ae)
    {
        Object source = ae.getSource();

        if (source == m_FileTextField)
        { // pressed Return in name field
            // Return in the name field clicks Start only while the button holds its Start role,
            // and doClick sends it through the same path as a mouse press.
            if (m_IsStartText)
            {
                m_StartOkButton.doClick();
            }
        }
        else if (source == m_BrowseButton)
        {
            selectFileFromBrowser();
        }
        else if (source == m_StartOkButton)
        {
            startButtonPress();
        }
        else
        {
            // Any other source, including the Close button, is left to DialogPanel.
            super.actionPerformed(ae);
        }
    }

    /** This function sets the File reuse flag and Browser use flag to
     *  false.
     */

    void disableGatherSupportDataUI()
    {
        // With both flags cleared, the next check of an existing file that was typed in asks about
        // overwriting again.
        m_IsFileReusable = false;
        m_IsBrowserUsed  = false;
    }


    /** This function creates and initializes the file chooser to be the
     *  text field's value.
     */
    protected  void createAndInitializeFileChooser()
    {
        m_FileChooser = createFileChooser();

        // If the chooser has no directory, m_FileChooserPath keeps the value it already had.
        if (m_FileChooser.getDirectory() != null)
        {
            m_FileChooserPath = m_FileChooser.getDirectory().getAbsolutePath();
        }

        if ((m_FileChooserPath != null) &&
            (m_FileChooserPath.length() > 0))
        {
            if (m_FileChooserPath.charAt(m_FileChooserPath.length() - 1) == File.separatorChar)
            {//path already ends with a separator
                m_FileTextField.setText (m_FileChooserPath);
            }
            else
            {//compose file name ourselves
                m_FileTextField.setText (m_FileChooserPath + File.separatorChar);
            }
        }

        // Brings the Start button's enabled state in line with the text just placed in the field.
        fileTextAreaChangeHandler();
    }


    /** This function validates the filename entered by the user to
     * make sure that it is not a directory name, and that it is
     * a file with the correct extension.
     * @param fileName      The file name entered by the user.
     */

    protected boolean fileIsGood(String fileName)
    {
        // Besides returning a verdict, this may rewrite the text field, sets m_OutputFile and may
        // store the parent directory as the chooser default. startButtonPress reads m_OutputFile
        // afterwards.
        boolean result = true;

        String ext = Resource.getString("GSD_OUTPUT_FILE_FILTER_EXT");

        File file = new File(fileName);

        // This branch returns before m_OutputFile is assigned, so that field keeps the value from
        // an earlier call.
        if (fileName.endsWith(File.separator) || file.isDirectory())
        { // chose a dir or typed a dir ending with a /
            new MessageBox( getParentWindow(),
                            Resource.getString ("NO_FILENAME_WARNING_TITLE"),
                            Resource.getString ("NO_FILENAME_WARNING"),
                            2,
                            4,
                            10
                          ).setVisible(true);

            return (false);
        }

        // For example, with extension "ext", "/tmp/data" becomes "/tmp/data.ext", while
        // "/tmp/data.ext" is kept as typed.
        if (!fileName.endsWith("."+ext))
        {
            // Force the extension to be ext if it was not there
            fileName = fileName + "." + ext;
            m_FileTextField.setText(fileName);
        }
        m_OutputFile = new File(fileName);
        if (m_OutputFile.exists())
        {
            // Show the absolute path of the existing file.
            m_FileTextField.setText(m_OutputFile.getAbsolutePath());
        }
        // An existing file needs confirmation only when its name was typed. A file picked in the
        // browser, or one already confirmed for reuse, is accepted and its directory is
        // remembered.
        if (!m_IsBrowserUsed && m_OutputFile.exists() && !(m_IsFileReusable))
        {
            result = canReuseFile();
        }
        else
        {
            //Set the new default directory to use for the file chooser.
            PreferenceStore.getInstance().put(
                                                 "zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata.GatherSupportData_DIR",
                                                 m_OutputFile.getParentFile());
        }

        return (result);
    }


    /** This function validates the entered filename, ensuring
     * we have permission to write the file.
     */

    private boolean canReuseFile()
    {
        // focus back on to the file text area
        m_FileTextField.requestFocus();
        // This method is reached only while m_IsFileReusable is false, so it returns false either
        // way.
        if(m_OutputFile.canWrite() == false)
        {
            // User does not have permission, so popup message letting
            // them know.
            PMJFileChooser.displayNoPermissionsMessageBox(
                                                             getParentWindow(), m_OutputFile);
            //Reset the file reuse variable.
            m_IsFileReusable = false;
        }

        return (m_IsFileReusable);
    }


    /** This function handles the changes to the file name text area.
     * It enables or disables the start button depending on whether
     *  a name has been entered, and makes the start button the default
     *  button when it is enabled.
     */

    protected void fileTextAreaChangeHandler()
    {
        // Text of only whitespace counts as empty, matching the trim() applied before the name is
        // checked.
        if (m_FileTextField.getText().trim().length() == 0)
        {
            // There is no content entered in the text area, so disable
            // the start button.
            m_StartOkButton.setEnabled(false);
        }
        else
        {
            // Enable the start button, since there is content, and make
            // it the default button for the enter key.
            m_StartOkButton.setEnabled(true);
            setDefaultButton(m_StartOkButton);
        }
    }

    /** This function creates the file chooser component.
     */

    protected PMJFileChooser createFileChooser()
    {
        // Each call builds a new chooser opened at the last stored directory and clears
        // m_IsBrowserUsed. Only this chooser's BrowserListener can set that flag again.
        File mydir;

        // Reset the browser usage flag.
        m_IsBrowserUsed = false;

        // Get the last used directory for the file chooser.
        mydir = (File) PreferenceStore.getInstance().get(
            "zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata.GatherSupportData_DIR");

        // One listener is shared by every chooser this panel creates.
        if (m_BrowserListener == null)
        {
            m_BrowserListener = new BrowserListener();
        }

        m_PMChooser = new PMJFileChooser(
                                            m_Parent, m_BrowserListener, mydir, 28);

        m_PMChooser.setTitle(
                                Resource.getString("FILE_CHOOSER_TITLE"));

        return (m_PMChooser);
    }

    /** This function shows the file chooser for selecting the output file.
     */

    private void selectFileFromBrowser()
    {
        PMJFileChooser chooser = null;
        JFileChooser jchooser  = null;

        chooser = createFileChooser();
        jchooser = chooser.getPMJFileChooser();
        jchooser.addChoosableFileFilter(new ExtensionFileFilter(Resource.getString(
                                                                    "GSD_OUTPUT_FILE_FILTER_EXT"), Resource.getString(
                                                                        "GSD_OUTPUT_FILE_FILTER_DESCRIPTION")));
        // Only plain files can be picked here; fileIsGood would reject a directory anyway.
        jchooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The chosen file does not come back from this call; it arrives later through
        // BrowserListener.
        chooser.setVisible(true);
    }

    /** Builds the dialog to gather support data.
     */
    private void buildEmbeddedGatherSupportDataDialog()
    {
        ContentPanel contentPanel = new ContentPanel(m_IsEmbedded);

        setTitle(Resource.getString("TITLE_BAR"));
        contentPanel.setLayout(new GridBagLayout());
        contentPanel.setHelpString("faq_support_gather");

        /*
         * add text area
         */
        JTextArea msgArea = new TextAreaNoFocus(Resource.getString("CONFIRM_GATHER_SUPPORT_DATA_EMBEDED_MESSAGE"));
        msgArea.setOpaque(false);

        msgArea.setSize(MSG_AREA_SIZE);

        // set constraints
        GridBagConstraints gbc    = new GridBagConstraints();
        gbc.gridx                 = 0; // column 0
        gbc.gridy                 = 1; // row 1
        gbc.weightx               = 1;
        gbc.weighty               = 0;
        gbc.fill                  = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth             = 2; // take up 2 columns
        gbc.insets                = new Insets(12, 12, 0, 12);

        contentPanel.add(msgArea, gbc);


        // Create label to left of Browse button
        JLabel fileLabel          = new JLabel(Resource.getString("FILE_PANEL_FILE"));

        fileLabel.setDisplayedMnemonic(Resource.getChar("FILE_PANEL_MNEMONIC"));

        gbc               = new GridBagConstraints();
        gbc.gridx         = 0; // column 0
        gbc.gridy         = 2; // row 2
        gbc.weightx       = 0;
        gbc.weighty       = 0;
        gbc.fill          = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth     = 2; // take up 2 columns
        gbc.insets        = new Insets(12, 12, 0, 12);

        contentPanel.add(fileLabel,gbc);

        //Text area to type the file name.
        m_FileTextField = new JTextField();
        fileLabel.setLabelFor(m_FileTextField);
        m_FileTextField.setColumns(COLUMNS);
        // The minimum size is pinned to the preferred width of COLUMNS characters so the layout
        // does not shrink the field.
        m_FileTextField.setMinimumSize(m_FileTextField.getPreferredSize());

        gbc               = new GridBagConstraints();
        gbc.gridx         = 0; // column 0
        gbc.gridy         = 3; // row 3
        gbc.weightx       = 0;
        gbc.weighty       = 0;
        gbc.fill          = GridBagConstraints.NONE;
        gbc.gridwidth     = 1; // take up 1 columns
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets        = new Insets(6, 12, 0, 0);

        contentPanel.add(m_FileTextField,gbc);

        //Create the Browse Button present adjacent to the Text area.
        m_BrowseButton = createButton(Resource.getString("BROWSE_BUTTON_TEXT"),
                                      new Character(Resource.getChar(
                                                        "BROWSE_BUTTON_MNEMONIC")));
        setEnabled(true); //Enable it by default.

        gbc.gridx         = 1; // column 1
        gbc.gridy         = 3; // row 3
        gbc.weightx       = 0;
        gbc.weighty       = 0;
        gbc.fill          = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth     = 1; // take up 1 columns
        gbc.insets        = new Insets(6, 12, 0, 12);

        contentPanel.add(m_BrowseButton,gbc);

        //Create the Start hard key button.
        m_StartOkButton = createButton(
                                          Resource.getString("START_BUTTON_TEXT_START"),
                                          new Character(Resource.getChar("START_BUTTON_MNEMONIC")));

        // Start stays disabled until the field holds non-blank text.
        m_StartOkButton.setEnabled(false);

        m_CloseButton = addCloseButton();
        gbc.anchor          = GridBagConstraints.NORTHWEST;

        // Assign the actionListeners to the buttons.
        m_FileTextField.addActionListener(this);
        m_BrowseButton.addActionListener(this);
        m_StartOkButton.addActionListener(this);
        m_CloseButton.addActionListener(this);

        //Add keyadapter to the text area that is responsible for enabling the
        //"start" button to allow getting started by simply typing the filename,
        //and pressing enter.
        m_KeyAdapter      = new KeyAdapter()
                            {
                                @Override
                                public void keyReleased (KeyEvent e)
            {
                fileTextAreaChangeHandler ();
            }
                            };
            m_FileTextField.addKeyListener (m_KeyAdapter);

            // This must run after the text field and Start button exist, because it writes to the
            // field and calls fileTextAreaChangeHandler.
            createAndInitializeFileChooser();
            contentPanel.setBackground(UIManager.getColor("tabpane.selectedColor"));
            setContentPanel(contentPanel);
    }

    /** Builds the separate dialog to gather support data.
     */

    private void buildNonEmbeddedGatherSupportDataDialog()
    {

        gatherSupportDataNonEmbeddedUI = new GatherSupportDataNonEmbeddedUI(m_StorageArrayFacade, getHelpBroker());
        gatherSupportDataNonEmbeddedUI.showDialog(m_Parent, true);
        // Focus goes to the separate dialog's own field. On this path the m_FileTextField of this
        // panel is never created.
        gatherSupportDataNonEmbeddedUI.m_FileTextField.requestFocus();

    }


    private void startButtonPress()
    {
        // When m_IsStartText is false the button acts as Cancel. Otherwise the trimmed name is
        // checked, and a good name opens the summary dialog and starts the gather.
        if (!m_IsStartText)
        {//This is the cancel button press.
            close();
        }
        else
        { //This is the Start button. Button which gathers support data.
            //Get the full path including file name.
            if (fileIsGood(m_FileTextField.getText().trim()))
            {
                m_ExecutionSummaryDialog =
                    new ShowExecutionSummaryDialog(false, this);
                // The summary dialog is shown before gathering is started on it.
                m_ExecutionSummaryDialog.showDialog(getParentWindow(), true);
                m_ExecutionSummaryDialog.initiateGatheringSupportData();
            }
            else
            {
                //If a directory name was entered, fileIsGood has
                //already shown the warning, so just return.
                String selectionStr = m_FileTextField.getText().trim();
                if (selectionStr.endsWith(File.separator))
                {
                    return;
                }
                else if (new File(m_FileTextField.getText().trim()).isDirectory())
                {
                    return;
                }

                //Now this can only occur when file exists and is a plain file.
                PMJFileChooser.displayOverwriteMessageBox(getParentWindow(),
                                                          m_OutputFile,
                                                          new WindowAdapter()
                                                          {
                                                              @Override
                                                              public void windowClosed (WindowEvent e)
            {
                // Response 16 clears reuse and re-enables Start, so the user can edit the name and
                // try again.
                if (((MessageBox) e.getSource()).getResponse() == 16)
                {
                    //Set the file reusable for the default button value.
                    m_IsFileReusable = false;
                    //Reenable the start button.
                    m_StartOkButton.setEnabled(true);
                }
                else if (((MessageBox) e.getSource()).getResponse() ==
                         14)
                {
                    // Response 14 marks the file reusable and re-enters startButtonPress.
                    // fileIsGood then accepts the existing file without asking, so the recursion
                    // goes only one level deep.
                    m_IsFileReusable = true;
                    //Since file is reusable, traverse to this function once
                    //again.
                    startButtonPress();
                }
            }
                                                          }
                                                         );
                                                              }
        }
    }


    /**
     * Handles the chooser closing. The text field is filled and m_IsBrowserUsed is set only for
     * response 14 with a file chosen. That flag lets fileIsGood accept an existing file without
     * the overwrite prompt.
     */
    class BrowserListener extends WindowAdapter
    {
        /** This function is called when the PMJFileChooserDialog
         * is closed. If the OK option was selected, then select
         * from the chooser.
         *
         */

        @Override
        public void windowClosing (WindowEvent e)
        {
            // The chooser's directory is stored as the new default even when no file was picked.
            if (((PMJFileChooser) e.getWindow()).getResponse() == 14)
            {
                // Notify the user preference service of the new default
                // directory to use for the file chooser.
                PreferenceStore.getInstance().put(
                                                     "zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata.GatherSupportData_DIR",
                                                     m_PMChooser.getDirectory());

                if (m_PMChooser.getFile() != null)
                {
                    m_IsBrowserUsed = true;

                    //Set the value of the file name as the required value.
                    m_FileTextField.setText(m_PMChooser.getFilePath());

                    //Enable the start button and make it the default button.
                    m_StartOkButton.setEnabled(true);
                    m_StartOkButton.requestFocus();
                    getRootPane().setDefaultButton (m_StartOkButton);
                }
            }
        }
    }
}
