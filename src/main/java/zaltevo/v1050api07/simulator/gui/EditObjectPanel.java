/*
 * Defines the base for panels that edit one object by copying its values into controls and copying
 * edits back. setObject stores the object, fills the controls through setPanelFromObject while the
 * updating flag is raised, and then clears the modified flag. reset refills the controls, and
 * commit writes them back through updateObject only if isObjectValid agrees. The modified flag
 * records unsaved edits and, whenever it changes, marks the document modified through
 * DocumentAction. An optional parent card and a stand-alone flag let subclasses find tree context
 * and decide whether edits count as modifications.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.util.DocumentAction;

import javax.swing.JPanel;

//////////////////////////////////////////////////////////////////////////////////////////////
/**
 * The class EditObjectPanel provides the base functionality for all panels within the
 * Simulator GUI for editing XML trees.
 * <p>
 * The basic functionality for all panels that implement this class
 * is the ability to copy the values of the object into the panel and to copy values from
 * the panel back to the object.
**/
public abstract class EditObjectPanel extends JPanel
{
    /**
     * Text forms of the two boolean values, for subclasses to use when handling boolean values as
     * strings.
     */
    protected static final String TRUE = "true";
    protected static final String FALSE = "false";

    // The associated card that this panel is assigned.  This may not be defined for stand
    // alone usage.
    private EditObjectCard m_ParentCard = null;
    /**
     * Unsaved-edit flag; it is cleared by setObject and by a successful commit.
     */
    private boolean m_Modified = false;
    /**
     * Raised only while setObject fills the controls, so change listeners can tell updates made by
     * the code from user edits.
     */
    private boolean m_UpdatingPanel = false;
    private Object m_EditObject;
    /**
     * Starts true; EditXMLObjectPanel turns text changes into modifications only while this flag
     * holds.
     */
    private boolean m_IsStandAlone = true;

    //---------------------------------------------------------------------------------------------
    public EditObjectPanel()
    {
    }

    //---------------------------------------------------------------------------------------------
    public void setParentCard(EditObjectCard parentCard)
    {
        m_ParentCard = parentCard;
    }

    //---------------------------------------------------------------------------------------------
    public EditObjectCard getParentCard()
    {
        return m_ParentCard;
    }

    //---------------------------------------------------------------------------------------------
    protected abstract void addValidation();
    /**
     * Copies the current object's values into the controls.
     */
    protected abstract void setPanelFromObject();
    /**
     * Copies the controls' values back into the object.
     */
    protected abstract void updateObject();

    //---------------------------------------------------------------------------------------------
    public final void reset()
    {
        // Refills the controls from the stored object, discarding edits; the modified flag is not
        // touched here.
        setPanelFromObject();
    }

    //---------------------------------------------------------------------------------------------
    public final void commit()
    {
        // An invalid panel commits nothing and stays modified.
        if (isObjectValid())
        {
            updateObject();
            // Cleared only after the object has been updated, so an exception inside updateObject
            // leaves the panel still marked modified.
            setModified(false);
        }
    }

    //---------------------------------------------------------------------------------------------
    public void setObject(Object object)
    {
        // The check only reports on standard error; the object is stored regardless.
        ExceptionHandler.asserted(object != null, GuiResource.getString("ERROR_NULL_OBJECT"));
        m_EditObject = object;
        // Bracketing the fill with the updating flag keeps listeners from marking the panel
        // modified for changes the code makes itself.
        setUpdatingPanel(true);
        setPanelFromObject();
        setUpdatingPanel(false);
        // A freshly loaded object has no unsaved edits.
        setModified(false);
    }

    //---------------------------------------------------------------------------------------------
    public Object getObject()
    {
        return m_EditObject;
    }

    //---------------------------------------------------------------------------------------------
    public final void setDefaultObject()
    {
        setObject(getDefaultObject());
    }

    //---------------------------------------------------------------------------------------------
    public static Object getDefaultObject()
    {
        return null;
    }

    //---------------------------------------------------------------------------------------------
    public boolean isObjectValid()
    {
        // The base panel accepts any values; subclasses override this to block commit.
        return true;
    }

    //---------------------------------------------------------------------------------------------
    public boolean isModified()
    {
        return m_Modified;
    }

    //---------------------------------------------------------------------------------------------
    public void setModified(boolean modified)
    {
        // Acts only on a real change, so repeated calls with the same value leave the document
        // state alone.
        if (modified != m_Modified)
        {
            // The document-wide state is set before the local flag is updated.
            DocumentAction.setModified(true);
            m_Modified = modified;
        }
    }

    //---------------------------------------------------------------------------------------------
    public void setStandAlone(boolean isStandAlone)
    {
        m_IsStandAlone = isStandAlone;
    }

    //---------------------------------------------------------------------------------------------
    public boolean isStandAlone()
    {
        return m_IsStandAlone;
    }

    //---------------------------------------------------------------------------------------------
    protected boolean isUpdatingPanel()
    {
        return m_UpdatingPanel;
    }

    //---------------------------------------------------------------------------------------------
    protected void setUpdatingPanel(boolean updatingPanel)
    {
        m_UpdatingPanel = updatingPanel;
    }

}
