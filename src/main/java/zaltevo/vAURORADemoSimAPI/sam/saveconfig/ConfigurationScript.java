package zaltevo.vAURORADemoSimAPI.sam.saveconfig;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeGroup;

import java.io.PrintWriter;

/**
 * The storage array's configuration as a script of the command-line program: the array's label
 * and a create command for each of its volumes. Save Configuration writes it, and so does the
 * script engine's "save storageArray configuration".
 */
public class ConfigurationScript
{
   private ConfigurationScript()
   {
   }

   public static void write(StorageArrayFacade facade, PrintWriter out)
   {
      StorageArrayInfo info = facade.getStorageArrayInfo();
      ObjectBundle bundle = info.getBundle();
      out.println("set storageArray userLabel=\"" + info.getUserAssignedLabel() + "\";");
      VolumeGroup[] groups = bundle.getVolumeGroup();
      Volume[] volumes = bundle.getVolume();
      for (int i = 0; i < volumes.length; i++)
      {
         for (int j = 0; j < groups.length; j++)
         {
            if (groups[j].getVolumeGroupRef().equals(volumes[i].getVolumeGroupRef()))
               out.println("create volume volumeGroup=\"" + UnicodeTranslator.getString(groups[j].getLabel().getValue())
                           + "\" userLabel=\"" + UnicodeTranslator.getString(volumes[i].getLabel().getValue())
                           + "\" raidLevel=" + volumes[i].getRaidLevel().getValue()
                           + " capacity=" + volumes[i].getCapacity() + " Bytes;");
         }
      }
   }
}
