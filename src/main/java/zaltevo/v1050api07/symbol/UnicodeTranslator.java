package zaltevo.v1050api07.symbol;

import java.nio.charset.StandardCharsets;

/**
 * Labels are two bytes per character, high byte first (UTF-16BE): "Vol" is 0,'V',0,'o',0,'l',
 * the form createDoubleByteString builds.
 */
public class UnicodeTranslator {
  public static byte[] getBytes(String text) {
    return text.getBytes(StandardCharsets.UTF_16BE);
  }

  public static String getString(byte[] data) {
    return new String(data, StandardCharsets.UTF_16BE);
  }
}
