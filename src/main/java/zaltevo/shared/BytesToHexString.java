package zaltevo.shared;

/**
 * Converts between byte arrays and strings of two hex digits per byte, such as world wide names
 * and object references.
 */
public class BytesToHexString
{
   private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

   private BytesToHexString()
   {
   }

   /**
    * @return  {0x60, 0x0A} gives "600A".
    */
   public static String getHexString(byte[] bytes)
   {
      StringBuffer hex = new StringBuffer(bytes.length * 2);
      for (int i = 0; i < bytes.length; i++)
      {
         hex.append(DIGITS[(bytes[i] >> 4) & 0x0F]);
         hex.append(DIGITS[bytes[i] & 0x0F]);
      }
      return hex.toString();
   }

   /**
    * @return  "600a" or "600A" gives {0x60, 0x0A}.
    */
   public static byte[] getByteArray(String hex)
   {
      byte[] bytes = new byte[hex.length() / 2];
      for (int i = 0; i < bytes.length; i++)
         bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
      return bytes;
   }
}
