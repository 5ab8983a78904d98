/*
 * Checks that every return code in three fixed ranges has its own validation error string. It
 * prints each code that throws, has an empty string, or gets the default text.
 */
package zaltevo.vAURORADemoSimAPI.sam.jal;

public class ReturnCodeValidation
{
	String m_DefaultString;
	
   public static void main(String[] args)
	{
		
		ReturnCodeValidation validation = new ReturnCodeValidation();
		validation.validateReturnCodes();
	}

	public void validateReturnCodes()
	{
		// The string for code 543 is taken as the default text.
		m_DefaultString = JALUtil.getValidationErrorString(new JALReturnCode(543));
		validateRange(0, 108);
		validateRange(113, 523);
		validateRange(1000, 1028);
	}

	private void validateRange(int lowEnd, int highEnd)
	{
		String checkString = "";
		for (int code = lowEnd; code <= highEnd; code++)
		{
			try
			{
				checkString = JALUtil.getValidationErrorString(new JALReturnCode(code));
			}
			catch (Exception e)
			{
				System.out.println("Exception getting string for error code " + code + ". Exception was " + e);
				continue;
			}
			
			// A matching or empty string means the code has no message of its own.
			if (m_DefaultString.equals(checkString) || checkString.length() < 1)
			{
				System.out.println("\nNo string for JALReturnCode " + code + "\n");
			}
		}
	}
}
