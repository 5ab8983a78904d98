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
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * This class displays a ContentPanel that gives information regarding creating a new Security Key as well as changing an existing
 * Security Key and prompts the user to enter The Security Key Identifier and the Pass Phrase for the operation.When changing,
 * the Security Key Identifier is taken from the stored Lock Key ID, whose parts are separated by ':'.
 * 
 *
 */
public class CreateSecurityKeyContentPanel extends ModelContentPanel
{
  /**
   * The passphrase and the confirmation must each be at least this many characters; isDataValid
   * checks nothing else.
   */
  private static final int MINCHARS_PASSPHRASEFIELD=8;
  private static final int DIALOG_CONTENT_PANEL_MINIMUM_WIDTH  = 490;
  private static final int DIALOG_CONTENT_PANEL_MINIMUM_HEIGHT = 430;
  private static final String HELP_TOPIC = " fde_create_security_key";
  /**
   * Separates the parts of the stored Lock Key ID. Only the first of exactly three parts is shown
   * as the key identifier.
   */
  private static final String LOCK_KEY_ID_SEPARATOR=":";
  
  private StorageArrayFacade m_Facade;
  private boolean m_IsCreate;
  
  private JPanel m_InformationPanel;
  private JPanel m_KeyIdentifierPanel;
  private JPanel m_PassPhrasePanel;
  private JTextField m_KeyIdentifierTextField;
  private JPasswordField m_PassPhrasePasswordField;
  private JPasswordField m_ConfirmPassPhrasePasswordField;
  private JLabel m_KeyIdentifierLabel;
  private JLabel m_PassPhraseLabel;
  private JLabel m_ConfirmPassPhraseLabel;
  
