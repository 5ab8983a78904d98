package zaltevo.vAURORADemoSimAPI.fwutility;

import zaltevo.dmv.internal.SALinkPathImpl;
import zaltevo.fwutility.AbstractCheckConditionsThread;
import zaltevo.fwutility.AbstractDownloadProgressThread;
import zaltevo.fwutility.CFWDeviceCouplerInterface;
import zaltevo.fwutility.CFWFirmwareDownloadInterface;
import zaltevo.fwutility.CFWStorageArrayDataCapture;
import zaltevo.fwutility.CFWUpgradeStatus;
import zaltevo.fwutility.CFWUpgradeUtilFrame;
// The utility's texts, rather than this package's own Resource.
import zaltevo.fwutility.Resource;
import zaltevo.shared.BytesToHexString;
import zaltevo.shared.DeviceCoupler;
import zaltevo.trace.CFWLoggerGeneric;
import zaltevo.trace.Trace;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.Convert;
import zaltevo.v1050api07.symbol.FirmwareUpdateDescriptor;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.SAData;
import zaltevo.v1050api07.symbol.StagedFirmware;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.vAURORADemoSimAPI.sam.jal.ControllerInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.coupler.SADeviceCoupler;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;

import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

/**
 * The firmware upgrade utility's coupler to arrays of this management API version. It reaches
 * the array through a StorageArrayFacade, so checks, downloads and activation are calls to the
 * array. A controller firmware file starts with the line "CONTROLLER FIRMWARE a.b.c.d" and an
 * NVSRAM file with "CONTROLLER NVSRAM <version>"; the whole file is sent to the array.
 */
public class CFWDeviceCoupler implements CFWDeviceCouplerInterface
{
   private static final String FIRMWARE_FILE_HEADER = "CONTROLLER FIRMWARE ";
   private static final String NVSRAM_FILE_HEADER = "CONTROLLER NVSRAM ";
   /** A firmware version has four numbers, one byte each. */
   private static final int FIRMWARE_VERSION_LENGTH = 4;
   /** Files are sent in pieces of this many bytes. */
   private static final int CHUNK_SIZE = 32768;
   private static final int CONTROLLER_STATUS_OPTIMAL = 1;
   /** Header lines and staged NVSRAM versions are one character a byte. */
   private static final Charset FILE_CHARSET = StandardCharsets.ISO_8859_1;

   private StorageArrayFacade m_Facade;
   private DeviceCoupler m_DeviceCoupler;
   private List m_LinkPathList = new ArrayList();
   private List m_StorageArrayListeners = new ArrayList();
   /** The array as read at the last check; the table reads it on the event thread. */
   private volatile ObjectBundle m_Bundle;

   public CFWDeviceCoupler()
   {
   }

   public void initialization(SALinkPathImpl[] linkPathList, DeviceCoupler deviceCoupler)
         throws ManagementOperationFailedException
   {
      m_DeviceCoupler = deviceCoupler;
      addLinkPathList(linkPathList);
      connect();
   }

   public synchronized void addLinkPathList(SALinkPathImpl[] linkPathList)
   {
      for (int i = 0; i < linkPathList.length; i++)
      {
         if (!m_LinkPathList.contains(linkPathList[i]))
            m_LinkPathList.add(linkPathList[i]);
      }
   }

   /**
    * Connects to the array through the first link path that answers, and reads it.
    */
   private synchronized void connect() throws ManagementOperationFailedException
   {
      ManagementOperationFailedException failure = null;
      for (int i = 0; i < m_LinkPathList.size(); i++)
      {
         SALinkPathImpl path = (SALinkPathImpl) m_LinkPathList.get(i);
         try
         {
            StorageArrayFacade facade = new StorageArrayFacade(path.getAddress(), path.getPort(), path.getWorldWideName());
            if (m_Facade != null)
               m_Facade.close();
            m_Facade = facade;
            // The array's management coupler runs its script engines against the same array.
            ((SADeviceCoupler) m_DeviceCoupler).setStorageArrayFacade(facade);
            m_Bundle = facade.getBundle();
            return;
         }
         catch (ManagementOperationFailedException e)
         {
            failure = e;
         }
      }
      throw failure;
   }

   public void setPasswordEntry() throws ManagementOperationFailedException
   {
      m_Facade.validatePassword();
   }

   public void addStorageArrayListener(PropertyChangeListener listener)
   {
      synchronized (m_StorageArrayListeners)
      {
         if (!m_StorageArrayListeners.contains(listener))
            m_StorageArrayListeners.add(listener);
      }
   }

   public AbstractCheckConditionsThread getCheckConditionThread(AbstractCheckConditionsThread.CheckType checkType,
                                                               String firmwareVersion, String nvsramVersion)
   {
      AbstractCheckConditionsThread thread = new CheckConditionsThread(checkType, firmwareVersion);
      synchronized (m_StorageArrayListeners)
      {
         for (int i = 0; i < m_StorageArrayListeners.size(); i++)
            thread.addPropertyChangeListener((PropertyChangeListener) m_StorageArrayListeners.get(i));
      }
      return thread;
   }

