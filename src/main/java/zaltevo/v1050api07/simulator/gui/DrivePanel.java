/*
 * Edits one DRIVE element of the simulator's XML model, wrapped in an XMLTreeNode, through a form
 * of combo boxes, a text field and check boxes. setPanelFromObject copies the element's attributes
 * into the controls and updateObject writes them back. itemStateChanged reacts to user changes one
 * control at a time, letting helper methods check for a replacement drive, revert the control when
 * a change is refused and adjust hot-spare counters on ancestor elements. The loading and event
 * paths raise the panel's updating flag around programmatic control changes, so the item events
 * those changes fire are not taken as user edits.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.util.NumberValidator;
import zaltevo.v1050api07.simulator.xml.util.TextValidator;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jdom.Element;

public class DrivePanel extends EditXMLObjectPanel implements ItemListener
{
   /**
    * Default text for the error dialog in itemStateChanged; a refused drive type change swaps in
    * its own message.
    */
   private static String ERROR_MESSAGE = GuiResource.getString("ERROR_MESSAGE_DRIVE");
   JComboBox m_DriveSizeComboBox;
   JCheckBox m_HotSpareCheckBox;
   JCheckBox m_FDEDriveCheckBox;
   JComboBox m_ManufacturerComboBox;
   private JComboBox m_DriveTypeComboBox;
   private JLabel m_TypeLabel;
   private JLabel m_ModelLabel;
   private JTextField m_ModelTextField;
   /**
    * Shared by the model field's input verifier and by isObjectValid, which runs it on the
    * manufacturer text.
    */
   private TextValidator m_TextValidator;
   private JComboBox m_StatusComboBox;
   private JLabel m_StatusLabel;


   public DrivePanel()
   {
      initComponents();
   }

   public DrivePanel(boolean standAlone)
   {
      initComponents();
      // A panel that is not stand-alone hides the hot spare, status and type controls, leaving
      // manufacturer, size, model and the FDE box visible; itemStateChanged then ignores every
      // item event and setPanelFromObject skips the DRIVE_TRAYS lookup.
      m_HotSpareCheckBox.setVisible(standAlone);
      m_StatusLabel.setVisible(standAlone);
      m_StatusComboBox.setVisible(standAlone);
      m_DriveTypeComboBox.setVisible(standAlone);
      m_TypeLabel.setVisible(standAlone);
      setStandAlone(standAlone);
   }

   public void setObject(Object object)
   {
      // Any other kind of object is not passed on, so the casts to XMLTreeNode in the other
      // methods hold.
      if (object instanceof XMLTreeNode)
      {
         super.setObject(object);
      }
   }

   public boolean isObjectValid()
   {
      m_ManufacturerComboBox.actionPerformed(null); // this will commit any edited values
      m_DriveSizeComboBox.actionPerformed(null);    // in case enter was pressed without focus lost
      String manufacturer = (String) m_ManufacturerComboBox.getSelectedItem();
      String size = (String) m_DriveSizeComboBox.getSelectedItem();
      // The form counts as valid when manufacturer and size are non-empty, the manufacturer text
      // passes the text validator and the model field is non-empty.
      if (manufacturer.equals("") || size.equals(""))
      {
         return false;
      }
      if (!m_TextValidator.isValid(manufacturer))
      {
         return false;
      }
      if(m_ModelTextField.getText().equals(""))
      {
         return false;
      }
      return true;
   }

   /**
    * Builds a new drive element with preset attributes; used is -1, which setPanelFromObject reads
    * as not a hot spare, and size 36 matches the minimum set on the size validator.
    */
   public static Object getDefaultObject()
   {
      Element e = new Element("DRIVE");
      e.setAttribute("manufacturer", "Seagate");
      e.setAttribute("size", "36");
      e.setAttribute("model", "118273FSUM18G");
      e.setAttribute("used", "-1");
      e.setAttribute("static", "false");
      e.setAttribute("status", "Optimal");
      e.setAttribute("driveType", "FIBRE");
      e.setAttribute("fdeCapability", "false");
      return new XMLTreeNode(e);
   }

   /**
    * Handles item events only for a stand-alone panel and only when no programmatic update is
    * under way; raising the flag here means controls reverted by the helpers fire events that are
    * ignored. Size and type react only to SELECTED, since a combo box also fires DESELECTED for
    * the old item, while the check boxes react to both states.
    */
   public void itemStateChanged(ItemEvent e)
   {
      boolean success = true;
      String errorMsg = ERROR_MESSAGE;

      if((!isUpdatingPanel()) && (isStandAlone())) {
         setUpdatingPanel(true);

         // Check for FDE options
         if(e.getSource() == m_FDEDriveCheckBox) {
            success = changeFDEDrive();
         }

         // Check for hotspare option
         else if(e.getSource() == m_HotSpareCheckBox) {
            success = changeHotSpare();
         }

         // Check for status option
         else if(e.getSource() == m_StatusComboBox) {
            success = true;
         }

         // Check for drive size option
         else if((e.getSource() == m_DriveSizeComboBox) &&
                 (e.getStateChange() == ItemEvent.SELECTED)) {
            success = changeDriveSize();
         }

         // Check for drive type option
         else if((e.getSource() == m_DriveTypeComboBox) &&
                 (e.getStateChange() == ItemEvent.SELECTED)) {
            success = changeDriveType();
            // Set after the helper returns, so it replaces the default drive message only for a
            // drive type event.
            errorMsg = GuiResource.getString("ERROR_MESSAGE_DRIVE_TYPE");
         }

         // Events matching no branch, such as a manufacturer selection or the DESELECTED half of a
         // size change, keep success true and also mark the panel modified.
         if (success)
         {
            setModified(true);
         }
         else // inform user that this is not a valid value
         {
            ExceptionHandler.displayMessage(true, null,
                                            errorMsg,
                                            GuiResource.getString("ERROR_TITLE_DRIVE"),
                                            JOptionPane.ERROR_MESSAGE);
         }
         setUpdatingPanel(false);

      }
   }

   /*
    * Updates the current object from values set in the panel
    */
   protected void updateObject()
   {
      // Writes six attributes from the controls; used and static are left alone because
      // changeHotSpare keeps them current. The size is the combo text as selected or typed, for
      // example "36".
      Element e = (Element) ((XMLTreeNode)getObject()).getUserObject();
      String manufacturer = m_ManufacturerComboBox.getSelectedItem().toString();
      String size = m_DriveSizeComboBox.getSelectedItem().toString();
      String model = m_ModelTextField.getText();
      String status = m_StatusComboBox.getSelectedItem().toString();
      String driveType = m_DriveTypeComboBox.getSelectedItem().toString();
      String fdeCapability = String.valueOf(m_FDEDriveCheckBox.isSelected());
      e.setAttribute("manufacturer", manufacturer);
      e.setAttribute("size", size);
      e.setAttribute("model", model);
      e.setAttribute("status", status);
      e.setAttribute("driveType", driveType);
      e.setAttribute("fdeCapability", fdeCapability);
   }

   /*
    * Updates the panel with the values from the current object
    */
   protected void setPanelFromObject()
   {
      Element e = (Element) ((XMLTreeNode)getObject()).getUserObject();
      String manufacturer = e.getAttributeValue("manufacturer");
      String size = e.getAttributeValue("size");
      String model = e.getAttributeValue("model");
      int usedFlag = -1;
      // Integer.parseInt throws NumberFormatException when the used attribute is absent or not a
      // number; a drive counts as a hot spare when used is exactly 0, the value changeHotSpare
      // writes.
      usedFlag = Integer.parseInt(e.getAttributeValue("used")) ;
      boolean hotSpare = (usedFlag == 0) ;
      String status = e.getAttributeValue("status");
      String driveType = e.getAttributeValue("driveType");
      boolean fdeCapable = Boolean.parseBoolean(e.getAttributeValue("fdeCapability"));

      // Raised before any control is touched, so the item events fired by the setters below do not
      // run the change helpers.
      setUpdatingPanel(true);
      if (isStandAlone())
      {
         // The hot spare box stays enabled for a drive that already is a spare, so it can be
         // cleared, and for other drives only while the tray-wide globalHotSpares count is below
         // ArrayConstants.getMaxHotSpares(); once the count reaches that limit, a non-spare
         // drive's box is disabled.
         int hotSpares = Integer.parseInt(getAncestorByType("DRIVE_TRAYS").getAttributeValue("globalHotSpares"));
         m_HotSpareCheckBox.setEnabled(hotSpare || (hotSpares < ArrayConstants.getMaxHotSpares()));
      }
      m_ManufacturerComboBox.setSelectedItem(manufacturer);
      m_DriveSizeComboBox.setSelectedItem(size);
      m_ModelTextField.setText(model);
      m_HotSpareCheckBox.setSelected(hotSpare);
      m_StatusComboBox.setSelectedItem(status);
      // Unlike JComboBox.setSelectedItem, which on a non-editable combo ignores a value not in its
      // list, DefaultComboBoxModel accepts and shows it, so an attribute value that differs from
      // the localized item texts still appears.
      m_DriveTypeComboBox.getModel().setSelectedItem(driveType);
      m_FDEDriveCheckBox.setSelected(fdeCapable);
      setUpdatingPanel(false);
   }

   protected void addValidation()
   {
   }


   /**
    * This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents()
   {
      // Lays the controls out on a GridBagLayout: row 0 holds the manufacturer label and combo in
      // columns 0 and 1 and the size label, combo and unit in columns 2 to 4, then model in row 1,
      // status in row 2, type in row 3, hot spare in row 4 and FDE in row 5.
      java.awt.GridBagConstraints gridBagConstraints;

      NumberValidator numberValidator = new zaltevo.v1050api07.simulator.xml.util.NumberValidator();
      m_TextValidator = new zaltevo.v1050api07.simulator.xml.util.TextValidator();
      javax.swing.JLabel sizeLabel = new javax.swing.JLabel();
      m_DriveSizeComboBox = new javax.swing.JComboBox();
      javax.swing.JLabel sizeUnitLabel = new javax.swing.JLabel();
      javax.swing.JLabel vendorLabel = new javax.swing.JLabel();
      m_ManufacturerComboBox = new javax.swing.JComboBox();
      m_HotSpareCheckBox = new javax.swing.JCheckBox();
      m_FDEDriveCheckBox = new javax.swing.JCheckBox();
      m_ModelLabel = new javax.swing.JLabel();
      m_ModelTextField = new javax.swing.JTextField();
      m_StatusLabel = new javax.swing.JLabel();
      m_StatusComboBox = new javax.swing.JComboBox();
      m_DriveTypeComboBox = new javax.swing.JComboBox();

      // Set the minimum drive size...
      numberValidator.setMinimumAsInt(36);

      setLayout(new java.awt.GridBagLayout());

      sizeLabel.setLabelFor(m_DriveSizeComboBox);
      sizeLabel.setText(GuiResource.getString("LABEL_DRIVE_SIZE"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0, 10, 3, 3);
      add(sizeLabel, gridBagConstraints);

      m_DriveSizeComboBox.setEditable(true);
      // The size combo is editable and its verifier comes from the number validator configured
      // with a minimum of 36; both its item events and its editor's document events reach this
      // panel, the document listener type coming from EditXMLObjectPanel.
      m_DriveSizeComboBox.setModel(new javax.swing.DefaultComboBoxModel(ArrayConstants.getDriveUsableCapacities()));
      m_DriveSizeComboBox.setInputVerifier(numberValidator.attachToComponent(m_DriveSizeComboBox));
      m_DriveSizeComboBox.setMaximumSize(new java.awt.Dimension(46, 19));
      m_DriveSizeComboBox.setMinimumSize(new java.awt.Dimension(46, 19));
      m_DriveSizeComboBox.setPreferredSize(new java.awt.Dimension(46, 19));
      m_DriveSizeComboBox.addItemListener(this);
      ((JTextComponent)m_DriveSizeComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 3, 3, 3);
      add(m_DriveSizeComboBox, gridBagConstraints);

      sizeUnitLabel.setText("GB");
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 5);
      add(sizeUnitLabel, gridBagConstraints);

      vendorLabel.setText(GuiResource.getString("LABEL_DRIVE_MANUFACTURER"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints.insets = new java.awt.Insets(0, 5, 3, 3);
      add(vendorLabel, gridBagConstraints);

      m_ManufacturerComboBox.setEditable(true);
      // Three preset names, but the combo is editable, so any text can be entered and is checked
      // in isObjectValid.
      m_ManufacturerComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Seagate", "Maxtor", "Fujitsu" }));
      m_ManufacturerComboBox.setMaximumSize(new java.awt.Dimension(61, 19));
      m_ManufacturerComboBox.addItemListener(this);
      ((JTextComponent)m_ManufacturerComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 2);
      add(m_ManufacturerComboBox, gridBagConstraints);

      m_StatusLabel.setText(GuiResource.getString("LABEL_DRIVE_STATUS"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 3);
      add(m_StatusLabel, gridBagConstraints);

      m_StatusComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {   // Need to use constants for simulated values
         GuiResource.getString("STATUS_OPTIMAL"),
         GuiResource.getString("STATUS_FAILED"),
         GuiResource.getString("STATUS_REPLACED"),
         GuiResource.getString("STATUS_BYPASSED"),
         GuiResource.getString("STATUS_UNRESPONSIVE"),
         GuiResource.getString("STATUS_REMOVED")
      }));
      // Status changes always succeed in itemStateChanged; the value reaches an existing element
      // through updateObject.
      m_StatusComboBox.addItemListener(this);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 2);
      add(m_StatusComboBox, gridBagConstraints);

       m_TypeLabel = new JLabel();
       m_TypeLabel.setText(GuiResource.getString("LABEL_DRIVE_TYPE"));
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 0;
       gridBagConstraints.gridy = 3;
       gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
       gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 3);
       add(m_TypeLabel, gridBagConstraints);

       m_DriveTypeComboBox.setModel(new DefaultComboBoxModel(new String[] {
          GuiResource.getString("DRIVE_TYPE_FIBRE"),
          GuiResource.getString("DRIVE_TYPE_SATA"),
          GuiResource.getString("DRIVE_TYPE_PATA"),
          GuiResource.getString("DRIVE_TYPE_SAS")
       }));
       m_DriveTypeComboBox.addItemListener(this);
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 1;
       gridBagConstraints.gridy = 3;
       gridBagConstraints.gridwidth = 2;
       gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
       gridBagConstraints.weighty = 1.0;
       gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 2);
       add(m_DriveTypeComboBox, gridBagConstraints);

       m_HotSpareCheckBox.setText(zaltevo.v1050api07.simulator.gui.GuiResource.getString("LABEL_DRIVE_HOT_SPARE"));
      m_HotSpareCheckBox.addItemListener(this);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(3, 5, 0, 3);
      add(m_HotSpareCheckBox, gridBagConstraints);

      m_FDEDriveCheckBox.setText(zaltevo.v1050api07.simulator.gui.GuiResource.getString("LABEL_DRIVE_FDE_CAPABLE"));
      m_FDEDriveCheckBox.addItemListener(this);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(3, 5, 0, 3);
      add(m_FDEDriveCheckBox, gridBagConstraints);

      m_ModelLabel.setText(zaltevo.v1050api07.simulator.gui.GuiResource.getString("LABEL_DRIVE_ID"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
      add(m_ModelLabel, gridBagConstraints);

      m_ModelTextField.setColumns(15);
      // Shares m_TextValidator with isObjectValid; edits to the model text also reach this panel
      // through its document listener.
      m_ModelTextField.setInputVerifier(m_TextValidator.attachToComponent(m_ModelTextField));
      m_ModelTextField.getDocument().addDocumentListener(this);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 4;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
      add(m_ModelTextField, gridBagConstraints);

   }


   /*
    * Change the capacity (GB) of the drive.
    */
   private boolean changeDriveSize()
   {
      // The old size is read from the element because the combo already shows the new selection;
      // the element's size is not written here and changes when updateObject runs.
      Element e = (Element) ((XMLTreeNode) getObject()).getUserObject();
      String oldSize = e.getAttributeValue("size");

      setUpdatingPanel(true);

      try {
         // Scan through the devices looking for a replacement drive...
         if(!findReplacementDrive(e)) {
            // The flag stays raised for the revert, so reselecting the old size is not handled
            // by itemStateChanged as a user change. The finally block clears it.
            m_DriveSizeComboBox.setSelectedItem(oldSize);
            setUpdatingPanel(true);

            // Replacement drive not found.
            return false;
         }
      } finally {
         // Runs on both outcomes, so the flag is lowered whether or not the revert happened.
         setUpdatingPanel(false);
      }

      return true;
   }


   /*
    * Change the driveType of the drive.
    * The change is only accepted when the drive's parent is of type MIXED;
    * otherwise the selection is reverted to the parent's drive type.
    */
   private boolean changeDriveType() {
      // The drive's parent element is taken as its array and its driveType is compared with the
      // literal MIXED; on acceptance the new type is written at once rather than waiting for
      // updateObject.
      Element e = (Element)((XMLTreeNode)getObject()).getUserObject();
      Element arrayE = (Element)e.getParent();
      String newDriveType = m_DriveTypeComboBox.getSelectedItem().toString();
      String arrayDriveType = arrayE.getAttributeValue("driveType");

      if(arrayDriveType.equals("MIXED")) {
         e.setAttribute("driveType", newDriveType);
         return true;
      } else {
         // The revert goes through the model, as in setPanelFromObject, and happens while
         // itemStateChanged holds the updating flag, so its events are ignored.
         m_DriveTypeComboBox.getModel().setSelectedItem(arrayDriveType);
         return false;
      }
   }


   /*
    * Handle the FDE capable status of the drive.
    */
   private boolean changeFDEDrive() {
      Element driveElement = (Element) ((XMLTreeNode) getObject()).getUserObject();
      // Kept as text and restored with Boolean.parseBoolean, which yields false for a missing
      // value or anything other than "true".
      String oldValue = driveElement.getAttributeValue("fdeCapability");

      setUpdatingPanel(true);

      try {
         // Scan through the devices looking for a replacement drive...
         if(!findReplacementDrive(driveElement)) {
            // Replacement drive not found.
            m_FDEDriveCheckBox.setSelected(Boolean.parseBoolean(oldValue));
            return false;
         }

         // Written only after a replacement drive is found, taking the box state the user just
         // set.
         driveElement.setAttribute("fdeCapability", String.valueOf(m_FDEDriveCheckBox.isSelected()));
      } finally {
         setUpdatingPanel(false);
      }

      return true;
   }


   /*
    * Handle when the hot spare check box is updated.
    */
   private boolean changeHotSpare()
   {
      // Only switching the hot spare on needs a replacement drive; switching it off is always
      // accepted.
      Element e = (Element) ((XMLTreeNode) getObject()).getUserObject();
      boolean newHotSpareState = m_HotSpareCheckBox.isSelected();

      // Scan through the devices looking for a replacement drive...
      if(newHotSpareState && !findReplacementDrive(e)) {
         // Inverting undoes the click; itemStateChanged holds the updating flag, so this change
         // triggers no further handling.
         m_HotSpareCheckBox.setSelected(!newHotSpareState);
         // Replacement drive not found.
         return false;
      }

      Element array = (Element) e.getParent();
      Element arrays = getAncestorByType("DRIVE_TRAYS");
      int traysHotSpares = Integer.parseInt(arrays.getAttributeValue("globalHotSpares"));
      int arrayHotSpares = Integer.parseInt(array.getAttributeValue("hotSpares"));
      // The array's hotSpares and the tray-wide globalHotSpares move together by one; with
      // globalHotSpares 1 and array hotSpares 0, checking the box writes 2 and 1, and unchecking
      // from there writes 1 and 0.
      arrayHotSpares = newHotSpareState ? arrayHotSpares + 1 : arrayHotSpares - 1;
      traysHotSpares = newHotSpareState ? traysHotSpares + 1 : traysHotSpares - 1;
      arrays.setAttribute("globalHotSpares",String.valueOf(traysHotSpares));
      array.setAttribute("hotSpares", String.valueOf(arrayHotSpares));

      // rather than calculate all aggragates again, just set these ones.
      e.setAttribute("used", (newHotSpareState) ? String.valueOf(0) : String.valueOf(-1));
      // used becomes 0 for a spare and -1 otherwise, the same pair setPanelFromObject and
      // getDefaultObject use, while static mirrors the new state.
      e.setAttribute("static", String.valueOf(newHotSpareState));
      updateTreeNode(e);

      return true;
   }

}
