package zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.ControllerInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.RLSCount;
import zaltevo.v1050api07.symbol.RLSData;
import zaltevo.v1050api07.symbol.RLSResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Gathers the support data of a storage array into one zip file, with no user interface: the
 * array's object graph and event log as a bundle the simulator loads (objectBundle.dat), the event
 * log as text, the read link status counts, and the output of the controllers' shell commands.
 * The return code tells how it went: 0 when the file was written, 3 when not (the array could not
 * be read or the file not written; no part of the file is left).
 */
public class GatherSupportDataForService extends Thread
{
    static final int GATHERED = 0;
    static final int NOT_GATHERED = 3;

    /** The controller shell commands whose output is gathered. */
    private static final String[] SHELL_COMMANDS = {"spmShow", "spmShowMaps"};

    private StorageArrayFacade m_Facade;
    private File m_File;
    private int m_ReturnCode = NOT_GATHERED;

    public GatherSupportDataForService(StorageArrayFacade facade, File file)
    {
        super("GatherSupportData");
        m_Facade = facade;
        m_File = file;
    }

    public void run()
    {
        Trace.println(66, "Gathering support data into " + m_File);
        try
        {
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(m_File));
            try
            {
                MelEntry[] events = m_Facade.getMelEntries();
                MelEntryList eventList = new MelEntryList();
                eventList.setEvents(events);

                zip.putNextEntry(new ZipEntry("objectBundle.dat"));
                ObjectOutputStream bundle = new ObjectOutputStream(zip);
                bundle.writeObject(m_Facade.getBundle());
                bundle.writeObject(eventList);
                bundle.flush();

                zip.putNextEntry(new ZipEntry("majorEventLog.txt"));
                Writer text = new OutputStreamWriter(zip, "UTF-8");
                writeEvents(events, text);
                text.flush();

                zip.putNextEntry(new ZipEntry("readLinkStatus.csv"));
                writeReadLinkStatus(m_Facade.getReadLinkStatus(), text);
                text.flush();

                zip.putNextEntry(new ZipEntry("stateCaptureData.txt"));
                ControllerInfo[] controllers = m_Facade.getStorageArrayInfo().getControllerInfos();
                for (int i = 0; i < controllers.length; i++)
                {
                    for (int j = 0; j < SHELL_COMMANDS.length; j++)
                    {
                        text.write("Controller in slot " + controllers[i].getControllerSlotName() + ", "
                                   + SHELL_COMMANDS[j] + ":\n");
                        text.write(m_Facade.exeShellCommand(controllers[i], SHELL_COMMANDS[j]) + "\n\n");
                    }
                }
                text.flush();
            }
            finally
            {
                zip.close();
            }
            m_ReturnCode = GATHERED;
        }
        catch (Exception e)
        {
            // Any failure leaves no file behind.
            Trace.printStackTrace(66, e);
            m_File.delete();
            m_ReturnCode = NOT_GATHERED;
        }
    }

    /**
     * @return  GATHERED (0) when the file was written, or NOT_GATHERED (3).
     */
    public int getReturnCode()
    {
        return m_ReturnCode;
    }

    /**
     * Writes the event log entries one a line: sequence number, time, event type and priority
     * (0 for a critical event).
     */
    public static void writeEvents(MelEntry[] events, Writer out)
    {
        PrintWriter lines = new PrintWriter(out);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < events.length; i++)
        {
            lines.println(events[i].getSequenceNumber() + "\t"
                          + format.format(new Date(events[i].getTimeStamp() * 1000)) + "\t"
                          + String.format("0x%04X", events[i].getEventType()) + "\t"
                          + "priority " + events[i].getPriority().getValue());
        }
        lines.flush();
    }

    /**
     * Writes the read link status counts as comma separated values, one line a controller, drive
     * or ESM link.
     */
    public static void writeReadLinkStatus(RLSResults results, Writer out)
    {
        PrintWriter lines = new PrintWriter(out);
        lines.println("Device,Link failures,Loss of sync,Loss of signal,Primitive sequence protocol errors,"
                      + "Invalid transmission words,Invalid CRC");
        writeReadLinkStatus("Controller", results.getControllers(), lines);
        writeReadLinkStatus("Drive", results.getDrives(), lines);
        writeReadLinkStatus("ESM", results.getEsms(), lines);
        lines.flush();
    }

    private static void writeReadLinkStatus(String device, RLSData[] data, PrintWriter lines)
    {
        for (int i = 0; i < data.length; i++)
        {
            RLSCount count = data[i].getRlsCount();
            lines.println(device + " " + (i + 1) + "," + count.getLinkFailureCount() + ","
                          + count.getLossOfSyncCount() + "," + count.getLossOfSignalCount() + ","
                          + count.getPrimSeqProtocolErr() + "," + count.getInvalidXmitWord() + ","
                          + count.getInvalidCRCCount());
        }
    }
}
