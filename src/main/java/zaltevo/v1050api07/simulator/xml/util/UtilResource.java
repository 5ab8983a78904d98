/*
 * Looks up strings and icon paths from one resource bundle, loaded on first use and shared by all
 * callers through a static field.
 */
package zaltevo.v1050api07.simulator.xml.util;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class UtilResource
{
	
	private static final String RESOURCE_FILE = 
		"devmgr/v1050api07/simulator/xml/util/utilStrings";
			
	private static ResourceBundle m_Resource = null;
	
	
	
	private UtilResource()
	{
		super();
	}
	
	
	
	public static String getString(String key)
	{
		String val;
		
		
		// A failed load leaves the field null, so the next call tries again; until it succeeds,
		// every key yields an empty string.
		if (m_Resource == null)
		{
			try
			{

				m_Resource = ResourceBundle.getBundle(RESOURCE_FILE);

			}
			catch (MissingResourceException e)
			{
				m_Resource = null;

				System.err.println("getString: " +
						"Unable to load resource file zaltevo/versioned/simulator/xml/util/utilStrings");

				e.printStackTrace();

				return "";
			}
		}

		// An unknown key also yields an empty string rather than an exception, after printing the
		// stack trace.
		try
		{
			val = m_Resource.getString(key);
		}
		catch (MissingResourceException e)
		{
			val = "";

			System.err.println("Missing resource exception for key " + key);

			e.printStackTrace();
		}

		return val;
	}

	/**
	 * The string stored under the key is a path, resolved by Class.getResource relative to the
	 * package of clazz unless it starts with a slash; an empty path or a resource that cannot be
	 * found gives null.
	 */
	public static Icon getIcon(Class clazz, String key)
	{
		Icon val = null;
		URL url;
		String pathname = null;


		pathname = UtilResource.getString(key).trim();
		if (null != pathname)
		{
			pathname.trim();

			if (1 <= pathname.length())
			{
				url = clazz.getResource(pathname);
				if (null != url)
				{

					val = new ImageIcon(url);
				}
				else
				{

					System.out.printf("UtilResource#getIcon " +
							"loaded null URL for key = \"%s\"\n", key);
				}
			}
		}

		return val;
	}
	
}
