package zaltevo.vAURORADemoSimAPI.sam.recoveryprofile;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.Tray;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeGroup;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Saves the recovery profile of a storage array: what its configuration can be rebuilt from
 * after a loss, the drives (tray and slot) and RAID level of each volume group and the place of
 * each of its volumes, read from the array's object graph.
 */
public class RecoveryProfileMgr
{
    /** The name of the profile file in the folder it is saved to. */
    private static final String PROFILE_FILE_NAME = "RecoveryProfile.csv";

    private StorageArrayFacade m_StorageArrayFacade;

    public RecoveryProfileMgr(StorageArrayFacade storageArrayFacade)
    {
        m_StorageArrayFacade = storageArrayFacade;
    }

    /**
     * Writes the profile of the array's object graph as comma separated values, one line a
     * volume (a volume group without volumes gets a line of its own), into PROFILE_FILE_NAME of
     * the folder. A profile that cannot be written is only traced: the data saved beside it
     * stays of use.
     */
    public void processBundle(File directory)
    {
        ObjectBundle bundle = m_StorageArrayFacade.getBundle();
        PrintWriter out;
        try
        {
            out = new PrintWriter(new FileWriter(new File(directory, PROFILE_FILE_NAME)));
        }
        catch (IOException e)
        {
            Trace.printStackTrace(90, e);
            return;
        }
        try
        {
            out.println("Volume group,RAID level,Drives (tray:slot),Volume,Capacity (bytes),Offset");
            VolumeGroup[] groups = bundle.getVolumeGroup();
            for (int i = 0; i < groups.length; i++)
            {
                String group = UnicodeTranslator.getString(groups[i].getLabel().getValue()) + ","
                               + groups[i].getRaidLevel().getValue() + "," + getDrives(bundle, groups[i]) + ",";
                boolean hasVolumes = false;
                Volume[] volumes = bundle.getVolume();
                for (int j = 0; j < volumes.length; j++)
                {
                    if (volumes[j].getVolumeGroupRef().equals(groups[i].getVolumeGroupRef()))
                    {
                        out.println(group + UnicodeTranslator.getString(volumes[j].getLabel().getValue()) + ","
                                    + volumes[j].getCapacity() + "," + volumes[j].getSectorOffset());
                        hasVolumes = true;
                    }
                }
                if (!hasVolumes)
                {
                    out.println(group + ",,");
                }
            }
        }
        finally
        {
            out.close();
        }
        if (out.checkError())
        {
            Trace.println(90, "The recovery profile could not be written to " + directory);
        }
    }

    /**
     * @return  The drives of the volume group as "tray:slot", separated by spaces.
     */
    private static String getDrives(ObjectBundle bundle, VolumeGroup group)
    {
        StringBuffer drives = new StringBuffer();
        Drive[] allDrives = bundle.getDrive();
        Tray[] trays = bundle.getTray();
        for (int i = 0; i < allDrives.length; i++)
        {
            if (allDrives[i].getCurrentVolumeGroupRef().equals(group.getVolumeGroupRef()))
            {
                int trayId = -1;
                for (int j = 0; j < trays.length; j++)
                {
                    if (trays[j].getTrayRef().equals(allDrives[i].getPhysicalLocation().getTrayRef()))
                    {
                        trayId = trays[j].getTrayId();
                    }
                }
                if (drives.length() > 0)
                {
                    drives.append(' ');
                }
                drives.append(trayId).append(':').append(allDrives[i].getPhysicalLocation().getSlot());
            }
        }
        return drives.toString();
    }
}
