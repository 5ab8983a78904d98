/*
 * Wizard content panel that shows the array's current lock key identifier read-only and collects a
 * passphrase twice. The constructor builds the whole layout at once, finding the key identifier by
 * matching the storage array's lock key reference token against the facade bundle's lock key IDs.
 * Caret listeners on both password fields call isDataValid after each change and pass the result
 * to setDataValid, so the wizard's valid state follows typing. updateModel copies both passphrases
 * into the shared model map under fixed keys, and refresh clears both fields.
 */
package zaltevo.vAURORADemoSimAPI.sam.drivesecurity;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.TextAreaNoFocus;
import zaltevo.vAURORADemoSimAPI.shared.Utilities;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ModelContentPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 *
 * The content panel for the Save Security Key dialog. Allows the user to
 * specify the passphrase.
 *
 */
public class SaveSecurityKeyContentPanel extends ModelContentPanel
{

    /** Minimum number of characters a valid passphrase field must have. */
    private static final int MINCHARS_PASSPHRASEFIELD = 8;

    /**
     * Despite the name, these set the preferred size in the constructor, not a minimum size.
     */
    private static final int DIALOG_CONTENT_PANEL_MINIMUM_WIDTH = 450;
    private static final int DIALOG_CONTENT_PANEL_MINIMUM_HEIGHT = 220;

    /** The help online tag ID corresponding to our dialog */
    private static final String HELP_TOPIC = "fde_save_security_key";

    /**
     * Read during construction only, for the bundle's lock key IDs and the array's lock key
     * reference.
     */
    private StorageArrayFacade m_Facade;
    private JPanel m_InformationPanel;
    private JLabel m_KeyIdentifierLabel;
    private JLabel m_PassPhraseLabel;
    private JLabel m_ConfirmPassPhraseLabel;
    private JTextField m_KeyIdentifierTextField;
    private JPasswordField m_PassPhrasePasswordField;
    private JPasswordField m_ConfirmPassPhrasePasswordField;    


    /**
     * Constructor
     *
     */
    public SaveSecurityKeyContentPanel(StorageArrayFacade facade, Map model, boolean refreshable)
    {
        super(model,refreshable);
        m_Facade= facade;
        if (Trace.isTracing(104))
        {
            Trace.println(104, "Inside the SaveSecurityKeyContentPanel constructor");
        }
        buildContentPanel();
    }

