package zaltevo.vAURORADemoSimAPI.shared;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.JALUtil;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.v1050api07.symbol.SYMbolAPIClientV1;

import java.awt.Window;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.help.HelpBroker;

/**
 *
 * This class is for the creation of a generic exception report.  Please add as much information as
 * possible for each exception.
 *
 */
public class GenericExceptionHandler {

    // Constants and data for determining what the SYMbol procedure was in an op exception.
    private final static String PROCEDURE_FIELD_PREFIX =  "PROC_";
    private static Field[] m_ProcedureFields = null;

    private final static String EXCEPTION_HANDLER_DEFAULT_REPORT_NAME = "excprpt.txt";
    public static final File DEFAULT_FILE;
    static {
        File f = null;
        try {
            // If zaltevo.datadir is unset, the File constructor uses the name alone, relative to
            // the working directory. The catch handles failures such as a security manager
            // refusing to let the property be read.
            f = new File(System.getProperty("zaltevo.datadir"), EXCEPTION_HANDLER_DEFAULT_REPORT_NAME);
        }
        catch (Exception e) {
            f = new File(".", EXCEPTION_HANDLER_DEFAULT_REPORT_NAME);
            if ( Trace.isTracing(79) )
                Trace.printf(79, "Exception creating default error report file in zaltevo.datadir, creating in current directory instead, %o", e);
        }
        DEFAULT_FILE = f;
    }
    public static final String EMPTY_STRING = new String();
    public static final String NEW_LINE = System.getProperty("line.separator");
    public static final String SPACE = " ";

    /**
     * This is looked up once when the class loads, in the default locale. Fields never filled in
     * show this localized text even in the English report.
     */
    public static final String UNAVAILABLE = SharedResource.getString("EXCEPTION_HANDLER_UNAVAILABLE_TEXT");

    // Environment information.
    private String m_ClientOperatingSystem = System.getProperty("os.name");
    private String m_ClientSystemName = UNAVAILABLE;
    private String m_FirmwareVersion = UNAVAILABLE;
    private String m_ManagementClass = UNAVAILABLE;
    /**
     * Captured once when the handler is constructed, unlike m_AMWVersion, which is reset on every
     * createReport.
     */
    private String m_SANtricityVersion = VersionStamp.getVersion();
    private String m_StorageArrayName = UNAVAILABLE;
    private String m_AMWVersion = UNAVAILABLE;

    /**
     * This counts calls to addException, which may be more than the number of distinct summaries
     * kept.
     */
    private int m_ExceptionCount = 0;
    private StringBuffer m_ExceptionReport = new StringBuffer();
    private StringBuffer m_EnglishExceptionReport = new StringBuffer();
    private Vector m_SummaryList = new Vector();

    /**
     * A public default constructor.
     */
    public GenericExceptionHandler() {
        super();
    }

    /**
     * This routine pulls the right exception details out of the passed exception variable,
     * based on the type of exception that it is.  Note that this is a shortcut way to add
     * an exception for which only one operation has to be performed to reach a given
     * Operation Exception or other base Exception.  If the caller has to create multiple
     * sets of exceptions then this routine will not work.
     */
    public void addException(Exception e, String errorString, String operation) {
        // The error string doubles as the summary, so adds that share an error string share one
        // summary line.
        addException(errorString, e, errorString, operation);
    }

