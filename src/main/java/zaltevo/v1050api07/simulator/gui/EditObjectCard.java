/*
 * Wraps one EditObjectPanel and forwards every card operation to it. setObject and getObject pass
 * straight through, isCardValid and isCardModified ask the panel, and cardCommitted and cardReset
 * call the panel's commit and reset. The panel must be supplied through setEditObjectPanel before
 * any of these run. Each forwarding method checks for it first, but the check only reports a
 * message on standard error and the call then proceeds. commit consults isCardValid before calling
 * cardCommitted, so an invalid panel is left unchanged.
 */
package zaltevo.v1050api07.simulator.gui;

//////////////////////////////////////////////////////////////////////////////////////////////
/**
 * The EditObjectCard holds an EditObjectPanel that displays the values of the edited object.
 * <p>
 * The card is responsible for propagating commit and reset to the panel.
 **/
public class EditObjectCard extends ParentCard
{
    /**
     * Panel holding the edit controls; it is null until setEditObjectPanel is called, and this
     * class never adds it as a child component.
     */
    private EditObjectPanel m_EditObjectPanel;

    //---------------------------------------------------------------------------------------------
    public EditObjectCard()
    {
    }

    //---------------------------------------------------------------------------------------------
    public void setObject(Object object)
    {
        ExceptionHandler.asserted(m_EditObjectPanel != null, GuiResource.getString("ERROR_NULL_EDIT_OBJECT_PANEL"));
        ExceptionHandler.asserted(object != null, GuiResource.getString("ERROR_NULL_OBJECT"));
        // The panel loads the object into its controls and clears its modified flag.
        m_EditObjectPanel.setObject(object);
    }

    //---------------------------------------------------------------------------------------------
    public Object getObject()
    {
        ExceptionHandler.asserted(m_EditObjectPanel != null, GuiResource.getString("ERROR_NULL_EDIT_OBJECT_PANEL"));
        return m_EditObjectPanel.getObject();
    }

    //---------------------------------------------------------------------------------------------
    public final boolean commit()
    {
        // Panel validity gates the commit; the panel's own commit then checks validity again
        // before updating the object.
        boolean isCardValid = isCardValid();

        if (isCardValid)
            cardCommitted();

        return isCardValid;
    }

    //---------------------------------------------------------------------------------------------
    public boolean isCardValid()
    {
        ExceptionHandler.asserted(m_EditObjectPanel != null, GuiResource.getString("ERROR_NULL_EDIT_OBJECT_PANEL"));
        return m_EditObjectPanel.isObjectValid();
    }

    //---------------------------------------------------------------------------------------------
    public boolean isCardModified()
    {
        ExceptionHandler.asserted(m_EditObjectPanel != null, GuiResource.getString("ERROR_NULL_EDIT_OBJECT_PANEL"));
        return m_EditObjectPanel.isModified();
    }

    //---------------------------------------------------------------------------------------------
    public EditObjectPanel getEditObjectPanel()
    {
        return m_EditObjectPanel;
    }

    //---------------------------------------------------------------------------------------------
    public void setEditObjectPanel(EditObjectPanel editObjectPanel)
    {
        // Stores the panel without linking it back; calling setParentCard on the panel is a
        // separate step.
        m_EditObjectPanel = editObjectPanel;
    }

    //---------------------------------------------------------------------------------------------
    protected void cardCommitted()
    {
        ExceptionHandler.asserted(m_EditObjectPanel != null, GuiResource.getString("ERROR_NULL_EDIT_OBJECT_PANEL"));
        m_EditObjectPanel.commit();
    }

    //---------------------------------------------------------------------------------------------
    protected void cardReset()
    {
        ExceptionHandler.asserted(m_EditObjectPanel != null, GuiResource.getString("ERROR_NULL_EDIT_OBJECT_PANEL"));
        // Reloads the controls from the current object, discarding unsaved edits.
        m_EditObjectPanel.reset();
    }

}