   public AbstractDownloadProgressThread getDownloadProgressThread(int operation, File firmwareFile, File nvsramFile)
   {
      return new DownloadProgressThread(operation, operation == AbstractDownloadProgressThread.NVSRAM_DOWNLOAD ? nvsramFile : firmwareFile);
   }

   public CFWFirmwareDownloadInterface getFirmwareDownloadDialog(CFWDeviceCouplerInterface[] couplers, CFWUpgradeUtilFrame frame)
   {
      return new FirmwareDownloadDialog(frame, couplers, false);
   }

   public CFWFirmwareDownloadInterface getNVSRAMDownloadDialog(CFWDeviceCouplerInterface[] couplers, CFWUpgradeUtilFrame frame)
   {
      return new FirmwareDownloadDialog(frame, couplers, true);
   }

   public void clearStagedFirmware() throws ManagementOperationFailedException
   {
      m_Facade.invalidateStagedControllerFirmware();
   }

   public CFWStorageArrayDataCapture getArrayDataCapture()
   {
      return new ArrayDataCapture(m_Facade, m_DeviceCoupler);
   }

   public String getExceptionOperationText(Exception exception)
   {
      if (exception instanceof ManagementOperationFailedException)
         return ((ManagementOperationFailedException) exception).getErrorString();
      return exception.getMessage() != null ? exception.getMessage() : exception.toString();
   }

   public int[] getControllerModels()
   {
      Controller[] controllers = m_Bundle.getController();
      int[] models = new int[controllers.length];
      for (int i = 0; i < controllers.length; i++)
         models[i] = Integer.parseInt(controllers[i].getBoardID());
      return models;
   }

   public boolean isStagedFirmwareValid()
   {
      return getStagedFirmware().getStagedFwValid();
   }

   public boolean getNeedsAttention()
   {
      return getSAData().getNeedsAttention();
   }

   /**
    * @return  The array's label, or its world wide name in hex when it has none.
    */
   public String getArrayName()
   {
      String label = UnicodeTranslator.getString(getSAData().getStorageArrayLabel().getValue());
      return label.length() > 0 ? label : BytesToHexString.getHexString(getWorldWideName());
   }

   public synchronized byte[] getWorldWideName()
   {
      return ((SALinkPathImpl) m_LinkPathList.get(0)).getWorldWideName();
   }

   public String getCurrentFirmwareVersion()
   {
      return Convert.toVersionString(getSAData().getFwVersion());
   }

   public String getCurrentNVSRAMVersion()
   {
      return getSAData().getNvsramVersion();
   }

   public String getStagedFirmwareVersion()
   {
      return isStagedFirmwareValid() ? Convert.toVersionString(getStagedFirmware().getFwVersion()) : "";
   }

   /**
    * The array keeps a staged NVSRAM version as one character a byte, padded with zero bytes.
    */
   public String getStagedNVSRAMVersion()
   {
      return isStagedFirmwareValid() ? new String(getStagedFirmware().getNvsramVersion(), FILE_CHARSET).trim() : "";
   }

   private SAData getSAData()
   {
      return m_Bundle.getSa().getSaData();
   }

   private StagedFirmware getStagedFirmware()
   {
      return m_Bundle.getSa().getStagedFirmware();
   }

   /**
    * Reads the array again, through a new connection when the one held is lost, and finds its
    * upgrade status: not upgradeable while a controller is not optimal; for an UPGRADE check, also
    * when the staged firmware is no longer the version the check was made for.
    */
   private CFWUpgradeStatus checkConditions(AbstractCheckConditionsThread.CheckType checkType, String firmwareVersion)
   {
      CFWUpgradeStatus status = new CFWUpgradeStatus();
      try
      {
         try
         {
            m_Facade.refresh();
         }
         catch (ManagementOperationFailedException e)
         {
            connect();
         }
         m_Bundle = m_Facade.getBundle();
      }
      catch (ManagementOperationFailedException e)
      {
         status.setStatus(CFWUpgradeStatus.UNRESPONSIVE);
         status.getStatusDetailsList().add(getExceptionOperationText(e));
         return status;
      }
      Controller[] controllers = m_Bundle.getController();
      for (int i = 0; i < controllers.length; i++)
      {
         if (controllers[i].getStatus().getValue() != CONTROLLER_STATUS_OPTIMAL)
            status.getStatusDetailsList().add(MessageFormat.format(Resource.getString("DETAILS_CONTROLLER_NOT_OPTIMAL"),
               new Object[] {ControllerInfo.getControllerSlotName(controllers[i].getPhysicalLocation().getSlot())}));
      }
      if (checkType == AbstractCheckConditionsThread.CheckType.UPGRADE && !getStagedFirmwareVersion().equals(firmwareVersion))
         status.getStatusDetailsList().add(Resource.getString("DETAILS_STAGED_FIRMWARE_CHANGED"));
      if (!status.getStatusDetailsList().isEmpty())
         status.setStatus(CFWUpgradeStatus.NOT_UPGRADEABLE);
      else if (isStagedFirmwareValid())
         status.setStatus(CFWUpgradeStatus.STAGED_FIRMWARE_PENDING);
      else
         status.setStatus(CFWUpgradeStatus.UPGRADEABLE);
      return status;
   }

