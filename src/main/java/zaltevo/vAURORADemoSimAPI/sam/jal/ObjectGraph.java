package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.v1050api07.symbol.ObjectBundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The object graph read from a storage array, and the management objects made of it, found by
 * their references.
 */
public class ObjectGraph
{
    private ObjectBundle m_Bundle;
    private Map m_Objects = new HashMap();

    public ObjectGraph(ObjectBundle bundle)
    {
        m_Bundle = bundle;
    }

    public ObjectBundle getBundle()
    {
        return (m_Bundle);
    }

    public void add(ManagementObjectVersion object)
    {
        m_Objects.put(object.getReference(), object);
    }

    /**
     * Null when no object of the graph has the reference.
     */
    public ManagementObjectVersion getObject(ManagementObjectReference reference)
    {
        return ((ManagementObjectVersion) m_Objects.get(reference));
    }
}
