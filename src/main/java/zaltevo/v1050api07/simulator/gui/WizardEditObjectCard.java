package zaltevo.v1050api07.simulator.gui;

/**
 * A WizardCard that is used to edit an object using an EditObjectPanel.
 * When the setObject method is called, the editableObject is passed to
 * the EditObjectPanel's setObject method. When the getObject method is
 * called, it returns the editedObject passed back from the EditObjectPanel's
 * getObject method.
 */
public class WizardEditObjectCard extends WizardCard
{
    /**
     * This must be set through setEditObjectPanel before any other method is used; every accessor
     * asserts that it is not null.
     */
    private EditObjectPanel	m_EditObjectPanel;

    /**
     * Sets the object that is to be edited.
     * @param editObject The object that is to be edited.
     */
    public void setObject(Object editObject)
    {
        ExceptionHandler.asserted(m_EditObjectPanel != null, "The EditObjectPanel must be set before using the WizardEditObjectCard.");
        // Null objects are rejected here, so subclasses that pass a created node must never pass
        // null.
        ExceptionHandler.asserted(editObject != null, "The editableObject cannot be null.");
        m_EditObjectPanel.setObject(editObject);
    }
    
    /**
     * Returns the edited object.
     * @return The edited object.
     */
    public Object getObject()
    {
        ExceptionHandler.asserted(m_EditObjectPanel != null, "The EditObjectPanel must be set before using the WizardEditObjectCard");    
        return m_EditObjectPanel.getObject();
    }
    
    /**
     * Commits the object in the editObjectPanel.
     * @return True if the object is committed.
     */
    public final boolean commit()
    {
        // commit is final. Subclasses change its behaviour through isCardValid and cardCommitted,
        // and cardCommitted runs only when the card is valid.
        boolean valid = isCardValid();
        if (valid)
        {
            cardCommitted();
        }
        return valid;
    }
    
    /**
     * Validates the card being viewed.
     * @return True if the card settings are valid, false otherwise.
     */
    public boolean isCardValid()
    {
        ExceptionHandler.asserted(m_EditObjectPanel != null, "The EditObjectPanel must be set before using the WizardEditObjectCard");
        return m_EditObjectPanel.isObjectValid();
    }
    
    /**
     * Returns true if the EditObjectPanel of this card was edited.
     * @return True if the card has been modified.
     */
    public boolean isCardModified()
    {
        ExceptionHandler.asserted(m_EditObjectPanel != null, "The EditObjectPanel must be setbefore using the WizardEditObjectCard");
        return m_EditObjectPanel.isModified();
    }
    
	/**
	 * @return The EditObjectPanel this card uses to edit it's object.
	 */
	public EditObjectPanel getEditObjectPanel()
	{
		return m_EditObjectPanel;
	}
	
	/**
	 * @param editObjectPanel The EditObjectPanel this card uses to edit it's object.
	 */
	public void setEditObjectPanel(EditObjectPanel editObjectPanel)
	{
		m_EditObjectPanel = editObjectPanel;
	}

    /**
     * Subclasses override this to act after the panel commits and should call super first.
     */
    protected void cardCommitted()
    {    
        ExceptionHandler.asserted(m_EditObjectPanel != null, "The EditObjectPanel must be set before using the WizardEditObjectCard");
        m_EditObjectPanel.commit();
    }
    
    /**
     * Subclasses may replace this entirely.
     */
    protected void cardReset()
    {
        ExceptionHandler.asserted(m_EditObjectPanel != null, "The EditObjectPanel must be set before using the WizardEditObjectCard");
        m_EditObjectPanel.reset();
    }
}