  /**
   * Constructs a CreateSecurityKeyContentPanel instance with the specified StorageArrayFacade object,Map model and dirty boolean variable.
   * 
   * @param isCreate Indicates if the dialog is for creating a new Security Key or otherwise.
   * @param facade The StorageArrayFacade object associated with this dialog
   * @param model The Map object where the pass phrase and the key identifierString  entered by the user are stored
   * @param dirty Indicates if the dialog has been modified
   */
  public CreateSecurityKeyContentPanel (boolean isCreate,StorageArrayFacade facade,Map model,boolean dirty)
  {
    // The model map passed here receives the entered values in updateModel. It must also hold the
    // "Is Key Identifier Valid" flag read in refresh.
    super(model,dirty);
    m_Facade=facade;
    m_IsCreate=isCreate;
    if(Trace.isTracing(104))
    {
      Trace.println(104,  "Inside the CreateSecurityKeyContentPanel constructor");
    }
    buildContentPanel();
  }
  /**
   * This method builds the subparts of the ContentPanel such as informationPanel,keyIdentifierPanel and passPhrasePanel.
   * 
   */
  private void buildContentPanel()
  {
    String SecurityKeyId=null;
    if(Trace.isTracing(104))
    {
      Trace.println(104, "Inside buildContentPanel method ---Building the GUI components for the Dialog Panel");
    }
    m_InformationPanel=new JPanel();
    m_KeyIdentifierPanel=new JPanel();
    m_PassPhrasePanel=new JPanel();
    setLayout(new GridBagLayout());
    /*m_InformationPanel is the main panel that holds subparts such as the the m_KeyIdentifierPanel
     *and m_PassPhrasePanel 
     */
    m_InformationPanel.setLayout(new GridBagLayout());
    TextAreaNoFocus textArea=null;
    String infoText=null;
    String actionString=null;
    // Create and change use the same intro template; only the action word put into it differs.
    if(m_IsCreate)
    {
    	actionString=Resource.getString("CREATE");
    	infoText=MessageFormat.format(Resource.getString("CREATE_SECURITY_KEY_DIALOG_INTRO_TEXT"), actionString);
    }
    else
    {
    	actionString=Resource.getString("CHANGE");
    	infoText=MessageFormat.format(Resource.getString("CREATE_SECURITY_KEY_DIALOG_INTRO_TEXT"), actionString);
    }
    textArea=new TextAreaNoFocus(this.getBackground(),infoText);
    GridBagConstraints infoTextAreaConstraints=new GridBagConstraints();
    infoTextAreaConstraints.gridx=0;
    infoTextAreaConstraints.gridy=0;
    infoTextAreaConstraints.fill=GridBagConstraints.HORIZONTAL;
    infoTextAreaConstraints.anchor=GridBagConstraints.NORTH;
    infoTextAreaConstraints.weightx=1;
    infoTextAreaConstraints.insets=new Insets(0,6,0,6);
    m_InformationPanel.add(textArea,infoTextAreaConstraints);
    
    //m_KeyIdentifierPanel is a subpart of the m_ InformationPanel and it holds the textfield for entering 
    //Keyidentifier and explanatory message.
    m_KeyIdentifierPanel.setLayout(new GridBagLayout());
    m_KeyIdentifierPanel.setBorder(new TitledBorder(Resource.getString("SECURITY_KEY_IDENTIFIER_BORDER_TITLE")));
    TextAreaNoFocus keyIdentifierInfoTextArea=new TextAreaNoFocus(this.getBackground(),Resource.getString("SECURITY_KEY_IDENTIFIER_INTRO_TEXT"));
    GridBagConstraints keyIdentifierInfoTextAreaConstraints=new GridBagConstraints();
    keyIdentifierInfoTextAreaConstraints.gridx=0;
    keyIdentifierInfoTextAreaConstraints.gridy=GridBagConstraints.RELATIVE;
    keyIdentifierInfoTextAreaConstraints.gridwidth=GridBagConstraints.REMAINDER;
    keyIdentifierInfoTextAreaConstraints.fill=GridBagConstraints.HORIZONTAL;
    keyIdentifierInfoTextAreaConstraints.anchor=GridBagConstraints.NORTHWEST;
    keyIdentifierInfoTextAreaConstraints.weightx=1;
    keyIdentifierInfoTextAreaConstraints.insets=new Insets(6,12,0,12);
    m_KeyIdentifierPanel.add(keyIdentifierInfoTextArea,keyIdentifierInfoTextAreaConstraints);
    
    m_KeyIdentifierLabel = new JLabel(Resource.getString("SECURITY_KEY_IDENTIFIER_LABEL"));
    m_KeyIdentifierLabel.setDisplayedMnemonic(Resource.getChar("SECURITY_KEY_IDENTIFIER_LABEL_MNEMONIC"));
    GridBagConstraints keyIdentifierLabelConstraints=new GridBagConstraints();
    keyIdentifierLabelConstraints.gridx=0;
    keyIdentifierLabelConstraints.gridy=GridBagConstraints.RELATIVE;
    keyIdentifierLabelConstraints.fill=GridBagConstraints.HORIZONTAL;
    keyIdentifierLabelConstraints.anchor=GridBagConstraints.WEST;
    keyIdentifierLabelConstraints.weightx=1;
    keyIdentifierLabelConstraints.insets=new Insets(12,12,0,12);
    m_KeyIdentifierPanel.add(m_KeyIdentifierLabel,keyIdentifierLabelConstraints);
    
    m_KeyIdentifierTextField= new JTextField();
    m_KeyIdentifierTextField.setEditable(true);
    m_KeyIdentifierLabel.setLabelFor(m_KeyIdentifierTextField);
    /*
     * If a Security Key has already been created then the m_KeyIdentifierTextField is populated with the stored keyID value.
     * The Key IdentifierString comes as a part of the Lock Key ID of the storage array.
     * If parsing the Lock Key ID results in three tokens, the first token is the keyIdentifierString.
     */
    if(!m_IsCreate)
	{
		// The whole list is scanned and the last matching entry wins. If nothing matches,
		// SecurityKeyId stays null and the field is left empty.
		for(int i=0;i<m_Facade.getBundle().getLockKeyIDs().length;i++)
		{
			// Ref tokens are compared by array contents with Arrays.equals, not by reference.
			if(Arrays.equals(m_Facade.getBundle().getLockKeyIDs()[i].getLockKeyIDRef().getRefToken(),m_Facade.getStorageArrayInfo().getLockKeyIDRef().getRefToken()))
			{
				SecurityKeyId=Utilities.getStringFromUTF8EncodedBytes(m_Facade.getBundle().getLockKeyIDs()[i].getLockKeyID());
			}
		}
		
		if(null!=SecurityKeyId)
		{
			// String.split takes a regular expression; ":" has no special meaning there, so it
			// splits on the literal colon. Trailing empty parts are dropped, so "abc:def:ghi"
			// gives three parts, but "abc::" gives one.
			String[] keyID=SecurityKeyId.split(LOCK_KEY_ID_SEPARATOR);
			// Any ID that does not split into exactly three parts leaves the field empty rather
			// than guessing which part is the identifier.
			if(keyID.length==3)
			{
				// From "abc:def:ghi" only "abc" is put in the field.
				m_KeyIdentifierTextField.setText(keyID[0]);	
			}
		}
	}/*Security Key has already been created **/
    GridBagConstraints keyIdentifierTextBoxConstraints=new GridBagConstraints();
    keyIdentifierTextBoxConstraints.gridx=0;
    keyIdentifierTextBoxConstraints.gridy=GridBagConstraints.RELATIVE;
    keyIdentifierTextBoxConstraints.fill=GridBagConstraints.HORIZONTAL;
    keyIdentifierTextBoxConstraints.anchor=GridBagConstraints.WEST;
    keyIdentifierTextBoxConstraints.weightx=1;
    keyIdentifierTextBoxConstraints.insets=new Insets(6,12,12,12);
    m_KeyIdentifierPanel.add(m_KeyIdentifierTextField,keyIdentifierTextBoxConstraints);
    
    GridBagConstraints keyIdentifierPanelConstraints=new GridBagConstraints();
    keyIdentifierPanelConstraints.gridx=0;
    keyIdentifierPanelConstraints.gridy=GridBagConstraints.RELATIVE;
    keyIdentifierPanelConstraints.fill=GridBagConstraints.HORIZONTAL;
    keyIdentifierPanelConstraints.anchor=GridBagConstraints.WEST;
    keyIdentifierPanelConstraints.weightx=1;
    keyIdentifierPanelConstraints.insets=new Insets(12,0,0,0);
    m_InformationPanel.add(m_KeyIdentifierPanel,keyIdentifierPanelConstraints);
    
    
    m_PassPhrasePanel.setLayout(new GridBagLayout());
    m_PassPhrasePanel.setBorder(new TitledBorder(Resource.getString("PASSPHRASE_BORDER_TITLE")));
    TextAreaNoFocus passPhraseInfoTextArea=new TextAreaNoFocus(this.getBackground(),Resource.getString("PASSPHRASE_INTRO_TEXT"));
    GridBagConstraints passPhraseInfoTextAreaConstraints=new GridBagConstraints();
    passPhraseInfoTextAreaConstraints.gridx=0;
    passPhraseInfoTextAreaConstraints.gridy=GridBagConstraints.RELATIVE;
    passPhraseInfoTextAreaConstraints.gridwidth=GridBagConstraints.REMAINDER;
    passPhraseInfoTextAreaConstraints.fill=GridBagConstraints.HORIZONTAL;
    passPhraseInfoTextAreaConstraints.anchor=GridBagConstraints.NORTHWEST;
    passPhraseInfoTextAreaConstraints.weightx=1;
    passPhraseInfoTextAreaConstraints.insets=new Insets(6,12,0,12);
    m_PassPhrasePanel.add(passPhraseInfoTextArea,passPhraseInfoTextAreaConstraints);
    
    m_PassPhraseLabel = new JLabel(Resource.getString("PASSPHRASE_LABEL"));
    m_PassPhraseLabel.setDisplayedMnemonic(Resource.getChar("PASSPHRASE_LABEL_MNEMONIC"));
    GridBagConstraints passPhraseLabelConstraints=new GridBagConstraints();
    passPhraseLabelConstraints.gridx=0;
    passPhraseLabelConstraints.gridy=GridBagConstraints.RELATIVE;
    passPhraseLabelConstraints.fill=GridBagConstraints.HORIZONTAL;
    passPhraseLabelConstraints.anchor=GridBagConstraints.WEST;
    passPhraseLabelConstraints.weightx=1;
    passPhraseLabelConstraints.insets=new Insets(12,12,0,12);
    m_PassPhrasePanel.add(m_PassPhraseLabel,passPhraseLabelConstraints);
    
    m_PassPhrasePasswordField= new JPasswordField();
    m_PassPhrasePasswordField.setEditable(true);
    m_PassPhraseLabel.setLabelFor(m_PassPhrasePasswordField);
    GridBagConstraints passPhrasePasswordFieldConstraints=new GridBagConstraints();
    passPhrasePasswordFieldConstraints.gridx=0;
    passPhrasePasswordFieldConstraints.gridy=GridBagConstraints.RELATIVE;
    passPhrasePasswordFieldConstraints.fill=GridBagConstraints.HORIZONTAL;
    passPhrasePasswordFieldConstraints.anchor=GridBagConstraints.WEST;
    passPhrasePasswordFieldConstraints.weightx=1;
    passPhrasePasswordFieldConstraints.insets=new Insets(6,12,0,12);
    m_PassPhrasePanel.add(m_PassPhrasePasswordField,passPhrasePasswordFieldConstraints);
    // Validity is checked again on every caret change, which covers typing and deleting. Both
    // fields need this listener because isDataValid reads both.
    m_PassPhrasePasswordField.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent ce)
      {
	     setDataValid(isDataValid());
      }
    });
    
    m_ConfirmPassPhraseLabel = new JLabel(Resource.getString("CONFIRM_PASSPHRASE_LABEL"));
    m_ConfirmPassPhraseLabel.setDisplayedMnemonic(Resource.getChar("CONFIRM_PASSPHRASE_LABEL_MNEMONIC"));
    GridBagConstraints confirmPassPhraseLabelConstraints=new GridBagConstraints();
    confirmPassPhraseLabelConstraints.gridx=0;
    confirmPassPhraseLabelConstraints.gridy=GridBagConstraints.RELATIVE;
    confirmPassPhraseLabelConstraints.fill=GridBagConstraints.HORIZONTAL;
    confirmPassPhraseLabelConstraints.anchor=GridBagConstraints.WEST;
    confirmPassPhraseLabelConstraints.weightx=1;
    confirmPassPhraseLabelConstraints.insets=new Insets(12,12,0,12);
    m_PassPhrasePanel.add(m_ConfirmPassPhraseLabel,confirmPassPhraseLabelConstraints);
    
    m_ConfirmPassPhrasePasswordField= new JPasswordField();
    m_ConfirmPassPhrasePasswordField.setEditable(true);
    m_ConfirmPassPhraseLabel.setLabelFor(m_ConfirmPassPhrasePasswordField);
    GridBagConstraints confirmPassPhrasePasswordFieldConstraints=new GridBagConstraints();
    confirmPassPhrasePasswordFieldConstraints.gridx=0;
    confirmPassPhrasePasswordFieldConstraints.gridy=GridBagConstraints.RELATIVE;
    confirmPassPhrasePasswordFieldConstraints.fill=GridBagConstraints.HORIZONTAL;
    confirmPassPhrasePasswordFieldConstraints.anchor=GridBagConstraints.WEST;
    confirmPassPhrasePasswordFieldConstraints.weightx=1;
    confirmPassPhrasePasswordFieldConstraints.insets=new Insets(6,12,12,12);
    m_PassPhrasePanel.add(m_ConfirmPassPhrasePasswordField,confirmPassPhrasePasswordFieldConstraints);
    // Same re-check as the first passphrase field; without it, typing only in the confirmation
    // field would not update validity.
    m_ConfirmPassPhrasePasswordField.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent ce)
      {
	     setDataValid(isDataValid());
      }
    });
    
    GridBagConstraints passPhraseConstraints=new GridBagConstraints();
    passPhraseConstraints.gridx=0;
    passPhraseConstraints.gridy=GridBagConstraints.RELATIVE;
    passPhraseConstraints.fill=GridBagConstraints.HORIZONTAL;
    passPhraseConstraints.anchor=GridBagConstraints.WEST;
    passPhraseConstraints.weightx=1;
    passPhraseConstraints.insets=new Insets(12,0,0,0);
    m_InformationPanel.add(m_PassPhrasePanel,passPhraseConstraints);
    
    //Add the main InformationPanel to this ContentPanel with the appropriate boundary constraints in the GridbagLayout 
    GridBagConstraints ConstraintsForInfomationPanel= new GridBagConstraints();
    ConstraintsForInfomationPanel.gridx=0;
    ConstraintsForInfomationPanel.gridy=GridBagConstraints.RELATIVE;
    ConstraintsForInfomationPanel.fill=GridBagConstraints.HORIZONTAL;
    ConstraintsForInfomationPanel.anchor=GridBagConstraints.WEST;
    ConstraintsForInfomationPanel.weightx=1;
    ConstraintsForInfomationPanel.insets=new Insets(0,0,0,0);
    add(m_InformationPanel,ConstraintsForInfomationPanel);
    setPreferredSize(new Dimension(DIALOG_CONTENT_PANEL_MINIMUM_WIDTH, DIALOG_CONTENT_PANEL_MINIMUM_HEIGHT));
    // The leading space in HELP_TOPIC is passed on as part of the help topic string.
    setHelpString(HELP_TOPIC);
    // Focus starts on the key identifier. refresh moves it to the passphrase once the identifier
    // is marked valid.
    setFocusedComponent(m_KeyIdentifierTextField);
  }/*buildContentPanel method*/
  /**
   * This method updates the Model with the user provided values of the key identifierString and passPhrase.
   */
  public boolean updateModel(boolean isValid)
  {
    String keyIdentifierString=null;
    if(Trace.isTracing(104))
    {
      Trace.println(104, "Inside updateModel method ---Updating the datamodel with the user entered values");
    }
    // The passphrases are stored in the model as Strings, so they outlive the password field
    // contents. The key strings must match exactly what the readers of the model use.
    getModel().put("PassPhraseField value", new String(String.valueOf(m_PassPhrasePasswordField.getPassword())));
    getModel().put("ConfirmPassPhraseField value", new String(String.valueOf(m_ConfirmPassPhrasePasswordField.getPassword())));
    keyIdentifierString=m_KeyIdentifierTextField.getText();
    getModel().put("Key IdentifierField value", new String(keyIdentifierString));
    return isValid;
  }
  /**
   * refresh method to clear the passPhrase fields and, if the key identifier is valid, move the focus to the passPhrase field.
   */
  public void refresh()
  {
    if(Trace.isTracing(104))
    {
      Trace.println(104, "Clearing the passphrases fields");
    }
    // Both passphrase fields are always cleared, whatever the identifier state.
    m_PassPhrasePasswordField.setText("");
    m_ConfirmPassPhrasePasswordField.setText("");
    // The model must already hold a Boolean under this key; if it is missing, unboxing null throws
    // NullPointerException.
    if((Boolean)getModel().get("Is Key Identifier Valid"))
    {
      m_PassPhrasePasswordField.requestFocus();
    }
    
  }
  /**
   * This method validates if the passPhrases provided in both the textfields meet the minimum criteria  or not.
   * Currently,the minimum number of required characters for the passPhraseTextField is 8.
   * 
   * @return isValid returns a boolean value indicating if the minimumNumberOfCharacters criteria has been met or otherwise. 
   */
  public boolean isDataValid()
  {
    boolean isValid=false;
    // Only lengths are checked; whether the two passphrases match is not tested here. Lengths of 8
    // and 12 pass, while 7 and 12 fail.
    if(m_PassPhrasePasswordField.getPassword().length>=MINCHARS_PASSPHRASEFIELD&&m_ConfirmPassPhrasePasswordField.getPassword().length>=MINCHARS_PASSPHRASEFIELD)
    {
      isValid=true;
    }
    return isValid;
  }
}
