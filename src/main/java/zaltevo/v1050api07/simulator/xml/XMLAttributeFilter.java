/*
 * A JDOM filter that accepts only elements whose tag name is one of the given types and whose
 * named attribute equals the given value. For example, attribute "name", value "disk1" and types
 * {"DRIVE","HOST"} accept <HOST name="disk1"/> but reject <HOST name="disk2"/> and <VOLUME
 * name="disk1"/>.
 */
package zaltevo.v1050api07.simulator.xml;

import java.util.ArrayList;

import org.jdom.Element;
import org.jdom.filter.Filter;

public class XMLAttributeFilter
	implements Filter
{

	private String m_Attribute = null;
	private ArrayList m_Types = null;
	private String m_Value = null;

	public XMLAttributeFilter(String attributeName, String value, String type)
	{
		m_Attribute = attributeName;
		m_Value = value;
		m_Types = new ArrayList();
		m_Types.add(type);
	}

	public XMLAttributeFilter(String attributeName, String value, String[] types)
	{
		m_Attribute = attributeName;
		m_Value = value;
		m_Types = new ArrayList();
		for(int index = 0; index < types.length; index++)
			m_Types.add(types[index]);
	}

	public boolean matches(Object o)
	{
		// only elements can match
		if(! (o instanceof Element) )
			return false;
		Element e = (Element)o;
		for (int index = 0; index < m_Types.size(); index++)
		{
			if (e.getName().equals((String)m_Types.get(index)))
			{
				// The null check comes first so an element lacking the attribute is rejected
				// rather than dereferenced; a null m_Value never matches.
				if (e.getAttribute(m_Attribute) != null && e.getAttributeValue(m_Attribute).equals(m_Value))
					return true;
			}
		}

		return false;
	}
}
