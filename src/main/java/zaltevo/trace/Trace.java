/*
 * Prints diagnostic messages to standard error or to a file, for each component number that the
 * shared instance's TraceConfiguration enables. The static print methods read that configuration
 * and stream without a lock and print only when isTracing is true. To change tracing, take
 * getCurrentSettings, edit the copy, then pass it to setTraceConfiguration, which reopens the
 * stream if the file changed and installs another copy.
 */
package zaltevo.trace;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.logging.Level;

/**
 * Diagnostic tracing by component number. Tracing is off unless the system property
 * zaltevo.trace is "true" (every component) or lists component numbers separated by commas, or
 * a program turns components on.
 */
public class Trace {
    private static Trace trace = new Trace();

    /**
     * volatile so that the unlocked static readers see a newly installed configuration or stream.
     */
    private volatile TraceConfiguration config = new TraceConfiguration();
    private volatile PrintStream out = System.err;

    private Trace() {
        String setting = System.getProperty("zaltevo.trace", "");
        // For example "3, 79" turns on components 3 and 79, since each number is trimmed; any
        // number must fit the 128 component slots.
        if (setting.equals("true"))
            config.setGlobalTracing(true);
        else if (setting.length() > 0)
            for (String comp : setting.split(","))
                config.setComponentTracing(Integer.parseInt(comp.trim()), true);
    }

    public static Trace getTrace() {
        return trace;
    }

    /** Turns tracing on for the given components; a non-null file name sends traces there. */
    public void enableComponents(int[] components, String traceFile) throws IOException {
        // Working on a copy keeps the components already on, and nothing changes until
        // setTraceConfiguration installs it.
        TraceConfiguration settings = getCurrentSettings();
        for (int comp : components)
            settings.setComponentTracing(comp, true);
        if (traceFile != null)
            settings.setTraceFile(traceFile);
        setTraceConfiguration(settings);
    }

    /** A copy of the settings in force; they take effect through setTraceConfiguration. */
    public synchronized TraceConfiguration getCurrentSettings() {
        return config.clone();
    }

    public synchronized void setTraceConfiguration(TraceConfiguration settings) throws IOException {
        String file = settings.getTraceFile();
        // The stream is reopened only when the file name changes; null and empty both mean
        // standard error.
        if (file == null ? config.getTraceFile() != null : !file.equals(config.getTraceFile())) {
            PrintStream old = out;
            out = file == null || file.length() == 0 ? System.err : new PrintStream(new FileOutputStream(file, true), true);
            // The previous file stream is closed unless it was standard error or is still the
            // stream in use.
            if (old != System.err && old != out)
                old.close();
        }
        // Storing a copy means later edits to the caller's object do not change tracing.
        config = settings.clone();
    }

    public static boolean isTracing(int component) {
        TraceConfiguration settings = trace.config;
        // A component outside 0 to 127 throws ArrayIndexOutOfBoundsException unless global tracing
        // is on.
        return settings.getGlobalTracing() || settings.getComponentTracing()[component];
    }

    public static void println(int component, String message) {
        if (isTracing(component))
            trace.out.println("[" + component + "] " + message);
    }

    public static void println(int component, Level level, String message) {
        if (isTracing(component))
            trace.out.println("[" + component + "] " + level + ": " + message);
    }

    public static void printf(int component, String format, Object... args) {
        // Unlike println this adds no line end, so the format must supply one.
        if (isTracing(component))
            trace.out.print("[" + component + "] " + String.format(format, args));
    }

    public static void printStackTrace(int component, Throwable e) {
        if (isTracing(component))
            e.printStackTrace(trace.out);
    }

    public static void printStackTrace(int component, Level level, Throwable e) {
        if (isTracing(component)) {
            trace.out.println("[" + component + "] " + level + ":");
            e.printStackTrace(trace.out);
        }
    }
}
