package zaltevo.v1050api07.symbol;

/**
 * Conversions of byte strings to text.
 */
public class Convert {
  /** Two upper-case hex digits per byte, nothing between them. */
  public static String toHex(byte[] data) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < data.length; i++) {
      sb.append(Character.toUpperCase(Character.forDigit((data[i] >> 4) & 0xf, 16)));
      sb.append(Character.toUpperCase(Character.forDigit(data[i] & 0xf, 16)));
    }
    return sb.toString();
  }

  /** The same as toHex, which puts no spaces in. */
  public static String toHexNoSpaces(byte[] data) {
    return toHex(data);
  }

  /** A firmware version: each byte as two decimal digits, joined by dots ({6, 10, 16, 0} is "06.10.16.00"). */
  public static String toVersionString(byte[] version) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < version.length; i++) {
      if (i > 0)
        sb.append('.');
      int b = version[i] & 0xff;
      if (b < 10)
        sb.append('0');
      sb.append(b);
    }
    return sb.toString();
  }
}
