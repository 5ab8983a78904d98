package zaltevo.vAURORADemoSimAPI.sam.jal;

/**
 * The result of an operation on a storage array: a return code of the array (below 1000), or one
 * of the management client's own (1000 and up, such as 1009 when the array cannot be reached).
 */
public class JALReturnCode
{
    private int m_Value;

    public JALReturnCode(int value)
    {
        m_Value = value;
    }

    public int getValue()
    {
        return (m_Value);
    }

    public String toString()
    {
        return (Integer.toString(m_Value));
    }
}
