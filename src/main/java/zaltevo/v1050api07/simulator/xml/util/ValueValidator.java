/*
 * Base InputVerifier for text fields and editable combo boxes: subclasses supply the rule in
 * isValid(String), while this class tracks the last value checked and the last value that passed,
 * and wires up focus and keys. Focus gain records the current text, and verify runs when focus
 * leaves, beeping and selecting all on failure. Enter re-verifies only changed text, and Escape
 * restores the last valid value. Registered as a popup listener, it lets focus move freely while a
 * popup is open.
 */
package zaltevo.v1050api07.simulator.xml.util;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public abstract class ValueValidator
extends InputVerifier
implements PopupMenuListener
{
	/**
	 * Last text that passed; Escape puts it back into the field.
	 */
	private String m_ValidValue;
	
	/**
	 * Compared against the field's text by the Enter action, so unchanged text is not verified
	 * twice.
	 */
	private String m_LastCheckedValue = "";
	
	/**
	 * Reentry guard: while verify is running, nested calls simply pass.
	 */
	private boolean m_Verifying = false;
	
	private boolean m_PopupVisible = false;
	
	
	protected abstract boolean isValid(String text);
	
	
	
	
	
	public InputVerifier attachToComponent(JComponent component)
	{
		JTextComponent text = getTextComponent(component);
		if (text != null)
		{
			text.setInputVerifier(this);
			
			text.addFocusListener(new FocusAdapter()
			{

				// Guards against nested focus events fired while the check runs.
				private boolean m_Focusing = false;
				
				public void focusGained(FocusEvent fe)
				{
					if (!m_Focusing)
					{
						m_Focusing = true;
						try
						{
							// Records the text on entry; if it passes, it becomes the value Escape
							// returns to.
							ValueValidator.this.isValid(
									(JTextComponent) fe.getComponent());
						}
						finally
						{
							m_Focusing = false;
						}
					}
				}
			});

			
			// The true flag binds the stroke on key release, not key press.
			text.getInputMap(JComponent.WHEN_FOCUSED)
			.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), 
					"reset-field-edit");
			text.getActionMap().put("reset-field-edit", CancelAction.getDefault());

			
			text.getInputMap(JComponent.WHEN_FOCUSED)
			.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), 
					"validate_field");
			text.getActionMap().put("validate_field", ValidateAction.getDefault());
			
		}
		
		return this;
	}


	
	
	/**
	 * Returns null for any other component type, in which case attachToComponent installs nothing
	 * and just returns this.
	 */
	protected JTextComponent getTextComponent(JComponent component)
	{
		JTextComponent text = null;

		if (component instanceof JTextComponent)
		{
			text = (JTextComponent) component;
		}
		else if (component instanceof JComboBox)
		{
			text = (JTextComponent) 
			((JComboBox) component).getEditor().getEditorComponent();
		}
		
		return text;
	}

	
	
	
	/**
	 * Records the text as last checked whatever the outcome, but updates the valid value only on
	 * success.
	 */
	protected boolean isValid(JTextComponent textComponent)
	{
		boolean valid;
		String text = textComponent.getText();
		
		valid = isValid(text);
		
		setLastCheckedValue(text);
		if (valid)
		{
			setValidValue(text);
		}
		
		return valid;
	}
	
	
	
	
	public boolean verify(JComponent component)
	{
		// Returning true while a popup is open keeps a combo box's list usable while its text is
		// still invalid.
		if (m_Verifying || m_PopupVisible)
		{
			return true;
		}
		m_Verifying = true;
		try
		{
			if (component instanceof JTextComponent)
			{
				JTextComponent text = (JTextComponent) component;
				
				boolean valid = isValid(text);
				if (!valid)
				{
					invalidEdit(text);

					text.selectAll();
				}

				return valid;
			}
		}
		finally
		{
			m_Verifying = false;
		}
		
		// Components that are not text components always pass.
		return true;

	}
	
	
	

	
	/**
	 * Subclasses may pass null, as the document filter does; the base version only beeps.
	 */
	protected void invalidEdit(JComponent component)
	{
		Toolkit.getDefaultToolkit().beep();
	}
	
	
	

	
	protected String getValidValue()
	{
		return m_ValidValue;
	}
	
	protected void setValidValue(String validValue)
	{
		m_ValidValue = validValue;
	}

	
	protected String getLastCheckedValue()
	{
		return m_LastCheckedValue;
	}
	
	protected void setLastCheckedValue(String lastCheckedValue)
	{
		m_LastCheckedValue = lastCheckedValue;
	}
	
	

	public void popupMenuCanceled(PopupMenuEvent e)
	{
		m_PopupVisible = false;
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
		m_PopupVisible = false;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
		m_PopupVisible = true;
	}
	
	/**
	 * Shared stateless instance; each call finds its target through the focused text component.
	 */
	static final class ValidateAction 
	extends TextAction
	{
		private static ValidateAction m_DefaultValidateAction =
			new ValidateAction();

		
		private ValidateAction()
		{
			super("validate_field");
		}

		public static ValidateAction getDefault()
		{
			return m_DefaultValidateAction;
		}



		public void actionPerformed(ActionEvent e)
		{
			JTextComponent component = getFocusedComponent();
			// Skips verification when the text equals the last checked value, so pressing Enter
			// repeatedly on the same rejected text beeps only once.
			if ((component.getInputVerifier() instanceof ValueValidator) &&
					!component.getText().equals(((ValueValidator) 
							component.getInputVerifier()).getLastCheckedValue()))
			{
				((ValueValidator) component.getInputVerifier()).verify(component);	
			}
		}

		public boolean isEnabled()
		{
			return getFocusedComponent().getInputVerifier() instanceof ValueValidator;
		}

	}
	
	
	
	private static final class CancelAction 
	extends TextAction
	{
		private static CancelAction m_DefaultCancelAction =
			new CancelAction();
		
		private CancelAction()
		{
			super("reset-field-edit");
		}

		public static CancelAction getDefault()
		{
			return m_DefaultCancelAction;
		}
		
		
		
		public void actionPerformed(ActionEvent e)
		{
			JTextComponent component = getFocusedComponent();
			if (component.getInputVerifier() instanceof ValueValidator)
			{
				// Restores the last passing value and clears the last checked value, so the next
				// Enter verifies again even if the text is unchanged.
				component.setText(((ValueValidator) 
						component.getInputVerifier()).getValidValue());
				((ValueValidator) 
						component.getInputVerifier()).setLastCheckedValue("");
				component.selectAll();
			}
		}

		public boolean isEnabled()
		{
			return getFocusedComponent().getInputVerifier() instanceof ValueValidator;
		}

	}
	

}
