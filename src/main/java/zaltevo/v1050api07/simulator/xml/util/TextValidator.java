/*
 * Restricts a text field to a chosen mix of character classes and an optional maximum length,
 * building on the focus and key handling of ValueValidator. When checking while typing,
 * attachToComponent swaps in a ValidationDocument that refuses each insertion breaking either
 * rule, so isValid has nothing left to check. Otherwise both rules run on the whole text when the
 * verifier checks it.
 */
package zaltevo.v1050api07.simulator.xml.util;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class TextValidator
extends ValueValidator
{
	
	
	/**
	 * Bit flags combined with OR into the type mask; isTextValid tests each character's class
	 * against its bit.
	 */
	public static final int LETTERS = 1;
	public static final int NUMBERS = 2;
	public static final int DASHES = 4;
	public static final int UNDERSCORES = 8;
	public static final int SPACES = 16;
	
	
	public static final int UNLIMITED_LENGTH = -1;

	/**
	 * Leaves out SPACES, so the default constructor rejects any space character.
	 */
	public static final int ALL_TYPES = 
		LETTERS | NUMBERS | DASHES | UNDERSCORES;
	
	public static final int ALL_TYPES_WITH_SPACES = 
		LETTERS | NUMBERS | DASHES | UNDERSCORES | SPACES;

	private int m_Type;
	private int m_MaxLength;
	
	/**
	 * Must be set before attachToComponent, which reads it to decide whether to install the
	 * filtering document.
	 */
	private boolean m_CheckWhileTyping = true;
	
	public TextValidator(int type, int maxLength)
	{
		super();
		m_Type = type;
		m_MaxLength = maxLength;
	}
	
	public TextValidator(int type)
	{
		this(type, UNLIMITED_LENGTH);
	}
	
	public TextValidator()
	{
		this(ALL_TYPES, UNLIMITED_LENGTH);
	}
	
	
	@Override
	public boolean isValid(String text)
	{
		// when checking while typing, the document already rejected invalid input
		if (m_CheckWhileTyping)
		{
			return true;
		}
		else
		{
			return isLengthValid(text) && isTextValid(text);
		}
	}
	
	
	@Override
	public InputVerifier attachToComponent(JComponent component)
	{
		super.attachToComponent(component);
		
		JTextComponent text = getTextComponent(component);
		if (text != null && m_CheckWhileTyping)
		{
			
			
			// The new document starts empty, so text set on the component before attaching is not
			// kept.
			text.setDocument(new ValidationDocument());
		}

		return this;
	}
	
	
	
	protected boolean isLengthValid(String text)
	{
		return isLengthValid(text, 0);
	}
	
	
	/**
	 * currentLength is the text already present; for example, with a maximum of 5, inserting "abc"
	 * into 3 existing characters gives 6 and fails.
	 */
	protected boolean isLengthValid(String text, int currentLength)
	{
		if (m_MaxLength == UNLIMITED_LENGTH)
		{
			return true;
		}
		else if (currentLength + text.length() <= m_MaxLength)
		{
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Empty text passes, and any character outside the five classes fails whatever the mask. With
	 * type LETTERS | NUMBERS, "ab-1" fails at the dash because the DASHES bit is 0.
	 * Character.isSpaceChar covers Unicode space separators, not tabs or line breaks.
	 */
	protected boolean isTextValid(String text)
	{
		char c;
		
		for (int i = text.length() -1; i >= 0; --i)
		{
			c = text.charAt(i);
			if (Character.isLetter(c))
			{
				if ((m_Type & LETTERS) == 0)
				{
					return false;
				}
			}
			else if (Character.isDigit(c))
			{
				if ((m_Type & NUMBERS) == 0)
				{
					return false;
				}
			}
			else if (Character.isSpaceChar(c))
			{
				if ((m_Type & SPACES) == 0)
				{
					return false;
				}
			}
			else if (c == '-')
			{
				if ((m_Type & DASHES) == 0)
				{
					return false;
				}
			}
			else if (c == '_')
			{
				if ((m_Type & UNDERSCORES) == 0)
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		
		return true;
	}


	public boolean isCheckWhileTyping()
	{
		return m_CheckWhileTyping;
	}
	
	
	public void setCheckWhileTyping(boolean checkWhileTyping)
	{
		m_CheckWhileTyping = checkWhileTyping;
	}
	
	

	public int getMaxLength()
	{
		return m_MaxLength;
	}
	
	public void setMaxLength(int maxLength)
	{
		m_MaxLength = maxLength;
	}
	
	
	public int getType()
	{
		return m_Type;
	}

	public void setType(int type)
	{
		m_Type = type;
	}
	

	
	
	
	protected class ValidationDocument 
	extends PlainDocument
	{
		@Override
		public void insertString(int offs, String str, AttributeSet a)
		throws BadLocationException
		{
			// Only the inserted string is checked, against the whole current length, so a rejected
			// paste leaves the document unchanged and calls invalidEdit instead.
			if (isLengthValid(str, getLength()) && isTextValid(str))
			{
				super.insertString(offs, str, a);
			}
			else
			{
				 invalidEdit(null);
			}
		}
	}
	

	

}
