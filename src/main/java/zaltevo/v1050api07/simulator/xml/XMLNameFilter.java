/*
 * A JDOM filter matching elements of one tag type by their "name" attribute. The match is either
 * exact or, with substring set, a prefix match.
 */
package zaltevo.v1050api07.simulator.xml;

import org.jdom.Element;
import org.jdom.filter.Filter;

public class XMLNameFilter
	implements Filter
{
	// The name of the filter type
	private String m_Type = null;
	private String m_CompareName = null;
	private boolean m_Substring = false;

	public XMLNameFilter(String compareName, String type)
	{
		m_CompareName = compareName;
		m_Type = type;
	}

	public XMLNameFilter(String compareName, String type, boolean substring)
	{
		m_CompareName = compareName;
		m_Type = type;
		m_Substring = substring;
	}

	public boolean matches(Object o)
	{
		// only elements can match
		if(! (o instanceof Element) )
			return false;
		Element e = (Element)o;
		// Elements without a "name" attribute never match, whatever the mode.
		if (e.getName().equals(m_Type) && e.getAttribute("name") != null)
		{
			String name = e.getAttributeValue("name");
			if(m_Substring == true)
			{
				// This is a prefix test, not a contains test: compareName "disk" matches "disk1"
				// but not "mydisk".
				if(name.startsWith(m_CompareName) == true)
					return true;
			}
			else
			{
				if(name.equals(m_CompareName) == true)
					return true;
			}
		}
		return false;
	}
}
