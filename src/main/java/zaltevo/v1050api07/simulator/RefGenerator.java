package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.SYMbolRef;

/**
 * This class is a simple class for unique ref generation.  
 */
public class RefGenerator
{
	/**
	 * The two counters advance independently from the same start, so a SYMbolRef and a
	 * ControllerRef can carry the same digits.
	 */
	private long m_SYMbolRefUniqueBytes;
	private long m_ControllerRefUniqueBytes;
	
	/**
	 * Use the starting value passed in to initialize the characters that
	 * will help create the unique ref token
	 */
	public RefGenerator(long startingValue)
	{
		m_SYMbolRefUniqueBytes = startingValue;
		m_ControllerRefUniqueBytes = startingValue;
	}

	/**
	 * This method will return a unique SYMbolRef when called.
	 */
	public SYMbolRef getUniqueSYMbolRef()
	{
		byte[] ref = new byte[20];
		String temp;
		byte[] temp2;
		int i;
		int start,len;
		SYMbolRef returnref;

		// The token is the counter's decimal text as bytes, left-aligned and zero padded; 42 gives
		// '4','2' then 18 zero bytes. A long's text is at most 20 characters, so it is never cut
		// here.
		temp = Long.toString(m_SYMbolRefUniqueBytes);
		returnref = new SYMbolRef();
		temp2 = temp.getBytes();
		if (temp2.length < 20)
		{
			start = 0;
			len = temp2.length;
			for (i = len; i < 20; i++)
			{
				ref[i] = 0;
			}
		}
		else
		{
			start = temp2.length-20;
			len = 20;
		}

		for (i=0; i<len; i++)
		{
			ref[i] = temp2[i+start];
		}

		returnref.setRefToken(ref);
		// Incremented after use, so the first token holds startingValue itself.
		m_SYMbolRefUniqueBytes = m_SYMbolRefUniqueBytes + 1;
		return returnref;
	}

	/**
	 * This method will return a unique ControllerRef when called.
	 */
	public ControllerRef getUniqueControllerRef()
	{
		byte[] ref = new byte[12];
		String temp;
		byte[] temp2;
		int i;
		int start,len;
		ControllerRef returnref;

		temp = Long.toString(m_ControllerRefUniqueBytes);
		returnref = new ControllerRef();
		temp2 = temp.getBytes();
		if (temp2.length < 12)
		{
			start = 0;
			len = temp2.length;
			for (i = len; i < 12; i++)
			{
				ref[i] = 0;
			}
		}
		else
		{
			// Longer text keeps only its last 12 characters: 1234567890123 gives "234567890123",
			// the same as 2234567890123.
			start = temp2.length-12;
			len = 12;
		}
	
		for (i=0; i<len; i++)
		{
			ref[i] = temp2[i+start];
		}

		returnref.setRefToken(ref);
		m_ControllerRefUniqueBytes = m_ControllerRefUniqueBytes + 1;
		return returnref;
	}
}
