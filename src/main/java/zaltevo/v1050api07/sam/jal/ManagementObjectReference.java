package zaltevo.v1050api07.sam.jal;

import java.util.Arrays;

/**
 * The identity of a managed object, by the bytes of its ref token; equal tokens are equal
 * references, so it serves as a map key.
 */
public class ManagementObjectReference
{
    private byte[] m_RefToken;

    public ManagementObjectReference(byte[] refToken)
    {
        m_RefToken = refToken.clone();
    }

    public byte[] getRawRef()
    {
        return m_RefToken;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof ManagementObjectReference
            && Arrays.equals(m_RefToken, ((ManagementObjectReference) other).m_RefToken);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(m_RefToken);
    }
}
