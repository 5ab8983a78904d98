package zaltevo.fwutility;

import zaltevo.vAURORADemoSimAPI.shared.HTMLDocumentWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The upgrade state of one storage array in the utility's table, and the details that explain it.
 * The frame decides from the status which buttons it offers.
 */
public class CFWUpgradeStatus
{
   /** Upgradeable; firmware is staged on the array and can be activated. */
   public static final int STAGED_FIRMWARE_PENDING = 1;
   /** Staged firmware is being activated. */
   public static final int ACTIVATING = 2;
   /** The array is in a state that does not allow an upgrade; the details say why. */
   public static final int NOT_UPGRADEABLE = 3;
   /** The conditions of the array are being checked. */
   public static final int REFRESHING = 4;
   /** The array cannot be reached. */
   public static final int UNRESPONSIVE = 5;
   /** This program cannot upgrade the array. */
   public static final int UNSUPPORTED = 6;
   /** Firmware or NVSRAM is being sent to the array. */
   public static final int DOWNLOADING = 7;
   /** Upgradeable; no firmware is staged. */
   public static final int UPGRADEABLE = 8;
   /** The last download or activation failed; the details say why. */
   public static final int OPERATION_FAILED = 9;

   /** Read by the frame's worker threads while check threads set it. */
   private volatile int m_Status;
   /** Filled by check threads while the event thread shows it. */
   private List m_StatusDetailsList = Collections.synchronizedList(new ArrayList());
   private int m_PercentComplete;

   public CFWUpgradeStatus()
   {
   }

   public CFWUpgradeStatus(int status)
   {
      m_Status = status;
   }

   public int getStatus()
   {
      return m_Status;
   }

   public void setStatus(int status)
   {
      m_Status = status;
      m_PercentComplete = 0;
   }

   /**
    * The texts, one per problem found, that explain the status.
    */
   public List getStatusDetailsList()
   {
      return m_StatusDetailsList;
   }

   /**
    * How much of a download is done, shown while the status is DOWNLOADING.
    */
   public void setPercentComplete(int percent)
   {
      m_PercentComplete = percent;
   }

   /**
    * The details, one paragraph each, for the frame's details area.
    */
   public HTMLDocumentWrapper createFormattedStatusDetailsDocument()
   {
      HTMLDocumentWrapper document = new HTMLDocumentWrapper();
      Object[] details = m_StatusDetailsList.toArray();
      for (int i = 0; i < details.length; i++)
         document.addTextLine(details[i].toString());
      return document;
   }

   /**
    * The status as the table shows it, for example "Downloading (40%)".
    */
   public String toString()
   {
      String text = Resource.getString("STATUS_" + m_Status);
      if (m_Status == DOWNLOADING)
         text = text + " (" + m_PercentComplete + "%)";
      return text;
   }
}
