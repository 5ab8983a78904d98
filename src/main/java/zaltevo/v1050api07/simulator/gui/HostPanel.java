/*
 * Edits a HOST XML element wrapped in an XMLTreeNode through a name field and two combo boxes.
 * setPanelFromObject fills the controls from the element's attributes and loads the
 * operating-system choices for the enclosing ARRAY's vendor and boardType. isObjectValid checks
 * the edited values and collects messages in a static string that getErrors returns. updateObject
 * writes the values back as attributes and repoints VOLUME mappings that used the old name. Item
 * changes mark the panel modified only when they come from the user rather than from filling the
 * panel.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.SPoolServices;
import zaltevo.v1050api07.simulator.xml.XMLAttributeFilter;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.util.NumberValidator;
import zaltevo.v1050api07.simulator.xml.util.TextValidator;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.UserAssignedLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jdom.Element;

/**
 The HostPanel is a class that edits an XML object of type HOST.

 It listens to DocumentEvents from its text fields and to ItemEvents
 from the JComboBoxes in the panel.
 */

public class HostPanel extends EditXMLObjectPanel
    implements ItemListener {
  /**
   * Static, so every HostPanel shares one error text: it is reset by isObjectValid, appended to by
   * addError and read through getErrors.
   */
  private static String m_ErrorString;
	JTextField m_NameTextField;
	JComboBox m_NumberOfPortsComboBox;
	JComboBox m_HostOperatingSystemComboBox;
  private NumberValidator m_NumberValidator; // Adds control to panel to validate numbers


  public HostPanel() {
    super();
    initComponents();
  }

  public void setObject(Object node) {
    ExceptionHandler.asserted(node instanceof XMLTreeNode,
            GuiResource.getString("ERROR_SET_OBJECT"));
    super.setObject(node);
  }

  /**
   * Builds a fresh HOST node with name "H_Untitled", one port and host type index 0, without
   * needing a panel instance.
   */
  public static Object getDefaultObject() {
    XMLTreeNode treeNode;
    Element hostElement;

    hostElement = new Element("HOST");
    hostElement.setAttribute("name", "H_Untitled");
    hostElement.setAttribute("numberOfPorts", "1");
    hostElement.setAttribute("hostTypeIndex", "0");

    treeNode = new XMLTreeNode(hostElement);

    return treeNode;
  }


  /**
   * Runs every check without returning early, so each failure adds its own message and getErrors
   * lists all problems at once.
   */
  public boolean isObjectValid() {
    boolean isValid = true;
  	// Stored names carry an "H_" prefix that the text field hides, so it is added back before
  	// comparing; an empty field yields exactly "H_".
  	String name = "H_" + m_NameTextField.getText();
  	String oldName = ((XMLTreeNode) getObject()).getName();
    String port;

		// Each call starts over from a heading message, and addError appends each problem after
		// it.
		m_ErrorString = GuiResource.getString("ERROR_RESOLVE_ERRORS");

    // Fire an ActionPerformed so the edited number is committed to the combo box.
    m_NumberOfPortsComboBox.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));

    // Read only after the commit above, so a value typed but not yet committed is still checked.
    port = m_NumberOfPortsComboBox.getSelectedItem().toString();

		if (name.equals("H_")) {
      addError(GuiResource.getString("ERROR_HOST_NAME_H"));
			isValid = false;		
		}

    if (port.equals("") || port.equals(null)) {
      addError(GuiResource.getString("ERROR_HOST_BLANK_NAME"));
      isValid = false;
    }

    // Check to make sure number of ports is valid
    if (!m_NumberValidator.isValid(port)) {
      addError(GuiResource.getString("ERROR_HOST_PORT"));
      isValid = false;
    }

    // Check to make sure host's name is unique (or it hasn't been changed)
    if ((isUniqueName(name, "HOST") == false)
            && ((name.equals(oldName) == false)
                    || (("H_Untitled".equals(oldName)) && isUniqueName(oldName, "HOST") == false))) {
      // Reached when the name is not unique and either differs from the stored name, or is the
      // unchanged default "H_Untitled"; an unchanged name other than the default passes.
      addError(GuiResource.getString("ERROR_HOST_UNIQUE_NAME"));
      isValid = false;
    }

	  return isValid;
  }

  /**
   * Takes the port count from the editor text rather than the selected item, so typed text is
   * saved. The host type is stored as the selected index in string form.
   */
  protected void updateObject() {
    XMLTreeNode dtn = (XMLTreeNode) getObject();
    Element oe = (Element) dtn.getUserObject();
    // Captured before the name attribute is overwritten, so updateMappings can still find volumes
    // that point at the old name.
    String oldName = dtn.getName();
    String newName = "H_" + m_NameTextField.getText();

    // Update the object
    String portValue = m_NumberOfPortsComboBox.getEditor().getItem().toString();
    String hostTypeIndex = String.valueOf(m_HostOperatingSystemComboBox.getSelectedIndex());

    oe.setAttribute("numberOfPorts", portValue);
    oe.setAttribute("name", newName);
    oe.setAttribute("hostTypeIndex", hostTypeIndex);

    updateMappings(oldName, newName);
  }


	/**
	 * Requires an ARRAY ancestor, whose vendor and boardType choose the host-type list. Filling is
	 * bracketed by setUpdatingPanel so that itemStateChanged ignores these programmatic changes.
	 */
	protected void setPanelFromObject() {
    XMLTreeNode node = (XMLTreeNode) this.getObject();
    Element impl = (Element) node.getUserObject();
    Element array = getAncestorByType("ARRAY");
    String hname = impl.getAttributeValue("name");
    String numberOfPorts = impl.getAttributeValue("numberOfPorts");
    String osIndex = impl.getAttributeValue("hostTypeIndex");
    String vendor = (array.getAttributeValue("vendor"));
    String boardType = (array.getAttributeValue("boardType"));

    setUpdatingPanel(true);

    // Drops the two-character prefix, so "H_Untitled" is shown as "Untitled".
    m_NameTextField.setText(hname.substring(2));   // Remove "H_"
    m_NumberOfPortsComboBox.setSelectedItem(numberOfPorts);

    // Populate the host operating system drop-down
    SPoolServices.setHostTypesForCustomer(vendor, boardType);
    // Depends on the setHostTypesForCustomer call just before it, which selects the customer's
    // list.
    UserAssignedLabel[] hostPortTypes = SPoolServices.getHostPortTypes();
    String[] indicesAsStrings = new String[hostPortTypes.length];

    for (int i = 0; i < hostPortTypes.length; i++) {
      indicesAsStrings[i] = new String();
      // Each combo entry sits at the same position as its label in hostPortTypes, and that
      // position is what hostTypeIndex stores.
      indicesAsStrings[i] = UnicodeTranslator.getString(hostPortTypes[i].getValue());
    }

    m_HostOperatingSystemComboBox.setModel(new DefaultComboBoxModel(indicesAsStrings));
    // Falls back to the first entry when no index is stored or the list has shrunk; for example, a
    // stored "5" with three types becomes "0".
    if (null == osIndex ||       // Index hasn't been initialized
            Integer.parseInt(osIndex) >= m_HostOperatingSystemComboBox.getItemCount()) // Index not in new pool's array size
            osIndex = "0";                 // Choose first item in array

    m_HostOperatingSystemComboBox.setSelectedIndex(Integer.parseInt(osIndex));

    setUpdatingPanel(false);
  }

	protected void addValidation() {}

  /**
   * Builds the grid layout with labels in column 0 and controls in column 1. It also limits names
   * to 30 characters and port counts to 0 through 512.
   */
  private void initComponents() {
    // Create textfield
    TextValidator tv = new TextValidator();
    m_NumberValidator = new NumberValidator();

    JLabel jLabel1 = new JLabel();
    m_NameTextField = new JTextField();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    m_NumberOfPortsComboBox = new JComboBox();
    m_HostOperatingSystemComboBox = new JComboBox();
    tv.setMaxLength(30);
    m_NumberValidator.setMaximumAsInt(512);
    m_NumberValidator.setMinimumAsInt(0);

    setLayout(new GridBagLayout());

    jLabel1.setLabelFor(m_NameTextField);
    jLabel1.setText(GuiResource.getString("LABEL_HOST_NAME"));
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    gridBagConstraints1.insets = new Insets(0, 0, 3, 3);
    add(jLabel1, gridBagConstraints1);

    m_NameTextField.setInputVerifier(tv.attachToComponent(m_NameTextField));  // Attach verifier
    m_NameTextField.setMinimumSize(new Dimension(80, 20));
    m_NameTextField.setPreferredSize(new Dimension(100, 20));
    m_NameTextField.getDocument().addDocumentListener(this);
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.insets = new Insets(0, 3, 3, 0);
    add(m_NameTextField, gridBagConstraints2);

    jLabel2.setLabelFor(m_NumberOfPortsComboBox);
    jLabel2.setText(GuiResource.getString("LABEL_NUMBER_OF_PORTS"));
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.anchor = GridBagConstraints.EAST;
    gridBagConstraints3.insets = new Insets(3, 0, 0, 3);
    add(jLabel2, gridBagConstraints3);

    // Editable, so counts other than the preset 0 to 4 can be typed; the NumberValidator still
    // bounds them.
    m_NumberOfPortsComboBox.setEditable(true);
    m_NumberOfPortsComboBox.setModel(new DefaultComboBoxModel(new String[]{
            "0",
            "1",
            "2",
            "3",
            "4"
    }));

    m_NumberOfPortsComboBox.setInputVerifier(m_NumberValidator.attachToComponent(m_NumberOfPortsComboBox));  // Attach verifier
    m_NumberOfPortsComboBox.addItemListener(this);
    ((JTextComponent) m_NumberOfPortsComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.anchor = GridBagConstraints.WEST;
    gridBagConstraints4.insets = new Insets(3, 3, 0, 0);
    add(m_NumberOfPortsComboBox, gridBagConstraints4);

    jLabel3.setLabelFor(m_HostOperatingSystemComboBox);
    jLabel3.setText(GuiResource.getString("LABEL_HOST_OPERATING_SYSTEM"));
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.anchor = GridBagConstraints.EAST;
    gridBagConstraints5.insets = new Insets(3, 0, 0, 3);
    add(jLabel3, gridBagConstraints5);

    m_HostOperatingSystemComboBox.addItemListener(this);
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagConstraints6.insets = new Insets(3, 3, 0, 0);
    add(m_HostOperatingSystemComboBox, gridBagConstraints6);

		// Starts from an empty text so that addError has something to append to even before a
		// validation run.
		m_ErrorString = new String();
  }


	/**
	 * A change marks the panel modified only if it is not being filled from the object and
	 * isStandAlone is true.
	 */
	public void itemStateChanged(ItemEvent ie) {
		if (isUpdatingPanel() == false && isStandAlone()) {
			setModified(true);
		}	
	}

  // Private Methods
  private void updateMappings(String oldName, String newName) {
    // Skipped when the name is unchanged; otherwise every VOLUME whose mapping equals the old name
    // is set to the new one.
    if (!oldName.equals(newName)) {
      ArrayList volumeNodes = getElementsByType(new XMLAttributeFilter("mapping",
						      oldName,
                              "VOLUME"));
      
	  for (int j = 0; j < volumeNodes.size(); j++) {
		  ((Element) volumeNodes.get(j)).setAttribute("mapping",  newName);
	  }
	}
  }

  /**
   * Returns the messages from the most recent isObjectValid on any HostPanel.
   */
  public static String getErrors() {
    return m_ErrorString;
  }

  private void addError(String err) {
    // Each message becomes its own line with a leading dash, for example "-message\n".
    m_ErrorString = m_ErrorString.concat("-" + err + "\n");
  }
}