   /**
    * Reads the version from the header line of a firmware or NVSRAM file.
    * @param nvsram  True for an NVSRAM file, false for controller firmware.
    * @return  The version as the array takes it, or null when the file is not of that kind.
    */
   static byte[] readFileVersion(File file, boolean nvsram) throws IOException
   {
      BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), FILE_CHARSET));
      String header;
      try
      {
         header = reader.readLine();
      }
      finally
      {
         reader.close();
      }
      String kind = nvsram ? NVSRAM_FILE_HEADER : FIRMWARE_FILE_HEADER;
      if (header == null || !header.startsWith(kind) || header.length() == kind.length())
         return null;
      String version = header.substring(kind.length()).trim();
      if (nvsram)
         return UnicodeTranslator.getBytes(version);
      String[] numbers = version.split("\\.");
      if (numbers.length != FIRMWARE_VERSION_LENGTH)
         return null;
      byte[] bytes = new byte[FIRMWARE_VERSION_LENGTH];
      try
      {
         for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(numbers[i]);
      }
      catch (NumberFormatException e)
      {
         return null;
      }
      return bytes;
   }

   private class CheckConditionsThread extends AbstractCheckConditionsThread
   {
      private String m_FirmwareVersion;

      CheckConditionsThread(CheckType checkType, String firmwareVersion)
      {
         super(checkType);
         m_FirmwareVersion = firmwareVersion;
      }

      protected CFWUpgradeStatus checkConditions()
      {
         return CFWDeviceCoupler.this.checkConditions(getCheckType(), m_FirmwareVersion);
      }
   }

   /**
    * Sends a file to the array piece by piece, or activates the staged firmware; then checks the
    * array again. Each step goes into the firmware upgrade log.
    */
   private class DownloadProgressThread extends AbstractDownloadProgressThread
   {
      private int m_Operation;
      private File m_File;

      DownloadProgressThread(int operation, File file)
      {
         super(getWorldWideName());
         m_Operation = operation;
         m_File = file;
      }

      public void run()
      {
         String operation = Resource.getString("OPERATION_" + m_Operation);
         log(MessageFormat.format(Resource.getString("LOG_OPERATION_STARTED"),
            new Object[] {operation, m_File == null ? "" : m_File.getPath()}));
         CFWUpgradeStatus status;
         try
         {
            if (m_Operation == ACTIVATE)
               m_Facade.activateStagedControllerFirmware();
            else
               send();
            log(MessageFormat.format(Resource.getString("LOG_OPERATION_COMPLETE"), new Object[] {operation}));
            status = checkConditions(AbstractCheckConditionsThread.CheckType.PREFLIGHT, null);
         }
         catch (Exception e)
         {
            Trace.printStackTrace(79, Level.SEVERE, e);
            String text = getExceptionOperationText(e);
            log(MessageFormat.format(Resource.getString("LOG_OPERATION_FAILED"), new Object[] {operation, text}));
            status = new CFWUpgradeStatus(CFWUpgradeStatus.OPERATION_FAILED);
            status.getStatusDetailsList().add(text);
         }
         firePropertyChange(AbstractCheckConditionsThread.CHECK_COMPLETE, null, status);
      }

      private void send() throws IOException, ManagementOperationFailedException
      {
         boolean nvsram = m_Operation == NVSRAM_DOWNLOAD;
         byte[] version = readFileVersion(m_File, nvsram);
         if (version == null)
            throw new IOException(MessageFormat.format(Resource.getString(nvsram ? "FILE_NOT_NVSRAM" : "FILE_NOT_FIRMWARE"),
                                                       new Object[] {m_File.getPath()}));
         byte[] image = Files.readAllBytes(m_File.toPath());
         FirmwareUpdateDescriptor descriptor = new FirmwareUpdateDescriptor();
         descriptor.setFirmwareVersion(version);
         descriptor.setNumberOfFiles(1);
         descriptor.setStagedDownload(m_Operation == STAGED_FIRMWARE_DOWNLOAD);
         descriptor.setTotalSize(image.length);
         descriptor.setSizeOfStream(image.length);
         for (int offset = 0; offset < image.length; offset += CHUNK_SIZE)
         {
            descriptor.setOffset(offset);
            descriptor.setFirmwareChunkImage(Arrays.copyOfRange(image, offset, Math.min(image.length, offset + CHUNK_SIZE)));
            if (nvsram)
               m_Facade.loadControllerNVSRAM(descriptor);
            else
               m_Facade.loadControllerFirmware(descriptor);
            firePropertyChange(DOWNLOAD_PROGRESS, null,
               Integer.valueOf((int) ((long) Math.min(image.length, offset + CHUNK_SIZE) * 100 / image.length)));
         }
      }

      /**
       * The firmware upgrade utility shows an array's entries from under its world wide name in hex.
       */
      private void log(String text)
      {
         CFWLoggerGeneric.log(UnicodeTranslator.getBytes(BytesToHexString.getHexString(getArrayWWN())), text);
      }
   }
}
