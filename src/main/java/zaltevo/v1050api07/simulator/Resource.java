package zaltevo.v1050api07.simulator;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class provides a way to get at Internationalized resource strings and
 * other miscellaneous objects.
 */
public class Resource
{
	private ResourceBundle m_Resource = null;


        /**
         * Create a resource object specified by baseName.  The resource file
	 * is expected to be named (baseName).properties, or 
	 * (baseName)_(languageCode).properties.
	 */
	public Resource (String baseName)
	{
		// Uses the default locale; a missing bundle throws MissingResourceException out of the
		// constructor.
		m_Resource = ResourceBundle.getBundle(baseName);
	}
	
	/**
         * Get a specific string associated with the key string.  The string
	 * should be mapped in the resource file like this: key = value.
         * @return  null if the key or the value is not found.
	 */
	public String getString (String key)
	{
		String value = null;
		try
		{
			// Only a missing key becomes null; a key mapped to a non-String value still throws
			// ClassCastException.
			value = m_Resource.getString(key);
		}
		catch (MissingResourceException e)
		{
			// value remains null;
		}

		return value;
	}
	
	/**
         * Get an array of strings associated with the key string.
         * @return  null if the key or the value is not found.
	 */
	public String[] getStringArray (String key)
	{
		String[] value = null;
		try
		{
			value = m_Resource.getStringArray(key);
		}
		catch (MissingResourceException e)
		{
			// value remains null;
		}

		return value;
	}
	
	/**
         * Get an object associated with the key string.
         * @return  null if the key or the value is not found.
	 */
	public Object getObject (String key)
	{
		Object value = null;
		try
		{
			value = m_Resource.getObject(key);
		}
		catch (MissingResourceException e)
		{
			// value remains null;
		}

		return value;
	}

	/**
         * Get an integer associated with the key string.  The integer should
	 * be mapped to the key essentially in the resource file like this: 
	 * key = value.
	 * Throws NumberFormatException if the retrieved value is not an integer.
	 * Throws NullPointerException if the key is not found.
	 */
	public int getInt (String key)
	{
		String value = getString(key);
		if (value == null)
		{
			// A missing key is reported as an exception rather than a default, so absence is never
			// mistaken for 0.
			throw new NullPointerException();
		}
		// No whitespace is allowed around the digits; a trailing space kept in a properties value
		// makes "5 " throw NumberFormatException.
		return Integer.valueOf(value).intValue();
	}

	/**
         * Get a long integer associated with the key string.  The long integer
	 * should be mapped to the key essentially in the resource file like 
	 * this: key = value.
	 * Throws NumberFormatException if the retrieved value is not a long
	 * integer.  Throws NullPointerException if the key is not found.
	 */
	public long getLong (String key)
	{
		String value = getString(key);
		if (value == null)
		{
			throw new NullPointerException();
		}
		return Long.valueOf(value).longValue();
	}

	/**
         * Get a boolean value associated with the key string.  The boolean
	 * should be mapped to the key essentially in the resource file like 
	 * this: key = value.
	 * @return  false if the retrieved value is not "true".  
	 * Throws NullPointerException if the key is not found.
	 */
	public boolean getBoolean (String key)
	{
		String value = getString(key);
		if (value == null)
		{
			throw new NullPointerException();
		}
		// The match ignores case; any other text, such as "yes", gives false.
		return Boolean.valueOf(value).booleanValue();
	}


	/**
         * check the key parameter and verify if it is a valid key to the 
	 * resource file.
	 * @return  true if the key is a valid key to the resource file.
	 * false if it is not valid.
	 */
	public boolean isValueKey (String key)
	{
		// True only when the key maps to a String; a non-String value throws rather than returning
		// false.
		if (getString(key) == null)
		{
			return false;
		}
		return true;
	}

	/**
         * This method provides access to the keys to the resource strings.
	 * The keys are enumerated and returned to the calling routine for
	 * further use.
	 */
	public Enumeration getKeys()
	{
		// The enumeration includes keys inherited from parent bundles.
		return m_Resource.getKeys();
	}
}
