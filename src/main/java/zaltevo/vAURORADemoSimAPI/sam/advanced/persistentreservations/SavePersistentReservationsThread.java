/*
 * Writes the persistent reservations list to a text file on a background thread. run prints a
 * header with the array label and the current time, then writeRegistrationInfo prints each volume
 * row followed by the decoded fields of its registrants, one line of heading, separator and value
 * each. A failure is reported to the user in a dialog raised on the Swing event thread.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.persistentreservations;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.vAURORADemoSimAPI.sam.util.UtilDate;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;
import zaltevo.v1050api07.symbol.PRegistrant;

import java.awt.Window;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.SwingUtilities;

class SavePersistentReservationsThread extends Thread
{
    private static final String SEPARATOR = Resource.getString("SEPARATOR");
    private static final String INDENT_LEVEL_1 = "  ";
    private static final String INDENT_LEVEL_2 = "    ";

    private Window m_Parent;
    private File m_File;
    /**
     * Holds volume rows as built by decodeVolumeEntry, including the registrant slot that
     * writeRegistrationInfo reads.
     */
    private Vector m_Registrations;
    private StorageArrayInfo m_StorageArrayInfo;
    private PersistentReservationsDecoder m_Decoder;
    private PrintWriter m_PrintWriter = null;
    
    public SavePersistentReservationsThread(Window parent, File file,
                                            Vector registrations, StorageArrayInfo saInfo, PersistentReservationsDecoder decoder)
    {
        m_Parent              = parent;
        m_File                = file;
        m_Registrations       = registrations;
        m_StorageArrayInfo    = saInfo;
        m_Decoder             = decoder;
    }
    
    public void run()
    {
        boolean error = false;
        // Default text for the case where the writer itself reports a failure, since that path has
        // no exception to describe.
        String errorMessage = "I/O error";
        try
        {
            // Autoflush is on, and PrintWriter does not throw on write errors, so only opening the
            // file can raise IOException here.
            m_PrintWriter = new PrintWriter(new BufferedWriter(new FileWriter(m_File)), true);

            //- Write header info
            m_PrintWriter.println(MessageFormat.format(Resource.getString("SAVE_FILE_HDR_SA_NAME"), new Object[]{
                    m_StorageArrayInfo.getUserAssignedLabel()} ));
            m_PrintWriter.println();
            m_PrintWriter.println(MessageFormat.format(Resource.getString("SAVE_FILE_HDR_TIMESTAMP"),
                                                       new Object[]{new UtilDate().toString()}));
            m_PrintWriter.println();
            
            //- Write each registration entry
            for (int i=0; i<m_Registrations.size(); i++)
            {
                writeRegistrationInfo((Object[])m_Registrations.elementAt(i));
            }
    
            // checkError flushes the writer and reports whether any earlier write failed, which is
            // the only way write errors come out of a PrintWriter.
            error = m_PrintWriter.checkError();
            m_PrintWriter.close();
        }
        catch (IOException e)
        {
            error = true;
            errorMessage = e.toString();
        }
        
        if (error)
        {
            Trace.printf(45, "SavePersistentReservationsThread: %s\n", errorMessage);
            // The dialog is built inside invokeLater because this code runs off the event dispatch
            // thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    MessageBox messageBox = new MessageBox(m_Parent, Resource.getString("PERSISTENT_RESERVATIONS"),
                                Resource.getGlobalString("ERROR_WRITING_FILE"), 2, 4, 10);
                    messageBox.setVisible(true);
                }
            });
        }
    }
    
    private void writeRegistrationInfo(Object[] row)
    {
        m_PrintWriter.println(m_Decoder.getVolumeColumnName(
                              PersistentReservationsDecoder.COL_VOLUME) + SEPARATOR + row[PersistentReservationsDecoder.COL_VOLUME]);
        
        // Starts at 1 because slot 0, the volume name, was already written without indent; with
        // five headings this writes slots 1 to 4 at the first indent.
        for (int i=1; i<m_Decoder.getVolumeColumnCount(); i++)
        {
            m_PrintWriter.println(INDENT_LEVEL_1 + m_Decoder.getVolumeColumnName(i) +
                                  SEPARATOR + row[i].toString());
        }
        
        PRegistrant[] registrants = (PRegistrant[])row[PersistentReservationsDecoder.COL_REGISTRANTS];
        for (int i = 0; i < registrants.length; i++)
        {
            // Each registrant is decoded again from the volume row, so the file gets the same
            // holder verdicts as the registrant table.
            Object[] regRow = m_Decoder.decodeRegistrationEntry(registrants[i], row);
            for (int col=0; col<m_Decoder.getRegistrationColumnCount(); col++)
            {
                m_PrintWriter.println(INDENT_LEVEL_2 + m_Decoder.getRegistrationColumnName(col) +
                                      SEPARATOR + regRow[col].toString());
            }
        }
    }
}