    /**
     * The method to build the panel according to the specified layout
     */
    private void buildContentPanel()
    {    
        String keyID = null;
        GridBagConstraints contraints;

        if (Trace.isTracing(104))
        {
            Trace.println(104, "Inside buildContentPanel method "+
                "---Building the GUI components for the Dialog Panel");
        }

        m_InformationPanel = new JPanel();
        // Two nested GridBag layouts: every widget goes into the information panel, and that panel
        // is the single child of this panel.
        setLayout(new GridBagLayout());
        m_InformationPanel.setLayout(new GridBagLayout());

        //Body text added to the information panel
        TextAreaNoFocus prompt = new TextAreaNoFocus(getBackground(), Resource.getString("SAVE_SECURITY_KEY_DIALOG_INTRO_TEXT"));
        contraints = new GridBagConstraints();
        contraints.gridx = 0;
        contraints.gridy = 0;
        contraints.fill = GridBagConstraints.HORIZONTAL;
        contraints.anchor = GridBagConstraints.NORTH;
        contraints.weightx = 1.0;
        contraints.insets = new Insets(0, 12, 0, 12);
        m_InformationPanel.add(prompt, contraints);
        
        //Security lockkey label added to the information panel
        m_KeyIdentifierLabel = new JLabel(Resource.getString("SECURITY_KEY_IDENTIFIER_LABEL"));
        m_KeyIdentifierLabel.setDisplayedMnemonic(
                Resource.getChar("SECURITY_KEY_IDENTIFIER_LABEL_MNEMONIC"));
        contraints = new GridBagConstraints();
        contraints.gridx = 0;
        // With gridx 0 and gridy RELATIVE, each component goes in the next row of one column, so
        // the order of the add calls sets the vertical order.
        contraints.gridy = GridBagConstraints.RELATIVE;
        contraints.fill = GridBagConstraints.HORIZONTAL;
        contraints.anchor = GridBagConstraints.WEST;
        contraints.insets = new Insets(12, 12, 0, 12);
        m_InformationPanel.add(m_KeyIdentifierLabel, contraints);

        //Lockkey text field added to the information panel
        m_KeyIdentifierTextField = new JTextField();
        // Read-only display; removing the highlighter stops text selection from showing, and the
        // background is set to match the panel so it does not look editable.
        m_KeyIdentifierTextField.setEditable(false);
        m_KeyIdentifierTextField.setHighlighter(null);
        m_KeyIdentifierLabel.setLabelFor(m_KeyIdentifierTextField);
        m_KeyIdentifierTextField.setBackground(getBackground());	

	// Scans every lock key ID in the bundle; if several match, the last one wins, and if none
	// match, keyID stays null and the field stays empty.
	for (int i=0; i<m_Facade.getBundle().getLockKeyIDs().length ; i++)
       {
            // Arrays.equals compares the reference tokens byte by byte rather than by array
            // identity.
            if (Arrays.equals(m_Facade.getBundle().getLockKeyIDs()[i].getLockKeyIDRef().getRefToken(),
                    m_Facade.getStorageArrayInfo().getLockKeyIDRef().getRefToken()))
            {
                // The matching ID bytes are decoded as UTF-8 for display.
                keyID = Utilities.getStringFromUTF8EncodedBytes(m_Facade.getBundle().getLockKeyIDs()[i].getLockKeyID());
            }
        }
        if ( null !=  keyID)
        {
            m_KeyIdentifierTextField.setText(keyID);
        }

        // Moves the caret to the start so a long identifier is shown from its first character.
        m_KeyIdentifierTextField.setCaretPosition(0);
        contraints = new GridBagConstraints();
        contraints.gridx = 0;
        contraints.gridy = GridBagConstraints.RELATIVE;
        contraints.fill = GridBagConstraints.HORIZONTAL;
        contraints.anchor = GridBagConstraints.WEST;
        contraints.insets = new Insets(6, 12, 0, 12);
        m_InformationPanel.add(m_KeyIdentifierTextField, contraints);

        //Passphrase label added to the information panel
        m_PassPhraseLabel = new JLabel(Resource.getString("PASSPHRASE_LABEL"));
        m_PassPhraseLabel.setDisplayedMnemonic(
                Resource.getChar("PASSPHRASE_LABEL_MNEMONIC"));
        contraints = new GridBagConstraints();
        contraints.gridx = 0;
        contraints.gridy = GridBagConstraints.RELATIVE;
        contraints.fill = GridBagConstraints.HORIZONTAL;
        contraints.anchor = GridBagConstraints.WEST;
        contraints.insets = new Insets(12, 12, 0, 12);
        m_InformationPanel.add(m_PassPhraseLabel, contraints);

        //Passphrase text field added to the information panel
        m_PassPhrasePasswordField = new JPasswordField();
        m_PassPhrasePasswordField.setEditable(true);
        m_PassPhraseLabel.setLabelFor(m_PassPhrasePasswordField);
        contraints = new GridBagConstraints();
        contraints.gridx = 0;
        contraints.gridy = GridBagConstraints.RELATIVE;
        contraints.fill = GridBagConstraints.HORIZONTAL;
        contraints.anchor = GridBagConstraints.WEST;
        contraints.insets = new Insets(6, 12, 0, 12);
        m_InformationPanel.add(m_PassPhrasePasswordField, contraints);
        // Revalidates on every caret move, so validity is recomputed as the user types, deletes or
        // moves through the field.
        m_PassPhrasePasswordField.addCaretListener(new CaretListener()
        {

            public void caretUpdate(CaretEvent e)
            {
                setDataValid(isDataValid());
            }
        });

        //Confirm PassPhrase label added to the information panel
        m_ConfirmPassPhraseLabel = new JLabel(
                Resource.getString("CONFIRM_PASSPHRASE_LABEL"));
        m_ConfirmPassPhraseLabel.setDisplayedMnemonic(
                Resource.getChar("CONFIRM_PASSPHRASE_LABEL_MNEMONIC"));
        contraints = new GridBagConstraints();
        contraints.gridx = 0;
        contraints.gridy = GridBagConstraints.RELATIVE;
        contraints.fill = GridBagConstraints.HORIZONTAL;
        contraints.anchor = GridBagConstraints.WEST;
        contraints.weightx = 1.0;
        contraints.insets = new Insets(12, 12, 0, 12);
        m_InformationPanel.add(m_ConfirmPassPhraseLabel, contraints);

        //Confirm passphrase text field added to the information panel
        m_ConfirmPassPhrasePasswordField = new JPasswordField();
        m_ConfirmPassPhrasePasswordField.setEditable(true);
        m_ConfirmPassPhraseLabel.setLabelFor(m_ConfirmPassPhrasePasswordField);
        contraints = new GridBagConstraints();
        contraints.gridx = 0;
        contraints.gridy = GridBagConstraints.RELATIVE;
        contraints.fill = GridBagConstraints.HORIZONTAL;
        contraints.anchor = GridBagConstraints.WEST;
        contraints.weightx = 1.0;
        contraints.insets = new Insets(6, 12, 0, 12);
        m_InformationPanel.add(m_ConfirmPassPhrasePasswordField, contraints);
        m_ConfirmPassPhrasePasswordField.addCaretListener(new CaretListener()
        {

            public void caretUpdate(CaretEvent e)
            {
                // Both fields need listeners because isDataValid checks both lengths; a change in
                // either can flip the result.
                setDataValid(isDataValid());
            }
        });

        //The information Panel added to main panel
        contraints = new GridBagConstraints();
        contraints.gridx = 0;
        contraints.gridy = GridBagConstraints.RELATIVE;
        contraints.fill = GridBagConstraints.HORIZONTAL;
        contraints.anchor = GridBagConstraints.WEST;
        contraints.weightx = 1.0;
        contraints.insets = new Insets(0, 0, 0, 0);
        add(m_InformationPanel, contraints);
        // Sets only the preferred size; the layout manager may still give the panel more or less
        // space.
        setPreferredSize(new Dimension(DIALOG_CONTENT_PANEL_MINIMUM_WIDTH,
                DIALOG_CONTENT_PANEL_MINIMUM_HEIGHT));
        setHelpString(HELP_TOPIC);
        // The first passphrase field gets initial focus because the key identifier field is
        // read-only.
        setFocusedComponent(m_PassPhrasePasswordField);
    }

