package zaltevo.vAURORADemoSimAPI.sam.mapping;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;

/**
 * The mappings view of an array management window, as far as the setup tasks ask it: it is told
 * the array once, and says whether volumes can be mapped, which needs a host or host group.
 */
public class MappingView
{
   private StorageArrayInfo m_StorageArrayInfo;
   private boolean m_Notified;

   /**
    * Tells the view the array.
    */
   public void notify(StorageArrayInfo storageArrayInfo)
   {
      m_StorageArrayInfo = storageArrayInfo;
   }

   public boolean getNotified()
   {
      return m_Notified;
   }

   public void setNotified(boolean notified)
   {
      m_Notified = notified;
   }

   /**
    * @return  True when the array told has a host or a host group to map volumes to.
    */
   public boolean canDefineMappings()
   {
      return m_StorageArrayInfo != null
             && (m_StorageArrayInfo.getBundle().getStoragePoolBundle().getHost().length > 0
                 || m_StorageArrayInfo.getBundle().getStoragePoolBundle().getCluster().length > 0);
   }
}
