package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.vAURORADemoSimAPI.shared.AbstractOperationException;

import java.net.InetAddress;

/**
 * An operation on a storage array failed: the array answered with a return code other than
 * success, or could not be reached.
 */
public class ManagementOperationFailedException extends AbstractOperationException
{
    private JALReturnCode m_ReturnCode;
    private int m_Operation;
    private String m_ControllerSlot;
    private InetAddress m_Address;
    private String m_FirmwareVersion;
    private String m_ManagementClass;
    private String m_StorageArrayName;

    /**
     * @param returnCode      The return code.
     * @param operation       The number of the procedure that failed; -1 if none.
     * @param controllerSlot  The slot of the controller the call went to; null if unknown.
     * @param address         The address the call went to; null if unknown.
     * @param info            The array as last read; null if unknown.
     */
    public ManagementOperationFailedException(JALReturnCode returnCode, int operation, String controllerSlot,
                                              InetAddress address, StorageArrayInfo info)
    {
        super(JALUtil.getValidationErrorString(returnCode));
        m_ReturnCode = returnCode;
        m_Operation = operation;
        m_ControllerSlot = controllerSlot;
        m_Address = address;
        if (info != null)
        {
            m_FirmwareVersion = info.getFirmwareVersion();
            m_ManagementClass = info.getSaData().getManagementClassName();
            m_StorageArrayName = info.getUserAssignedLabel();
        }
    }

    public JALReturnCode getJALReturnCode()
    {
        return (m_ReturnCode);
    }

    public String getErrorString()
    {
        return (getMessage());
    }

    public int getSYMbolOperation()
    {
        return (m_Operation);
    }

    public String getControllerSlot()
    {
        return (m_ControllerSlot);
    }

    public InetAddress getDestinationAddress()
    {
        return (m_Address);
    }

    public String getFirmwareVersion()
    {
        return (m_FirmwareVersion);
    }

    public String getManagementClass()
    {
        return (m_ManagementClass);
    }

    public String getStorageArrayName()
    {
        return (m_StorageArrayName);
    }
}
