package zaltevo.dmv.internal;

import zaltevo.shared.BytesToHexString;
import zaltevo.shared.DeviceCoupler;
import zaltevo.v1050api07.symbol.SAData;
import zaltevo.v1050api07.symbol.UnicodeTranslator;

import java.util.ArrayList;
import java.util.List;

/**
 * A storage array of the management domain: the array data it was discovered with, and the link
 * paths that reach it. The array's management class names the DeviceCoupler that manages it.
 */
public class SADeviceNode extends DomainNode
{
   private SAData m_SAData;
   private List m_LinkPathList = new ArrayList();
   private boolean m_Unmanageable;

   /**
    * @param saData        The array data as discovered.
    * @param linkPath      The first path to the array.
    * @param unmanageable  True when the array answered discovery but could not be read; saData
    *                      then holds only its world wide name.
    */
   public SADeviceNode(SAData saData, SALinkPathImpl linkPath, boolean unmanageable)
   {
      m_SAData = saData;
      m_LinkPathList.add(linkPath);
      m_Unmanageable = unmanageable;
   }

   public int getNodeType()
   {
      return STORAGE_ARRAY;
   }

   /**
    * @return  The array's label, or its world wide name when it has none.
    */
   public String getName()
   {
      String label = UnicodeTranslator.getString(m_SAData.getStorageArrayLabel().getValue());
      return label.length() > 0 ? label : getWorldWideName();
   }

   /**
    * @return  The world wide name in hex.
    */
   public String getWorldWideName()
   {
      return BytesToHexString.getHexString(getWorldWideNameBytes());
   }

   public byte[] getWorldWideNameBytes()
   {
      return m_SAData.getSaId().getWorldWideName();
   }

   public String getManagementClassName()
   {
      return m_SAData.getManagementClassName();
   }

   public SAData getSAData()
   {
      return m_SAData;
   }

   public synchronized SALinkPathImpl[] getLinkPathList()
   {
      return (SALinkPathImpl[]) m_LinkPathList.toArray(new SALinkPathImpl[m_LinkPathList.size()]);
   }

   /**
    * Adds a path to the array, unless the node has it already.
    */
   public synchronized void addLinkPath(SALinkPathImpl linkPath)
   {
      if (!m_LinkPathList.contains(linkPath))
         m_LinkPathList.add(linkPath);
   }

   public boolean isArrayUnmanageable()
   {
      return m_Unmanageable;
   }

   /**
    * @return  UNRESPONSIVE while the array could not be read, else OPTIMAL.
    */
   public int getStatus()
   {
      return m_Unmanageable ? UNRESPONSIVE : OPTIMAL;
   }

   /**
    * The array as read again; null when it could not be read, which keeps the data read before
    * and makes the array unmanageable.
    */
   synchronized void setSAData(SAData saData)
   {
      m_Unmanageable = saData == null;
      if (saData != null)
         m_SAData = saData;
   }

   /**
    * @return  True when this program has no management class of the name the array gives.
    */
   public boolean isUnsupportedArray()
   {
      try
      {
         return !DeviceCoupler.class.isAssignableFrom(Class.forName(getManagementClassName()));
      }
      catch (ClassNotFoundException e)
      {
         return true;
      }
   }

   /**
    * Makes the array's management coupler, an instance of its management class. The arguments
    * concern the management of the array by another station, which this program does not track;
    * they do not change the result.
    */
   public DeviceCoupler loadDeviceCoupler(boolean override, boolean takeOwnership, boolean clearPrevious)
         throws NodeProviderException
   {
      if (isUnsupportedArray())
         throw new NodeProviderException("No management class " + getManagementClassName() + " for array " + getName());
      try
      {
         return (DeviceCoupler) Class.forName(getManagementClassName()).newInstance();
      }
      catch (Exception e)
      {
         throw new NodeProviderException("Cannot make the management class " + getManagementClassName() + ": " + e);
      }
   }
}