    /**
     * This routine pulls the right exception details out of the passed exception variable,
     * based on the type of exception that it is.  Note that this is a shortcut way to add
     * an exception for which only one operation has to be performed to reach a given
     * Operation Exception or other base Exception.  If the caller has to create multiple
     * sets of exceptions then this routine will not work.  In this case, this routine
     * also expects only one set of data in the passed exception object.
     */
    public void addException(String exceptionSummary, Exception e, String errorString, String operation) {
        // Set the prefetched componentization data from the exception object (if ever the case).
        if ((e instanceof AbstractOperationException))
            populateSAFields((AbstractOperationException) e);

        // The count goes up on every call, but summaries are stored only once each. Two adds with
        // the same summary therefore give a count of 2 and a single summary line.
        m_ExceptionCount++;

        // Add the summary to the summary list in a unique manner.
        if (!m_SummaryList.contains(exceptionSummary))
            m_SummaryList.add(exceptionSummary);

        // Add the exception report object.
        m_ExceptionReport.append(SharedResource.getString("EXCEPTION_HANDLER_REPORT_SEPARATOR"));
        m_ExceptionReport.append(NEW_LINE);
            m_ExceptionReport.append(NEW_LINE);
        // The localized and English reports are built side by side on every add, so they always
        // hold the same number of entries. Stack and thread data are captured at add time, not
        // when the report is written. The thread list is taken twice, once per report, so the two
        // lists can differ slightly.
        m_ExceptionReport.append(createExceptionSpecificReport(e, errorString, operation, false));  // Get the details.
        m_ExceptionReport.append(getStackReport(e, false));    // Get the stack data.
        m_ExceptionReport.append(getThreadReport(false));      // Get thread data.

        // The English separator and headings are fetched by key from SharedStrings, so the English
        // file stays readable whatever the user's locale.
        m_EnglishExceptionReport.append(BaseResource.getEnglishString("EXCEPTION_HANDLER_REPORT_SEPARATOR", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings"));
        m_EnglishExceptionReport.append(NEW_LINE);
        m_EnglishExceptionReport.append(NEW_LINE);
        m_EnglishExceptionReport.append(createExceptionSpecificReport(e, errorString, operation, true)); // Get the details.
        m_EnglishExceptionReport.append(getStackReport(e, true));    // Get the stack data.
        m_EnglishExceptionReport.append(getThreadReport(true));      // Get thread data.
    }

    /**
     * This routine pulls the right exception details out of the passed exception variable,
     * based on the type of exception that it is.  This is just a shortcut for a given
     * Operation Exception. Note that it won't leave the handler in an unstable state if
     * this routine is called inconsistently, although all the data won't be presented
     * properly.
     */
    public void addException(AbstractOperationException e) {
        // The procedure code is turned into a name before the exception is added. Codes with no
        // matching PROC_ constant become the localized unknown-procedure text.
        addException(e, e.getErrorString(), getProcedureName(e.getSYMbolOperation()));
    }

    /**
     * This routine pulls the right exception details out of the passed exception variable,
     * based on the type of exception that it is.  This is just a shortcut for a given
     * Operation Exception that also takes and override for the returned error
     * string. Note that it won't leave the handler in an unstable state if this routine
     * is called inconsistently, although all the data won't be presented properly.
     */
    public void addException(String errorString, AbstractOperationException e) {
        addException(e, errorString, getProcedureName(e.getSYMbolOperation()));
    }

    /**
     * This routine pulls the right exception details out of the passed exception variable,
     * based on the type of exception that it is.  This is just a shortcut for a given
     * Operation Exception that also takes and override for the operation.  Note that it won't
     * leave the handler in an unstable state if this routine is called inconsistently,
     * although all the data won't be presented properly.
     */
    public void addException(AbstractOperationException e, String operation) {
        addException(e, e.getErrorString(), operation);
    }

    /**
     * Simple routine that returns true if this handler caught multiple exceptions.
     *
     * @return boolean; true if multiple exceptions were caught
     */
    public boolean containsMultipleExceptions() {
        return m_ExceptionCount > 1;
    }

    /**
     * Simple accessor routine to get the number of exceptions that this handler caught.
     *
     * @return int the number of caught exceptions for this handler
     */
    public int getExceptionCount() {
        return m_ExceptionCount;
    }

    /**
     * Pops up the exception dialog with all the details needed for diagnosing the problem.
     *
     * @param owner the Window that owns the exception detail dialog
     */
    public void showDetailsDialog(Window owner) {
        // The dialog is built before the file is written. The help-topic overload below writes
        // first, so code that needs the file to exist while the dialog is being built only works
        // with that overload.
        ExceptionDetailsDialog ed = new ExceptionDetailsDialog(owner, this);
        saveReport();
        ed.setVisible(true);
    }

    /**
     * Pops up the exception dialog with all the details needed for diagnosing the problem.
     *
     * @param owner the Window that owns the exception detail dialog
     */
    public void showDetailsDialog(Window owner, WindowListener listener) {
        ExceptionDetailsDialog ed = new ExceptionDetailsDialog(owner, this);
        saveReport();
        ed.addWindowListener(listener);
        ed.setVisible(true);
    }

    /**
     * This routine is a convenience routine for displaying exception details without having
     * to go out and create an exception handler instance.  This shortcut routine just will
     * build the handler based on the exception and other passed encapsulated data.
     */
    public static void showDialog(Window owner, Exception e, String errorString, String operation) {
        // Each static helper builds a fresh handler, so its report holds exactly one exception and
        // the summary equals the error string.
        GenericExceptionHandler eh = new GenericExceptionHandler();  // Get a generic exception handler instance first.
        eh.addException(e, errorString, operation);   // Add the exception to the handler.
        eh.showDetailsDialog(owner);                 // Bring up the report.
    }

    /**
     * This routine is a convenience routine for displaying exception details without having
     * to go out and create an exception handler instance.  This shortcut routine just will
     * build the handler based on the exception and other passed encapsulated data.
     */
    public static void showDialog(Window owner, Exception e, String errorString, String operation, WindowListener listener) {
        GenericExceptionHandler eh = new GenericExceptionHandler();  // Get a generic exception handler instance first.
        eh.addException(e, errorString, operation);   // Add the exception to the handler.
        eh.showDetailsDialog(owner, listener);       // Bring up the report.
    }

    /**
     * Show the dialog with a listener.
     */
    public static void showDialog(Window owner, AbstractOperationException aoe, WindowListener listener) {
        GenericExceptionHandler eh = new GenericExceptionHandler();
        eh.addException(aoe);
        eh.showDetailsDialog(owner, listener);
    }

    /**
     * Show the dialog with an override for the operation.
     */
    public static void showDialog(Window owner, AbstractOperationException aoe, String operation) {
        GenericExceptionHandler eh = new GenericExceptionHandler();
        eh.addException(aoe, operation);
        eh.showDetailsDialog(owner);
    }

    /**
     * Show the dialog with no overrides.
     */
    public static void showDialog(Window owner, AbstractOperationException aoe) {
        GenericExceptionHandler eh = new GenericExceptionHandler();
        eh.addException(aoe);
        eh.showDetailsDialog(owner);
    }

    /**
     * This gets the summary data of all exceptions added to this handler.
     *
     * @return StringBuffer containing all of the individual exception summaries
     */
    public StringBuffer getSummary() {
        StringBuffer summary = new StringBuffer(EMPTY_STRING);
        boolean first = true;

        // Now add each summary separated by a separator line.
        Iterator iter = m_SummaryList.iterator();
        while (iter.hasNext()) {
            // The separator goes only between entries. With no exceptions added the result is an
            // empty buffer, and with one entry there is no separator.
            if (first == true)
                first = false;
            else {
                summary.append(NEW_LINE);
                summary.append(SharedResource.getString("EXCEPTION_HANDLER_REPORT_SEPARATOR"));
                summary.append(NEW_LINE);
            }

            summary.append((String) iter.next());
        }

        return summary;
    }

    /**
     * Save the report to a file based on the generated report.
     */
    public void saveReport(File file, boolean english) {
        PrintWriter w = null;

        // Failures are only traced, never rethrown, so callers get no sign that the file was not
        // written. Any result of the delete is ignored, since FileWriter truncates the file
        // anyway.
        try {
            // Clean up the existing file...
            file.delete();

            // Get the new report together.
            w = new PrintWriter(new FileWriter(file));
            w.println(createReport(english));
            w.close();
        }
        catch (IOException e) {
            // Only opening the FileWriter can throw this. PrintWriter records later write errors
            // internally instead of throwing, so failures during println go unreported here.
            Trace.printf(79, "IOException on write to exception report file, %o", e);
            Trace.printStackTrace(79, e);
        }
        catch (Exception e) {
            Trace.printf(79, "Failed to save exception detail report, %o", e);
            Trace.printStackTrace(79, e);
        }
    }

    /**
     * Save the report to the default file.
     */
    public void saveReport() {
        // The default save always writes the English report to DEFAULT_FILE, replacing whatever an
        // earlier handler wrote there.
        saveReport( DEFAULT_FILE, true );
    }

    /**
     * Constructs an exception handler, handles the exception and saves the report.
     */
    public static void saveReport(File file, Exception e, String errorString, String operation) {
        GenericExceptionHandler eh = new GenericExceptionHandler();   // Get a generic exception handler instance first.
        eh.addException(e, errorString, operation);    // Add the exception to the handler.
        eh.saveReport(file, true);
    }

    /**
     * Constructs an exception handler, handles the exception and saves the report.
     */
    public static void saveReport(AbstractOperationException e) {
        GenericExceptionHandler eh = new GenericExceptionHandler();   // Get a generic exception handler instance first.
        eh.addException(e);    // Add the exception to the handler.
        eh.saveReport();
    }

    /**
     * Constructs an exception handler, handles the exception and saves the report.
     */
    public static void saveReport(File file, AbstractOperationException e, String operation) {
        GenericExceptionHandler eh = new GenericExceptionHandler();   // Get a generic exception handler instance first.
        eh.addException(e, operation);    // Add the exception to the handler.
        eh.saveReport(file, true);
    }

    /**
     * Saves the report and shows the details dialog with the given help topic and broker.
     */
    public void showDetailsDialog(Window owner, String helpTopic, HelpBroker broker) {
        // The report is written before the dialog is built, so the file exists while the dialog is
        // set up.
        saveReport();
        ExceptionDetailsDialog ed = new ExceptionDetailsDialog(owner, this, helpTopic, broker);
        ed.setVisible(true);
    }

    /**
     * Returns the formatted report for this exception handler.
     *
     * @param english boolean determines whether or not to return the report in English or localized text
     * @return String containing the entire error report
     */
    public String createReport(boolean english) {
        // The AMW version is refreshed on every report, while the SANtricity version was captured
        // when the handler was built; both come from VersionStamp.getVersion().
        setAMWVersion(VersionStamp.getVersion());
        StringBuffer totalReport = createEnvironmentReport(english);  // Get environment specific data.

        // Both report flavours share the same environment header layout; only the accumulated
        // exception sections differ.
        if (english)
            totalReport.append(m_EnglishExceptionReport);
        else
            totalReport.append(m_ExceptionReport);

        return totalReport.toString();
    }

    /**
     * This gets the controller slot for the reported exception.
     *
     * @return String containing the controller slot if likely related to this exception
     */
    protected String getControllerSlot(Exception e) {
        if ((e instanceof AbstractOperationException))
            return ((AbstractOperationException) e).getControllerSlot();
        else
            return UNAVAILABLE;
    }

    /**
     * This gets the destination IP address for the reported exception.
     *
     * @return String containing the destination address if likely related to this exception
     */
    protected String getDestinationAddress(Exception e) {
        if ((e instanceof AbstractOperationException)) {
            InetAddress destIPAddress = ((AbstractOperationException) e).getDestinationAddress();

            if (destIPAddress != null)
                return destIPAddress.getHostAddress();
        }

        return UNAVAILABLE;
    }

    /**
     * This gets the destination host name for the reported exception.
     *
     * @return String containing the destination name if likely related to this exception
     */
    protected String getDestinationName(Exception e) {
        if ((e instanceof AbstractOperationException)) {
            InetAddress destIPAddress = ((AbstractOperationException) e).getDestinationAddress();

            // getHostName may do a reverse name lookup and block until it answers or times out.
            // getDestinationAddress returns the literal address without any lookup.
            if (destIPAddress != null)
                return destIPAddress.getHostName();
        }

        return UNAVAILABLE;
    }

    /**
     * This increments the exception counter.  Please use the add exception method unless
     * you really know what you are doing...
     */
    protected void incrementExceptionCounter() {
        // Raising the count without adding a report makes containsMultipleExceptions and
        // getExceptionCount disagree with the number of report sections.
        m_ExceptionCount++;
    }

    /**
     * This sets the AMW version.  It is called automatically when the report is created.
     *
     * @param version String that contains the AMW version, as reported by the VersionStamp class
     */
    protected void setAMWVersion(String version) {
        m_AMWVersion = version;
    }

    /**
     * Sets the firmware version, if known.
     *
     * @param fw String containing the firmware version of the array, if known.
     */
    protected void setFirmwareVersion(String fw) {
        m_FirmwareVersion = fw;
    }

    /**
     * This mutator sets the management class string.
     */
    protected void setManagementClass(String mc) {
        m_ManagementClass = mc;
    }

    /**
     * This mutator sets the name of the storage array.
     */
    protected void setStorageArrayName(String name) {
        m_StorageArrayName = name;
    }

    /**
     * Copies the non-empty storage array details from the exception into this handler.
     */
    private void populateSAFields(AbstractOperationException e) {
        // Only non-empty values overwrite the current ones, so a later exception with blank fields
        // keeps what an earlier one set. The header therefore shows the most recent non-empty
        // value from any added exception.
        if (((e.getFirmwareVersion() != null) && (e.getFirmwareVersion().length() > 0)))
            m_FirmwareVersion = e.getFirmwareVersion();

        if (((e.getManagementClass() != null) && (e.getManagementClass().length() > 0)))
            m_ManagementClass = e.getManagementClass();

        if (((e.getStorageArrayName() != null) && (e.getStorageArrayName().length() > 0)))
            m_StorageArrayName = e.getStorageArrayName();
    }

    /**
     * Return a list of the current threads running in the VM instance.
     */
    private Collection getCurrentVMThreads() {
        Vector threadNames = new Vector();  // List of the thread descriptions.
        ThreadGroup parentThreadGroup = getParentThreadGroup();    // The top group for all active threads.

        // activeCount() is only an estimate. If threads end before enumerate runs, the spare slots
        // stay null; if threads start in between, the extras are left out without any error.
        Thread[] threadList = new Thread[parentThreadGroup.activeCount()];   // Allocate the right number for the current VM state.

        parentThreadGroup.enumerate(threadList, true);    // Fill the current threads for this VM into the list.

        for (int i = 0; i < threadList.length; i++)
            if (threadList[i] != null)    // Shouldn't be null, but just in case, add threads that are valid.
                threadNames.add(threadList[i].toString());

        return threadNames;    // Return all of the descriptions for reporting purposes...
    }

    /**
     * This method constructs the default portion of the exception report that detail the
     * environment that we are currently running in.
     */
    private StringBuffer createEnvironmentReport(boolean english) {
        StringBuffer envReport = new StringBuffer();
        String envLabel;     // Will contain the label for the major environment section of the report.
        String sysLabel;     // Will contain the label for the name of the source system.
        String sysOsLabel;   // Will contain the OS on which the source system is running.
        String favLabel;     // The source software version.
        String amwLabel;     // The client software version of AMW.
        String saNameLabel;  // Will contain the text for the display name of the storage array.
        String saFwLabel;    // Will contain the firmware version of the storage array.
        String saMcLabel;    // Will contain the management class label.

        // Get this value from a utility call.
        try {
            // The client host name is looked up again on every report. After a failure, the
            // English or localized "unavailable" text stays in the field until a later lookup
            // succeeds.
            m_ClientSystemName = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e) {
            if (english)
            m_ClientSystemName = BaseResource.getEnglishString("EXCEPTION_HANDLER_UNAVAILABLE_TEXT", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
            else
            m_ClientSystemName = SharedResource.getString("EXCEPTION_HANDLER_UNAVAILABLE_TEXT");
        }

        // Retrieve the strings.
        if (english)
        {
            envLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_ENVIRONMENT_DATA", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
            sysLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_SYSTEM_NAME", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
            sysOsLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_SYSTEM_OS", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
            favLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_SANTRICITY_VERSION", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
            amwLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_AMW_VERSION", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
            saNameLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_ARRAY_NAME", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
            saFwLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_FIRMWARE_VERSION", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
            saMcLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_MANAGEMENT_CLASS", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
        }
        else
        {
            envLabel = SharedResource.getString("EXCEPTION_HANDLER_ENVIRONMENT_DATA");
            sysLabel = SharedResource.getString("EXCEPTION_HANDLER_SYSTEM_NAME");
            sysOsLabel = SharedResource.getString("EXCEPTION_HANDLER_SYSTEM_OS");
            favLabel = SharedResource.getString("EXCEPTION_HANDLER_SANTRICITY_VERSION");
            amwLabel = SharedResource.getString("EXCEPTION_HANDLER_AMW_VERSION");
            saNameLabel = SharedResource.getString("EXCEPTION_HANDLER_ARRAY_NAME");
            saFwLabel = SharedResource.getString("EXCEPTION_HANDLER_FIRMWARE_VERSION");
            saMcLabel = SharedResource.getString("EXCEPTION_HANDLER_MANAGEMENT_CLASS");
        }

        // Now put together the report (remember, lines separate the data from tags).
        envReport.append(envLabel);
        envReport.append(NEW_LINE);
        envReport.append(NEW_LINE);
        envReport.append(sysLabel);
        envReport.append(SPACE + m_ClientSystemName);
        envReport.append(NEW_LINE);
        envReport.append(sysOsLabel);
        envReport.append(SPACE + m_ClientOperatingSystem);
        envReport.append(NEW_LINE);
        envReport.append(NEW_LINE);
        envReport.append(favLabel);
        envReport.append(SPACE + m_SANtricityVersion);
        envReport.append(NEW_LINE);
        envReport.append(amwLabel);
        envReport.append(SPACE + m_AMWVersion);
        envReport.append(NEW_LINE);
        envReport.append(saNameLabel);
        envReport.append(SPACE + m_StorageArrayName);
        envReport.append(NEW_LINE);
        envReport.append(saFwLabel);
        envReport.append(SPACE + m_FirmwareVersion);
        envReport.append(NEW_LINE);
        envReport.append(saMcLabel);
        envReport.append(SPACE + m_ManagementClass);
        envReport.append(NEW_LINE);
        envReport.append(NEW_LINE);

        // Each value follows its label after one space, and blank lines split the client and array
        // groups. Anything that parses the file relies on this layout.
        return envReport;
    }

    /**
     * This routine creates the exception specific portion of the generic exception report.
     * The keys in place are the different fields that can be used by a parser to gather
     * the data.
     *
     * @return StringBuffer containing all of the details separated by new lines
     */
    private StringBuffer createExceptionSpecificReport(Exception e, String errorString, String operation, boolean english) {
        StringBuffer exceptionReport = new StringBuffer();
        // This uses the default locale's date-time style; the exact text varies by locale.
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
        String timestampLabel;         // This contains the tag for the date timestamp.
        String osVersUnknown;          // This is the fallback text used when the timestamp can't be formatted.

        String controllerSlotLabel;    // This contains the label for the number of the controller of concern.
        String controllerIPLabel;      // This is the destination IP address.
        String controllerNameLabel;    // Name of the controller host

        String exceptionErrorStringLabel; // This is the tag for the major portion of the exception report (the specific information for it).
        String exceptionOperationLabel;   // This is the operation for which the failure occurred.
        String timestamp;              // This is the time stamp for this particular exception.

        // Default value for the timestamp.
        if (english)
            osVersUnknown = BaseResource.getEnglishString("EXCEPTION_HANDLER_UNKNOWN", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
        else
            osVersUnknown = SharedResource.getString("EXCEPTION_HANDLER_UNKNOWN");

        timestamp = osVersUnknown;

        // Now try to fill it with at least a longshot.
        try {
            // The timestamp is the time the exception was added, in the default locale's date-time
            // style, not the time the report is saved. Only ArrayIndexOutOfBoundsException is
            // caught here; any other formatting error reaches the caller.
            timestamp = sdf.format(new Date());
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            // Do nothing, will have been assigned an unknown value.
        }

        // Get the hard-coded strings.
        if (english && Utilities.isLocaleLanguageSupported()) // Only return the English strings if the locale language is supported.
        {

            // The English branch replaces the caller's errorString with e.toString(), so the
            // caller's text appears only in the localized report. A null e keeps the caller's
            // errorString, as getStackReport also accepts a null exception.
            if (e != null)
                errorString = e.toString();
            timestampLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_TIMESTAMP", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
            exceptionErrorStringLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_RETURN_CODE", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
            exceptionOperationLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_OPERATION", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
            controllerSlotLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_CONTROLLER_SLOT", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
            controllerIPLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_IP_ADDRESS", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");
            controllerNameLabel = BaseResource.getEnglishString("EXCEPTION_HANDLER_HOST_NAME", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings");

            //If this is a SYMbol exception, then we can try to handle it in a more friendly way by localizing the error codes to english for the purpose of the report
            if ((e instanceof ManagementOperationFailedException))
            {
                // For a ManagementOperationFailedException, the error string comes from the JAL
                // return code and the operation becomes the raw procedure number. For example,
                // code 12 gives "Procedure 12", and any operation passed in by the caller is
                // dropped.
                errorString =  JALUtil.getEnglishErrorString(((ManagementOperationFailedException)e).getJALReturnCode());
                int procCode = ((ManagementOperationFailedException)e).getSYMbolOperation();
                operation = "Procedure " + Integer.toString(procCode);

                // A code of -1 is treated as "no procedure", so no name lookup is done and nothing
                // is appended to the error string.
                if (procCode != -1)
                    errorString += SharedResource.getString("TITLE_SEPARATOR") + getProcedureName(procCode);
            }


            exceptionReport.append(BaseResource.getEnglishString("EXCEPTION_HANDLER_ERROR_DATA", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings"));
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(controllerSlotLabel);
            exceptionReport.append(SPACE + getControllerSlot(e));
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(controllerNameLabel);
            exceptionReport.append(SPACE + getDestinationName(e));
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(controllerIPLabel);
            exceptionReport.append(SPACE + getDestinationAddress(e));
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(exceptionErrorStringLabel);
            exceptionReport.append(SPACE + errorString);   // Print the error string.
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(exceptionOperationLabel);
            exceptionReport.append(SPACE + operation);
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(timestampLabel);    // Append the time stamp.
            exceptionReport.append(SPACE + timestamp);
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(NEW_LINE);
        }
        else
        {

            timestampLabel = SharedResource.getString("EXCEPTION_HANDLER_TIMESTAMP");
            exceptionErrorStringLabel = SharedResource.getString("EXCEPTION_HANDLER_RETURN_CODE");
            exceptionOperationLabel = SharedResource.getString("EXCEPTION_HANDLER_OPERATION");
            controllerSlotLabel = SharedResource.getString("EXCEPTION_HANDLER_CONTROLLER_SLOT");
            controllerIPLabel = SharedResource.getString("EXCEPTION_HANDLER_IP_ADDRESS");
            controllerNameLabel = SharedResource.getString("EXCEPTION_HANDLER_HOST_NAME");

            // The localized branch keeps the caller's errorString and operation unchanged. The
            // English report also ends up here when the locale language is not supported, so in
            // that case it carries localized labels.
            exceptionReport.append(SharedResource.getString("EXCEPTION_HANDLER_ERROR_DATA"));
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(controllerSlotLabel);
            exceptionReport.append(SPACE + getControllerSlot(e));
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(controllerNameLabel);
            exceptionReport.append(SPACE + getDestinationName(e));
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(controllerIPLabel);
            exceptionReport.append(SPACE + getDestinationAddress(e));
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(exceptionErrorStringLabel);
            exceptionReport.append(SPACE + errorString);   // Print the error label, like "an exception occurred", which is user defined.
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(exceptionOperationLabel);
            exceptionReport.append(SPACE + operation);
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(timestampLabel);    // Append the time stamp.
            exceptionReport.append(SPACE + timestamp);
            exceptionReport.append(NEW_LINE);
            exceptionReport.append(NEW_LINE);
        }

        return exceptionReport;
    }

    /**
     * Get the top-level thread group that contains all the current threads.
     *
     * @return the top-most/parent thread group for the current VM state
     */
    private ThreadGroup getParentThreadGroup() {
        // The code climbs to the root group so that enumerate sees every thread in the VM, not
        // just the caller's group.
        ThreadGroup parentGroup = Thread.currentThread().getThreadGroup();

        // Iterate up until we find the parent thread group...
        while (parentGroup.getParent() != null)
            parentGroup = parentGroup.getParent();

        return parentGroup;
    }

    /**
     * This method constructs the portion of the exception report that contains the
     * stack trace of the exception.
     *
     * @return StringBuffer containing the stack data, if possible
     */
    private StringBuffer getStackReport(Exception e, boolean english) {
        StringBuffer stackReport = new StringBuffer();

        // Append the header.
        if (english)
            stackReport.append(BaseResource.getEnglishString("EXCEPTION_HANDLER_STACK_DATA", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings"));
        else
            stackReport.append(SharedResource.getString("EXCEPTION_HANDLER_STACK_DATA"));

        stackReport.append(NEW_LINE);
        stackReport.append(NEW_LINE);

        // Append the exception's stack to the report or provide a message citing
        // that the information isn't available...
        if (e == null)
        {
            if (english)
                stackReport.append(BaseResource.getEnglishString("EXCEPTION_HANDLER_STACK_DATA_UNKNOWN", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings"));
            else
                stackReport.append(SharedResource.getString("EXCEPTION_HANDLER_STACK_DATA_UNKNOWN"));
        }
        else {
            StringWriter sw = new StringWriter();

            // printStackTrace also writes the chain of causes, so nested exceptions appear in the
            // report.
            e.printStackTrace(new PrintWriter(sw));
            stackReport.append(sw.toString());
        }
        stackReport.append(NEW_LINE);
        stackReport.append(NEW_LINE);

        return stackReport;
    }

    /**
     * This method constructs the default portion of the exception report that detail the
     * active threads in the VM.  This is a core piece of data which may answer questions
     * as to how and why deadlocks occur...
     *
     * @return StringBuffer containing the threads, if possible
     */
    private StringBuffer getThreadReport(boolean english) {
        StringBuffer threadReport = new StringBuffer();
        Iterator iter = getCurrentVMThreads().iterator();  // Use the iterator to pull all thread descriptions out of the thread group.

        // Append the header.
        if (english)
            threadReport.append(BaseResource.getEnglishString("EXCEPTION_HANDLER_THREAD_DATA", "zaltevo/vAURORADemoSimAPI/shared/SharedStrings"));
        else
            threadReport.append(SharedResource.getString("EXCEPTION_HANDLER_THREAD_DATA"));

        threadReport.append(NEW_LINE);
        threadReport.append(NEW_LINE);

        // Now add all thread descriptions (these give a surprising amount of information even without the stack
        // traces for the threads themselves.
        while (iter.hasNext()) {
            threadReport.append((String) iter.next());
            threadReport.append(NEW_LINE);
        }
        threadReport.append(NEW_LINE);

        return threadReport;
    }

    /**
     * Returns true if the passed field is an SYMbol procedure field. This determines this
     * by checking to make sure that it meets all of the following inclusion requirements:
     *    public (access)
     *    static (instance)
     *    final (access)
     *    int (type)
     *    anything that starts with PROC_ (as per code convention)
     *
     * @param f The Field to check.
     * @return boolean True if the field fits the criteria for a procedure field, false otherwise.
     */
    private static boolean isAProcedureField(Field f) {
        // A field counts only if all five hold: public, static, final, primitive int, and a name
        // starting with PROC_. An Integer-typed or non-final constant is skipped.
        int modifiers = f.getModifiers();

        return (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers) &&
                f.getType() == Integer.TYPE && f.getName().startsWith(PROCEDURE_FIELD_PREFIX));
    }

    /**
     * This routine finds all of the Fields in the API that reference a particular
     * SYMbol procedure.  This is used when the exception report is created, to show
     * a friendly name for the SYMbol procedure that failed.  The list is built once
     * and cached.
     *
     * @return Field[] containing the fields that pertain to SYMbol procedures (calls)
     */
    private static synchronized Field[] getProcedureFields() {
        // The table is built on first use and kept for the life of the class, so every handler
        // afterwards shares the same array.
        if (m_ProcedureFields == null) {
            Collection tempProcedureList = new Vector();    // Create a list of the procedure fields.
            // getDeclaredFields returns only the fields declared in SYMbolAPIClientV1 itself.
            // Constants inherited from a superclass or an interface are never found.
            Field[] fields = SYMbolAPIClientV1.class.getDeclaredFields();   // Get all fields for the SYMbol API Client class.

            // Iterate through the declared fields; when we find the right ones, stick her in the table.
            for (int i = 0; i < fields.length; i++) {
                if (isAProcedureField(fields[i]))
                    tempProcedureList.add(fields[i]);      // If it matches, just add it to the list.
            }

            // Now that we have the whole list, make it permanent by putting it back in the array.
            m_ProcedureFields = new Field[tempProcedureList.size()];
            Iterator iter = tempProcedureList.iterator();
            int index = 0;
            while (iter.hasNext())
                m_ProcedureFields[index++] = (Field) iter.next();
        }

        return m_ProcedureFields;   // And return the static list description.
    }

    /**
     * This routine will return the name of the procedure based on an int code passed in.
     * This code will come from an exception or the API, and will match up with one of the
     * constants in SYMbolAPIClientV1.java.
     *
     * @return String contains the procedure name if found, if not, the localized unknown procedure text
     */
    private String getProcedureName(int procCode) {
        Field[] procs = getProcedureFields();   // Get the list of procedure fields.

        for (int i = 0; i < procs.length; i++)
            try {
                // The int constant is read as a boxed Integer, so equals compares values. If two
                // PROC_ constants share a value, the first match in getDeclaredFields order wins,
                // and reflection does not promise any particular order.
                if (procs[i].get(null).equals(new Integer(procCode)))   // This is a static field, so null is okay for the instance.
                    return procs[i].getName();   // Found it, return the name as a friendly string.
            }
            catch (IllegalAccessException e) {
                // A field that cannot be read is logged and skipped, and the search goes on with
                // the remaining fields.
                Trace.println(79, e.getMessage());
            }

        // Not found; return a default string.
        return SharedResource.getString("UNKNOWN_PROCEDURE");
    }
}
