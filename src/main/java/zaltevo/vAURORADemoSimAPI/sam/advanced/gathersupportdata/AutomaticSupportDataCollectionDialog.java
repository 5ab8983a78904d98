/*
 * Lets the user switch automatic support-data collection on or off for one storage array and
 * choose the folder it uses. Both settings are stored as per-array preferences keyed by the
 * array's world-wide name. The constructor reads the saved flag and folder, falling back to off
 * and to a default folder, and then builds the form from them. Change opens a directories-only
 * chooser whose window listener writes the chosen folder back, and Reset restores the default
 * folder. performCommitAction saves the checkbox and the folder. Any other action this dialog
 * handles, except Help, also opens a summary, and closing that summary closes this dialog.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata;

import zaltevo.shared.PreferenceStore;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.ExtensionFileFilter;
import zaltevo.vAURORADemoSimAPI.shared.PMJFileChooser;
import zaltevo.vAURORADemoSimAPI.shared.QuickHelpButton;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ContentPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanelEvent;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanelListener;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanelWithMixedContents;
import zaltevo.v1050api07.symbol.Convert;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class AutomaticSupportDataCollectionDialog extends DialogPanel
    implements ActionListener
{
    private static final String SEPARATOR = System.getProperty("file.separator");
    /**
     * Always ends with a separator. If the zaltevo.datadir property is unset, string concatenation
     * makes the path begin with "null".
     */
    private static final String  DEFAULT_PATH = System.getProperty("zaltevo.datadir") +
                                                SEPARATOR + "monitor" + SEPARATOR;
    /**
     * Joins the prefix, the hex name and the extension in the archive file name.
     */
    private static final String DOT = ".";

    private JCheckBox m_AutoCollectCheckBox;
    private JButton m_ChangeButton;
    private JButton m_ResetButton;
    private JButton m_HelpButton;
    private JTextArea m_LocationTextArea;
    /**
     * The folder the setting points at. setDefaultLocation and the chooser listener keep it equal
     * to the location text area's text, and performCommitAction saves it.
     */
    private String  m_CurrentPath;
    /**
     * Display only: built once in setupLocations and never saved.
     */
    private String  m_ArchiveFile;
    /**
     * Replaced on each Change press. PMJWindowListener reads the path from whichever chooser is
     * current.
     */
    private PMJFileChooser m_Chooser;
    /**
     * Only seeds the checkbox. After buildDialog the checkbox alone holds the state that gets
     * saved.
     */
    private Boolean   m_isAutoSupportEnabled;
    /**
     * Key for both preferences, and the source of the hex part of the archive file name.
     */
    private byte[]                   m_WorldWideName;


    /**
       Constructor
    */
    public AutomaticSupportDataCollectionDialog(StorageArrayFacade storageArrayFacade,
                                                HelpBroker helpBroker,
                                                boolean embedded)
    {
        super(2, embedded);

        //Retrieve the array WWN
        m_WorldWideName = storageArrayFacade.getStorageArrayInfo().getWorldWideName();
        //Retrieve true/false flag
        m_isAutoSupportEnabled = (Boolean)PreferenceStore.getArrayPreference(
                m_WorldWideName,"zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_ENABLED");

        // When no flag has been saved for this array, collection starts off.
        if(m_isAutoSupportEnabled == null)
        {
            m_isAutoSupportEnabled = new Boolean(false);
        }
        // Must come before buildDialog, which calls getHelpBroker for the quick link and the help
        // button.
        setHelpBroker(helpBroker);
        useBackgroundCommitAction(false, false);

        // setupLocations needs m_WorldWideName, and it must run before buildDialog, which puts
        // m_CurrentPath and m_ArchiveFile into its text areas.
        setupLocations();
        buildDialog();
    }

    /**
       handle button events.
    */
    public void actionPerformed(ActionEvent actionEvent)
    {

        Object source = actionEvent.getSource();

        if(source == m_ChangeButton)
        {
            // Saves the current chooser label texts so they can be put back. The folder wording is
            // in place only while the chooser below is constructed, and later file choosers get
            // the saved text back.
            String savedFileNameText = (String) UIManager.get("FileChooser.fileNameLabelText");
            String savedEnterFileNameText = (String) UIManager.get("FileChooser.enterFileNameLabelText");

            UIManager.put("FileChooser.fileNameLabelText",
                          Resource.getString("PMJFILECHOOSER_FOLDER_LOCATION_LABEL_TEXT"));
            UIManager.put("FileChooser.enterFileNameLabelText",
                          Resource.getString("PMJFILECHOOSER_FOLDER_LOCATION_LABEL_TEXT"));

            // The chosen folder is not read here. The listener passed in picks it up when the
            // chooser window closes.
            m_Chooser = new PMJFileChooser(getParentWindow(), new PMJWindowListener(), m_CurrentPath,
                                           29);

            UIManager.put("FileChooser.fileNameLabelText", savedFileNameText);
            UIManager.put("FileChooser.enterFileNameLabelText", savedEnterFileNameText);
            //
            // acceptAll: false, directories: true, files: false
            //filter
            //
            ExtensionFileFilter cloneFilter = new ExtensionFileFilter(null, Resource.getString("PMJFILECHOOSER_FILTER_TEXT"));
            // Now set up the properties of the PMJFileChooser.
            JFileChooser jfc = m_Chooser.getPMJFileChooser();
            jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            jfc.setFileFilter(cloneFilter);
            // With the accept-all filter turned off, the folder filter is the only one offered.
            jfc.setAcceptAllFileFilterUsed(false);

            jfc.setApproveButtonText(Resource.getString("OK"));
            // A custom dialog type uses the approve text set above for its button.
            jfc.setDialogType(JFileChooser.CUSTOM_DIALOG);

            m_Chooser.setTitle(Resource.getString("PMJFILECHOOSER_TITLE"));
            m_Chooser.setVisible(true);

        }
        else if ( source == m_ResetButton)
        {
            // Only the displayed path and m_CurrentPath change here; nothing is stored until
            // performCommitAction.
            setDefaultLocation();
        }
        else
        {

            // Every other event goes to DialogPanel first. The completion summary, which closes
            // this dialog too, is then built from the current checkbox state and the displayed
            // location; Help leaves the dialog open.
            super.actionPerformed(actionEvent);
            if (source != m_HelpButton)
                createCompleteMessage();
        }
    }

    /**
       Show the main completion message.
    */
    private void createCompleteMessage()
    {

        String  message = null;
        Object temp[] = new Object[1];
        // The summary reports the checkbox as it stands when the button is pressed.
        if (m_AutoCollectCheckBox.isSelected())
            temp[0] = Resource.getString("AUTO_SUPPORT_DATA_COLLECTION_ENABLE");
        else
            temp[0] = Resource.getString("AUTO_SUPPORT_DATA_COLLECTION_DISABLE");

        message = MessageFormat.format(
            Resource.getString("AUTO_SUPPORT_DATA_ENABLE_DISABLE"),temp[0]);
        String folderLocationText = Resource.getString("AUTO_SUPPORT_DATA_CHANGED_FOLDER_LOCATION");


        MessagePanelWithMixedContents mixedMessagePanel = new MessagePanelWithMixedContents
        (Resource.getString("AUTO_SUPPORT_DATA_COLLECTION_SETTINGS_COMPLETE_TITLE"), message, 3, 3,
            false);
        // The folder line uses the text area's text, which matches m_CurrentPath because every
        // path change updates both.
        mixedMessagePanel.addMessage(MessageFormat.format(folderLocationText,m_LocationTextArea.getText()));
        mixedMessagePanel.addDialogPanelListener(new DialogPanelListener()
                {
                    public void panelClosed(DialogPanelEvent event)
                    {
                       // Closing the summary also closes this dialog, so the form stays open
                       // behind the summary until then.
                       AutomaticSupportDataCollectionDialog.this.close();
                    }
                });

        mixedMessagePanel.showDialog(getParentWindow(), true);
    }

    /*
     * @see zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel#performCommitAction()
     */
    public void performCommitAction()
    {
        // Writes the checkbox state and the folder under the same per-array keys that the
        // constructor and setupLocations read, so the next dialog for this array opens with them.
        // The folder saved is m_CurrentPath, including its trailing separator.
        PreferenceStore.putArrayPreference(m_WorldWideName,
                        "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_ENABLED",new Boolean(m_AutoCollectCheckBox.isSelected()));
        PreferenceStore.putArrayPreference(m_WorldWideName,
                        "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_DIR", m_CurrentPath);
    }
    /**
       Build the dialog.
    */
    private void buildDialog()
    {
        // Shared by both read-only text areas below.
        Font labelFont = (Font) UIManager.get("Label.font");
        Border border = BorderFactory.createLineBorder(UIManager.getColor("TextArea.inactiveForeground"));

        setTitle(Resource.getString("AUTO_SUPPORT_DATA_COLLECTION_TITLE"));

        ContentPanel contentPanel = new ContentPanel(isEmbedded());
        contentPanel.setLayout(new GridBagLayout());

        //QuickTask button

        QuickHelpButton topLinkButton = new QuickHelpButton(
            Resource.getString("AUTO_SUPPORT_QUICK_LINK_TEXT"),
            Resource.getString("AUTO_SUPPORT_QUICK_LINK_TOPIC"),getHelpBroker());
        topLinkButton.setOpaque(false);
        // The grid has two columns. Rows 0 to 2 hold the quick link, checkbox and description
        // across both columns. The location area spans rows 4 and 5 in column 0, with Change and
        // Reset stacked beside it in column 1. Rows 6 and 7 hold the archive file label and name.
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 1.0;
        gridbagconstraints.gridwidth = 2;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(12, 12, 0, 12);
        contentPanel.add(topLinkButton,gridbagconstraints);

        // Add 1st checkbox
        m_AutoCollectCheckBox = new JCheckBox(
            Resource.getString("AUTO_SUPPORT_DATA_CHECKBOX_TEXT"));
        m_AutoCollectCheckBox.setMnemonic(
            Resource.getChar("AUTO_SUPPORT_DATA_CHECKBOX_MNEMONIC"));
        m_AutoCollectCheckBox.setSelected(m_isAutoSupportEnabled.booleanValue());
        m_AutoCollectCheckBox.setOpaque(false);
        gridbagconstraints = new GridBagConstraints();
        contentPanel.setOpaque(false);
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 1;
        gridbagconstraints.gridwidth = 2;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(12, 12, 0, 12);
        contentPanel.add(m_AutoCollectCheckBox, gridbagconstraints);

        JLabel descriptionLabel = new JLabel(Resource.getString("AUTO_SUPPORT_DATA_DESCRIPTION_TEXT"));
        descriptionLabel.setOpaque(false);
        // A preferred width of 5 keeps the description's text length from setting the column
        // width. The horizontal fill then stretches the label to the width the other rows give.
        descriptionLabel.setPreferredSize(new Dimension(5,25));
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 2;
        gridbagconstraints.gridwidth = 2;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        // A left inset of 32 instead of 12 indents the description under the checkbox text.
        gridbagconstraints.insets = new Insets(12, 32, 0, 12);
        contentPanel.add(descriptionLabel,gridbagconstraints);

        //Folder location setup

        JLabel locationLabel = new JLabel(Resource.getString("AUTO_SUPPORT_DATA_FOLDER_LOCATION_LABEL"));
        locationLabel.setDisplayedMnemonic
            (Resource.getChar("AUTO_SUPPORT_DATA_FOLDER_LOCATION_LABEL_MNEMONIC"));
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 3;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(12,12,0,12);
        contentPanel.add(locationLabel,gridbagconstraints);


        // Add the text for location

        m_LocationTextArea = new JTextArea(m_CurrentPath);
        m_LocationTextArea.setColumns(60);
        m_LocationTextArea.setEditable(false);
        m_LocationTextArea.setEnabled(true);
        m_LocationTextArea.setOpaque(false);
        m_LocationTextArea.setLineWrap(true);
        // Fixing the minimum at the 60-column preferred size stops GridBagLayout from shrinking
        // the path box when space is short.
        m_LocationTextArea.setMinimumSize(m_LocationTextArea.getPreferredSize());
        m_LocationTextArea.setFont(labelFont);
        m_LocationTextArea.setBorder(border);
        locationLabel.setLabelFor(m_LocationTextArea);
        m_LocationTextArea.selectAll();

        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 4;
        gridbagconstraints.gridheight = 2;
        // Only this cell in column 0 takes extra width, so the buttons in column 1, with weightx
        // 0, keep a narrow column.
        gridbagconstraints.weightx = 1.0;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(6,12,0,12);
        contentPanel.add(m_LocationTextArea, gridbagconstraints);


        m_ChangeButton = new JButton(Resource.getString("AUTO_SUPPORT_DATA_CHANGE_BUTTON_TEXT"));
        m_ChangeButton.setMnemonic(Resource.getChar("AUTO_SUPPORT_DATA_CHANGE_BUTTON_MNEMONIC"));
        m_ChangeButton.addActionListener(this);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 4;
        gridbagconstraints.weightx = 0.0;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(6,0,0,12);
        contentPanel.add(m_ChangeButton,gridbagconstraints);

        m_ResetButton = new JButton(Resource.getString("AUTO_SUPPORT_DATA_RESET_BUTTON_TEXT"));
        m_ResetButton.setMnemonic(Resource.getChar("AUTO_SUPPORT_DATA_RESET_BUTTON_MNEMONIC"));
        m_ResetButton.addActionListener(this);
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 5;
        gridbagconstraints.weightx = 0.0;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(6,0,0,12);
        contentPanel.add(m_ResetButton,gridbagconstraints);


        //Filename setup
        JLabel archiveFileLabel = new JLabel(Resource.getString("AUTO_SUPPORT_DATA_DATA_FILENAME_LABEL"));
        archiveFileLabel.setDisplayedMnemonic
            (Resource.getChar("AUTO_SUPPORT_DATA_DATA_FILENAME_LABEL_MNEMONIC"));
        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 6;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(6,12,0,12);
        contentPanel.add(archiveFileLabel,gridbagconstraints);

        JTextArea fileText = new JTextArea(m_ArchiveFile);
        fileText.setEditable(false);
        fileText.setEnabled(true);
        fileText.setOpaque(false);
        fileText.setFont(labelFont);
        fileText.setBorder(border);
        archiveFileLabel.setLabelFor(fileText);
        fileText.selectAll();

        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 7;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(6,12,0,12);
        contentPanel.add(fileText, gridbagconstraints);


        contentPanel.setHelpString(Resource.getString("AUTO_SUPPORT_HELP_TOPIC"));

        // Add a help button.
        m_HelpButton = addHelpButton(getHelpBroker());
        // The help button and the Help key both open the same topic, the content panel's help
        // string.
        getHelpBroker().enableHelpOnButton(m_HelpButton, contentPanel.getHelpString(), null);

        // Enable help.
        getHelpBroker().enableHelpKey(this, contentPanel.getHelpString(), null);

        setContentPanel(contentPanel);

}

    /**
        Set up the current folder location (falling back to the default)
        and the archive file name.
      */
    private void setupLocations()
    {
        // Reads the folder saved for this array. If nothing has been saved, the value is null and
        // falls back to DEFAULT_PATH below.
        m_CurrentPath = (String)PreferenceStore.getArrayPreference(m_WorldWideName,
                        "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_DIR");

        // The archive name is the prefix, a dot, the WWN bytes as hex text without spaces, a dot
        // and the extension. It depends only on the array and the resource strings.
        m_ArchiveFile = Resource.getString("AUTO_SUPPORT_FILE_PREFIX") + DOT
                            + Convert.toHexNoSpaces(m_WorldWideName) + DOT
                            + Resource.getString("AUTO_SUPPORT_FILE_EXTENSION");
        if(m_CurrentPath == null){
            m_CurrentPath = DEFAULT_PATH;
        }

    }

    private void setDefaultLocation()
    {
        m_CurrentPath = DEFAULT_PATH;
        m_LocationTextArea.setText(m_CurrentPath);
        m_LocationTextArea.selectAll();
    }

    /**
     * Registered with each chooser built on Change, and runs when that chooser window is closed.
     */
    class PMJWindowListener extends WindowAdapter
    {
        public void windowClosed(WindowEvent event)
        {
            int response = ((PMJFileChooser)event.getWindow()).getResponse();
            // Only response 14 applies the chosen folder. Any other response leaves the path
            // unchanged.
            if (response == 14)
            {
                 String newPath = m_Chooser.getFilePath();
                if(newPath != null && newPath != m_CurrentPath)
                {
                    // A separator is appended so a chosen folder ends with one, like DEFAULT_PATH.
                    // For example, a returned path /data/logs becomes /data/logs/ where the
                    // separator is /. The text area is updated at the same time, so the summary
                    // and the saved value agree.
                    m_CurrentPath = newPath + SEPARATOR;
                    m_LocationTextArea.setText(m_CurrentPath);
                }
            }
        }
    }
}
