/*
 * Pairs a Swing edit component with a value validator and a JDOM attribute, acting as that
 * component's InputVerifier. As written, verify and commitValue accept every input by returning
 * true, and getAttribute returns the stored field as is. Two inner TextAction classes are named
 * "validate_text" and "reset".
 */
package zaltevo.v1050api07.simulator.xml;

import zaltevo.v1050api07.simulator.xml.util.ValueValidator;

import java.awt.event.ActionEvent;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.TextAction;

import org.jdom.Attribute;

public class XMLAttributeEditor extends InputVerifier
{
	protected JComponent m_EditComponent;
	protected ValueValidator m_Validator;
	protected Attribute m_Attribute;

	public XMLAttributeEditor(JComponent editComponent, ValueValidator validator)
	{

	}

	public final boolean commitValue()
	{

		return true;
	}

	public boolean verify(JComponent p_Input)
	{

		return true;
	}

	public final void resetValue()
	{

	}

	public Attribute getAttribute()
	{
		return m_Attribute;
	}

	public void setAttribute(Attribute attribute)
	{

	}

	public class ValidateAction extends TextAction
	{
		public ValidateAction()
		{
			// The string passed to TextAction becomes the action's name, which is the key it is
			// found under in a component's action map.
			super("validate_text");
		}

		public void actionPerformed(ActionEvent e)
		{

		}
	}

	public class ResetAction extends TextAction
	{
		public ResetAction()
		{
			super("reset");
		}

		public void actionPerformed(ActionEvent e)
		{

		}
	}
}
