package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.shared.BytesToHexString;

import java.util.Arrays;

/**
 * Names one object of a storage array's object graph by its reference token. References with
 * equal tokens name the same object.
 */
public class ManagementObjectReference
{
    private byte[] m_RefToken;

    public ManagementObjectReference(byte[] refToken)
    {
        m_RefToken = refToken;
    }

    public boolean equals(Object obj)
    {
        return (obj instanceof ManagementObjectReference
                && Arrays.equals(m_RefToken, ((ManagementObjectReference) obj).m_RefToken));
    }

    public int hashCode()
    {
        return (Arrays.hashCode(m_RefToken));
    }

    public String toString()
    {
        return (BytesToHexString.getHexString(m_RefToken));
    }
}
