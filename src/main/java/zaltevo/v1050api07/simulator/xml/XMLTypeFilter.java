package zaltevo.v1050api07.simulator.xml;

import org.jdom.Element;
import org.jdom.filter.Filter;

/**
 * Matches elements whose name exactly equals any listed type, with case counting. An empty array
 * matches nothing.
 */
public class XMLTypeFilter
	implements Filter
{
	// The filter types
	private String[] m_FilterTypes;

	public XMLTypeFilter(String type)
	{
		// the type to filter for has been passed in
		m_FilterTypes = new String[1];
		m_FilterTypes[0] = type;
	}

	public XMLTypeFilter(String[] types)
	{
		// the types to filter for has been passed in
		m_FilterTypes = types;
	}

	public boolean matches(Object o)
	{
		// only elements can match
		if (!(o instanceof Element) )
			return false;

		Element e = (Element)o;

		// run the elements name through the array looking for a match
		for (int index = 0; index < m_FilterTypes.length; index++)
		{
			if (e.getName().equals(m_FilterTypes[index]))
				return true;
		}
		return false;
	}
}
