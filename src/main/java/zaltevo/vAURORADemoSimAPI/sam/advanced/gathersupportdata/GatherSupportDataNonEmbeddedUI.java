/*
 * Builds the stand-alone gather support data dialog on top of GatherSupportDataUI, filling the
 * superclass fields (facade, file field, buttons, key adapter) that its inherited handlers use.
 * The constructor must set the facade and help broker before buildDialog, which reads the broker
 * to decide whether to add a Help button. The layout puts the message across two columns, the file
 * label below it, then the field with Browse beside it.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.TextAreaNoFocus;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ContentPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.help.HelpBroker;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The gather support data panel in a dialog of its own: the file name field with its Browse
 * button, and Start, Cancel and Help. The file checks and the gathering are those of
 * GatherSupportDataUI.
 */
class GatherSupportDataNonEmbeddedUI extends GatherSupportDataUI
{
    GatherSupportDataNonEmbeddedUI(StorageArrayFacade storageArrayFacade, HelpBroker helpBroker)
    {
        // False selects the non-embedded mode in the superclass.
        super(false);
        m_StorageArrayFacade = storageArrayFacade;
        // Must come before buildDialog, which adds a Help button only when this broker is
        // non-null.
        setHelpBroker(helpBroker);
        buildDialog();
    }

    private void buildDialog()
    {
        ContentPanel contentPanel = new ContentPanel(false);
        setTitle(Resource.getString("TITLE_BAR"));
        contentPanel.setLayout(new GridBagLayout());
        contentPanel.setHelpString(GATHER_SUPPORT_DATA_HELP);

        JTextArea msgArea = new TextAreaNoFocus(Resource.getString("CONFIRM_GATHER_SUPPORT_DATA_EMBEDED_MESSAGE"));
        msgArea.setOpaque(false);
        msgArea.setSize(MSG_AREA_SIZE);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(12, 12, 0, 12);
        contentPanel.add(msgArea, gbc);

        m_FileTextField = new JTextField();
        m_FileTextField.setColumns(COLUMNS);
        // The minimum is pinned to the preferred size because GridBagLayout falls back to minimum
        // sizes when space is short, which would shrink a text field to almost nothing.
        m_FileTextField.setMinimumSize(m_FileTextField.getPreferredSize());

        JLabel fileLabel = new JLabel(Resource.getString("FILE_PANEL_FILE"));
        fileLabel.setLabelFor(m_FileTextField);
        fileLabel.setDisplayedMnemonic(Resource.getChar("FILE_PANEL_MNEMONIC"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(12, 12, 0, 12);
        contentPanel.add(fileLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        // With no fill and no weight, the field keeps its COLUMNS width at the left of column 0
        // while the message row takes the extra width.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(6, 12, 0, 0);
        contentPanel.add(m_FileTextField, gbc);

        m_BrowseButton = createButton(Resource.getString("BROWSE_BUTTON_TEXT"),
                                      new Character(Resource.getChar("BROWSE_BUTTON_MNEMONIC")));
        gbc.gridx = 1;
        gbc.insets = new Insets(6, 12, 0, 12);
        contentPanel.add(m_BrowseButton, gbc);

        m_StartOkButton = createButton(Resource.getString("START_BUTTON_TEXT_START"),
                                       new Character(Resource.getChar("START_BUTTON_MNEMONIC")));
        // Start begins disabled, before any file name has been typed.
        m_StartOkButton.setEnabled(false);
        m_CancelButton = addCancelButton();
        if (getHelpBroker() != null)
        {
            addHelpButton(getHelpBroker());
        }

        // Enter in the field, Browse and Start all go to the inherited actionPerformed.
        m_FileTextField.addActionListener(this);
        m_BrowseButton.addActionListener(this);
        m_StartOkButton.addActionListener(this);
        // keyReleased rather than keyPressed, so the field already holds the new text when
        // fileTextAreaChangeHandler runs on each keystroke.
        m_KeyAdapter = new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                fileTextAreaChangeHandler();
            }
        };
        m_FileTextField.addKeyListener(m_KeyAdapter);

        createAndInitializeFileChooser();
        setContentPanel(contentPanel);
        // Focus starts in the field so a name can be typed at once.
        setFocusComponent(m_FileTextField);
    }
}
