package zaltevo.vAURORADemoSimAPI.sam.util;

import zaltevo.v1050api07.symbol.SCSIInitiatorPortId;
import zaltevo.v1050api07.symbol.SCSITargetPortId;
import zaltevo.vAURORADemoSimAPI.shared.SharedResource;

import java.text.MessageFormat;

/**
 * Helpers of the storage array management dialogs: file names, byte strings, premium feature
 * names and host port labels.
 */
public class SamUtilities
{
   private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

   private SamUtilities()
   {
   }

   /**
    * @return  The path with "." and the extension added, unless it already ends so (in any case).
    */
   public static String addExtensionIfNeeded(String path, String extension)
   {
      if (path.toLowerCase().endsWith("." + extension.toLowerCase()))
         return path;
      return path + "." + extension;
   }

   /**
    * @param bytes          The bytes.
    * @param withSeparator  True to put ':' between the bytes.
    * @return  Two hex digits per byte: {0x20, 0x0A} gives "200A", or "20:0A" with separators.
    */
   public static String byteToString(byte[] bytes, boolean withSeparator)
   {
      StringBuffer text = new StringBuffer();
      for (int i = 0; i < bytes.length; i++)
      {
         if (withSeparator && i > 0)
            text.append(':');
         text.append(DIGITS[(bytes[i] >> 4) & 0x0F]);
         text.append(DIGITS[bytes[i] & 0x0F]);
      }
      return text.toString();
   }

   /**
    * @return  The name of a premium feature capability, or a numbered name if it has none.
    */
   public static String getCapabilityDisplayString(int capability)
   {
      String name = SharedResource.getString("CAPABILITY_" + capability);
      if (name == null)
         name = MessageFormat.format(SharedResource.getString("CAPABILITY_UNKNOWN"), new Object[] {String.valueOf(capability)});
      return name;
   }

   /**
    * @return  The port name of a host (initiator) port, as hex bytes with separators.
    */
   public static String getHostPortLabel(SCSIInitiatorPortId portId)
   {
      return byteToString(portId.getPortName(), true);
   }

   /**
    * @return  The port name of a controller (target) port, as hex bytes with separators.
    */
   public static String getHostPortLabel(SCSITargetPortId portId)
   {
      return byteToString(portId.getPortName(), true);
   }
}
