package zaltevo.trace;

import java.io.File;

/**
 * The log file that the management tools share: "fwupgrade.log" in the user's data folder (the
 * system property zaltevo.datadir, or the user's home folder when it is unset).
 */
public class CommonLogFile {
    private static final String FILE_NAME = "fwupgrade.log";

    private CommonLogFile() {
    }

    /** The log file. */
    static File getLogFile() {
        return new File(System.getProperty("zaltevo.datadir", System.getProperty("user.home")), FILE_NAME);
    }

    /** The absolute path of the log file, to show to the user. */
    public static String getLogLocation() {
        return getLogFile().getAbsolutePath();
    }
}
