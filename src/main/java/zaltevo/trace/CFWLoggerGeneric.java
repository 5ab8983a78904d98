package zaltevo.trace;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The firmware upgrade log in the common log file: one line per entry, "date time WWN text",
 * where WWN is the storage array's world wide name in hex.
 */
public class CFWLoggerGeneric {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    protected CFWLoggerGeneric() {
    }

    /** Adds an entry for a storage array at the end of the log. */
    public static synchronized void log(byte[] worldWideName, String text) {
        try {
            PrintWriter out = new PrintWriter(new FileWriter(CommonLogFile.getLogFile(), true));
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " "
                        + toHex(worldWideName) + " " + text);
            out.close();
        } catch (IOException e) {
            Trace.printStackTrace(79, e);
        }
    }

    /**
     * The entries of one storage array, oldest first, one per line; empty when the log has none
     * or does not exist.
     */
    public static synchronized String getSpecificLogs(byte[] worldWideName) {
        String wwn = " " + toHex(worldWideName) + " ";
        StringBuffer entries = new StringBuffer();
        try {
            BufferedReader in = new BufferedReader(new FileReader(CommonLogFile.getLogFile()));
            try {
                String line;
                while ((line = in.readLine()) != null)
                    if (line.indexOf(wwn) != -1)
                        entries.append(line).append(LINE_SEPARATOR);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Trace.println(79, "No log entries: " + e.getMessage());
        }
        return entries.toString();
    }

    private static String toHex(byte[] bytes) {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
            hex.append(String.format("%02X", bytes[i] & 0xFF));
        return hex.toString();
    }
}