    /**
     * The default method to update the datamodel.
     * @param forward
     * @return retVal
     */
    @Override
    public boolean updateModel(boolean forward)
    {
        if (Trace.isTracing(104))
        {
            Trace.println(104, "Inside updateModel method -" +
                "--Updating the datamodel with the user entered values");
        }
        // The passphrase characters are stored as plain Strings under these literal keys, so any
        // code reading the model must use the same key text.
        getModel().put("PassPhraseField value", new String(
                String.valueOf(m_PassPhrasePasswordField.getPassword())));
        getModel().put("ConfirmPassPhraseField value", new String(
                String.valueOf(m_ConfirmPassPhrasePasswordField.getPassword())));
        // Always returns the direction flag it was given, so it never blocks navigation itself.
        return forward;
    }

    /**
     * The default refresh method.
     */
    @Override
    public void refresh()
    {
        if (Trace.isTracing(104))
        {
            Trace.println(104, "Clearing the passphrases fields");
        }
        // Both fields are cleared and focus goes back to the first, so the user starts both
        // entries again.
        m_PassPhrasePasswordField.setText("");
        m_ConfirmPassPhrasePasswordField.setText("");
        m_PassPhrasePasswordField.requestFocus();
    }

    /**
     * Determine if the data in this panel is valid.
     *
     * @return true if the data is valid; false otherwise.
     */
    @Override
    public boolean isDataValid()
    {
        boolean retVal = false;    
	        
        // Checks only that each field has at least 8 characters; for example, "abcdefgh" and
        // "12345678" pass even though they differ, and a 7-character entry in either field makes
        // the result false.
        if (m_PassPhrasePasswordField.getPassword().length >= MINCHARS_PASSPHRASEFIELD &&
                m_ConfirmPassPhrasePasswordField.getPassword().length >= MINCHARS_PASSPHRASEFIELD)
        {
            retVal = true;            
        }        
        return retVal;
    }    
}
