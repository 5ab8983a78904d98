package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLAttributeFilter;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.util.TextValidator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdom.Element;

/**
 * Editor for a host group's name. Stored names carry a "G_" prefix; the field shows only the part
 * after it.
 */
public class HostGroupPanel  extends EditXMLObjectPanel 
{


    public HostGroupPanel()
    {
        initComponents();
    }

    public void setObject(Object o)
    {
        ExceptionHandler.asserted(  o instanceof XMLTreeNode, 
                                    GuiResource.getString("ERROR_SET_OBJECT"));

        super.setObject(o);
    }
    
    public static Object getDefaultObject()
    {
        Element config;
        config = new org.jdom.Element("HOST_GROUP");
        // The default name follows the prefix rule, so the field shows "Untitled".
        config.setAttribute("name", "G_Untitled");
        return new XMLTreeNode(config);
    }

    public boolean isObjectValid()
    {
        // Example: field text "Lab" gives "G_Lab".
        String newName = "G_" + m_NameTextField.getText();
        String oldName = ((XMLTreeNode)getObject()).getName();
        boolean result = true;
        
        // Get an error string;
        m_ErrorString = GuiResource.getString("ERROR_RESOLVE_ERRORS");
        
        // An empty field leaves only the prefix.
        if (newName.equals("G_")) 
        {
            addError(GuiResource.getString("ERROR_HOST_GROUP_NAME_G"));
            result = false;
        }
        
        // Unless it's already unique and not the default group,
        // it must have the same name as before and had a
        // valid name before.
        if ( (!isUniqueName(newName, "HOST_GROUP")) ||
             (newName == "DEFAULT_GROUP") )
        {
            if ( (!newName.equals(oldName)) || 
                  (("G_Untitled".equals(oldName))&&(!isUniqueName(oldName, "HOST_GROUP"))) )
            {
                addError(GuiResource.getString("ERROR_HOST_GROUP_UNIQUE_NAME"));
                result = false;
            }
        }

        return result;
    }

    protected void updateObject()
    {
        String newName;
        String oldName;
        
        XMLTreeNode node = (XMLTreeNode)getObject();
        Element config = (Element)node.getUserObject();
        
        oldName = config.getAttributeValue("name");
        // The prefix is added back because the field holds only the suffix.
        newName = "G_" + m_NameTextField.getText();
        config.setAttribute("name", newName);
        // References in other elements that use the old group name are rewritten, so they keep
        // pointing at this group.
        updateMappings(oldName, newName);
    }

    protected void setPanelFromObject()
    {
        XMLTreeNode node = (XMLTreeNode)getObject();
        String newName;
        
        newName = node.getName();
        // Drops the two-character "G_" prefix. A name shorter than two characters throws
        // StringIndexOutOfBoundsException.
        m_NameTextField.setText(newName.substring(2));
    }
 
    protected void addValidation()
    {
    }


   private void initComponents()
    {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        TextValidator validator = new TextValidator();
        JLabel label1 = new JLabel();
        m_NameTextField = new JTextField();

        // The limit applies to the field text; the stored name is two characters longer.
        validator.setMaxLength(30);

        //======== this ========
        setLayout(new GridBagLayout());

        //---- label1 ----
        label1.setLabelFor(m_NameTextField);
        label1.setText(GuiResource.getString("LABEL_HOST_GROUP_NAME"));
        GridBagConstraints gbc_label1 = new GridBagConstraints();
        gbc_label1.gridx = 0;
        gbc_label1.anchor = GridBagConstraints.EAST;
        gbc_label1.insets = new Insets(0, 0, 0, 3);
        add(label1, gbc_label1);

        //---- m_NameTextField ----
        m_NameTextField.setInputVerifier(validator.attachToComponent(m_NameTextField));
        m_NameTextField.setMinimumSize(new Dimension(80, 20));
        m_NameTextField.setPreferredSize(new Dimension(140, 20));
        m_NameTextField.getDocument().addDocumentListener(this);
        GridBagConstraints gbc_m_NameTextField = new GridBagConstraints();
        gbc_m_NameTextField.gridx = 1;
        gbc_m_NameTextField.fill = GridBagConstraints.HORIZONTAL;
        gbc_m_NameTextField.anchor = GridBagConstraints.WEST;
        gbc_m_NameTextField.insets = new Insets(0, 3, 0, 0);
        add(m_NameTextField, gbc_m_NameTextField);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
        
        m_ErrorString = new String();
    }

    /**
     * Updates the mappings when the name of the host group is changed.  If the
     * name has not changed, nothing is done.
     * 
     */
    public void updateMappings(String oldName, String newName)
    {
        if (!oldName.equals(newName))
        {
            // Matches VOLUME elements on the mapping attribute and the old group name.
            ArrayList mappings = getElementsByType(new XMLAttributeFilter("mapping", oldName, "VOLUME"));
    
            for (int i = 0; i < mappings.size(); i++)
                ((Element)mappings.get(i)).setAttribute("mapping", newName);
        }
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    JTextField m_NameTextField;
    // JFormDesigner - End of variables declaration  //GEN-END:variables

    // Maintains a list of concatenated error messages that have 
    // not yet been resolved based on user input.
    private static String m_ErrorString;
    
    /**
    * Returns a reference to the error string contained within this
    * editor.
    */
    public static String getErrors()
    {
        // The string is static, so it holds the errors from the last validation run by any
        // HostGroupPanel.
        return m_ErrorString;
    }
    
    
    private void addError(String error)
    {
        // Each error is added as "-message" followed by a newline.
        m_ErrorString = m_ErrorString.concat("-" + error + "\n");
    }

}
