/*
 * Builds a wizard content panel with a label and one text field for a new storage-array name, and
 * writes the trimmed name into the shared model map under "Name". Each edit to the field runs the
 * document listener, which re-evaluates isDataValid and passes the result to setDataValid. The
 * panel therefore counts as valid only while the trimmed text is non-empty and differs from the
 * starting name. With validation on, updateModel checks the name with Utilities.isNameValid; if
 * the check fails, it shows an error panel, adds a listener that reselects the field when that
 * panel's window is closed, and returns false.
 */
package zaltevo.vAURORADemoSimAPI.shared;

import zaltevo.shared.UserInterfaceConstants;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ModelContentPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Content panel for Rename storage array wizard
 */
public class RenameStorageArrayContentPanel extends ModelContentPanel implements UserInterfaceConstants{
   /**
    * Used both as the length limit of the field's document and as the number shown in the default
    * label text.
    */
   public static final int MAX_STRING_LENGTH = 30;
   /**
    * The model map key under which updateModel stores the accepted name.
    */
   public static final String NAME = "Name";
   /**
    * isDataValid compares the trimmed input with this value exactly, without trimming it.
    */
   private String m_OriginalName = "";
   private JTextField m_TextField = new JTextField("");
   private JLabel m_TextFieldLabel = new JLabel();
   
   /**
    * Constructor
    * @param in_Model
    *           Model where data will be stored
    * @param in_ArrayName
    *           Current storage array name
    * @param is_ModalDialog
    *           Passed on to the base content panel.
    */
   public RenameStorageArrayContentPanel(Map in_Model, String in_ArrayName, boolean is_ModalDialog)
   {
      // Formats the bundle label with the limit of 30 and takes the mnemonic from the bundle.
      this (in_Model, in_ArrayName, is_ModalDialog,
            MessageFormat.format(Resource.getString("RENAME_ARRAY_LABEL"), new Integer(MAX_STRING_LENGTH)),
            Resource.getChar("RENAME_ARRAY_LABEL_MNEMONIC"));
   }
   
   public RenameStorageArrayContentPanel(Map in_Model, String in_ArrayName, boolean is_ModalDialog, String in_NameLabel, char in_Mnemonic)
   {
     super(in_Model, is_ModalDialog);
     m_OriginalName = in_ArrayName;
     
     setOpaque(false);
     
     setHelpString("sarray_rename");
     setLayout(new GridBagLayout());
     m_TextFieldLabel.setText(in_NameLabel);
     m_TextFieldLabel.setDisplayedMnemonic(in_Mnemonic);
     m_TextFieldLabel.setLabelFor(m_TextField);
     
     GridBagConstraints textFieldLabelConstraints = new GridBagConstraints();
     textFieldLabelConstraints.gridx = 0;
     textFieldLabelConstraints.gridy = 0;
     textFieldLabelConstraints.gridwidth = 1;
     textFieldLabelConstraints.gridheight = 1;
     textFieldLabelConstraints.weightx = 1.0;
     textFieldLabelConstraints.fill = GridBagConstraints.NONE;
     textFieldLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
     // Leaves a 6-pixel gap between the label and the field below it.
     textFieldLabelConstraints.insets = new Insets(0, 0, 6, 0);
     
     add(m_TextFieldLabel, textFieldLabelConstraints);
     
     GridBagConstraints textFieldConstraints = new GridBagConstraints();
     m_TextField = new JTextField();
     // Setting the document before setText means the original name goes into the length-limited
     // document.
     m_TextField.setDocument(new FixedLengthDocument(MAX_STRING_LENGTH));
     m_TextField.setText(m_OriginalName);
     // Pinning the minimum size to the preferred size keeps the 39-column field from being shrunk
     // by GridBagLayout.
     m_TextField.setColumns(39);
     m_TextField.setMinimumSize(m_TextField.getPreferredSize());
     // Insert and remove both delegate to changedUpdate, so every edit refreshes the valid state.
     m_TextField.getDocument().addDocumentListener(new DocumentListener()
     {
        public void changedUpdate(DocumentEvent in_Event)
        {
           setDataValid(isDataValid());
        }
        public void insertUpdate(DocumentEvent in_Event)
        {
           changedUpdate(in_Event);
        }
        public void removeUpdate(DocumentEvent in_Event)
        {
           changedUpdate(in_Event);
        }
     });
     textFieldConstraints.gridx = 0;
     textFieldConstraints.gridy = 1;
     textFieldConstraints.gridwidth = 1;
     textFieldConstraints.gridheight = 1;
     textFieldConstraints.fill = GridBagConstraints.NONE;
     textFieldConstraints.anchor = GridBagConstraints.NORTHWEST;
     textFieldConstraints.insets = new Insets(0, 0, 0, 0);
     
     add(m_TextField, textFieldConstraints);
  
     // The field starts out showing the original name, for example "Array1", which trims to
     // "Array1" and equals the original, so the panel usually begins invalid.
     setDataValid(isDataValid());
  }
   /**
    * Returns true if the entered name is non-empty and differs from the original name
    */
  public boolean isDataValid()
  {
     String name = m_TextField.getText().trim();
     return name.length() != 0 && !name.equals(m_OriginalName);
  }

  public void selectAndFocusName()
  {
     m_TextField.requestFocus();
     m_TextField.selectAll();
  }
  
  
   /* (non-Javadoc)
    * @see zaltevo.vAURORADemoSimAPI.shared.wizard.ModelContentPanel#updateModel(boolean)
    */
   public boolean updateModel(boolean in_Validate)
   {
      // When in_Validate is false, nothing is written to the model and the method returns true.
      if (in_Validate)
      {
         String name = m_TextField.getText().trim(); // this is already length-checked by the document
         // This check goes beyond length, which the document has already limited.
         if (!Utilities.isNameValid(name))
         {
            // name isn't valid.  Pop up an error and try again
            MessagePanel messagePanel = new MessagePanel(Resource.getString("INVALID_NAME_ERROR"),
                                                     Resource.getString("INVALID_NAME"),
                                                     4,
                                                     3,
                                                     false);
            messagePanel.showDialog(SwingUtilities.getWindowAncestor(this), true);
            
            messagePanel.getParentWindow().addWindowListener(new WindowAdapter()
            {
               public void windowClosed(WindowEvent in_Event)
               {
                  selectAndFocusName();           
               }
            });
            return false;
         }
         
         // The model receives the trimmed text, so " NewName " is stored as "NewName".
         getModel().put(NAME, name);
         
         // An unchanged name is still put into the model, but the method then returns false
         // because it equals the original.
         return isDataValid();
      }
      else
      {
         return true;
      }
   }
   
}
