package zaltevo.vAURORADemoSimAPI.shared;

import java.net.InetAddress;

/**
 * An exception from an operation on a storage array, with what is known of the array and the
 * call for the exception report.
 */
public abstract class AbstractOperationException extends Exception
{
   public AbstractOperationException(String message)
   {
      super(message);
   }

   /** @return  The text of the error. */
   public abstract String getErrorString();

   /** @return  The number of the procedure that failed; -1 if none. */
   public abstract int getSYMbolOperation();

   /** @return  The controller slot the call went to, if known. */
   public abstract String getControllerSlot();

   /** @return  The address the call went to; null if unknown. */
   public abstract InetAddress getDestinationAddress();

   /** @return  The array's firmware version; null or empty if unknown. */
   public abstract String getFirmwareVersion();

   /** @return  The array's management class; null or empty if unknown. */
   public abstract String getManagementClass();

   /** @return  The array's name; null or empty if unknown. */
   public abstract String getStorageArrayName();
}
