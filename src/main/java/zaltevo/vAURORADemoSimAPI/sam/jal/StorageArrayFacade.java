package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRstring;
import zaltevo.v1050api07.sam.security.PBE;
import zaltevo.v1050api07.symbol.AccessibleController;
import zaltevo.v1050api07.symbol.ChangeQueryDescriptor;
import zaltevo.v1050api07.symbol.ChannelDiagResultsReturned;
import zaltevo.v1050api07.symbol.ChannelDiagnosticDescriptor;
import zaltevo.v1050api07.symbol.ControllerDescriptor;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.DriveRefList;
import zaltevo.v1050api07.symbol.EncryptedPassword;
import zaltevo.v1050api07.symbol.EthernetInterfacePropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.FeatureKey;
import zaltevo.v1050api07.symbol.FirmwareUpdateDescriptor;
import zaltevo.v1050api07.symbol.HostCreationDescriptor;
import zaltevo.v1050api07.symbol.HostPortCreationDescriptor;
import zaltevo.v1050api07.symbol.HostPortRef;
import zaltevo.v1050api07.symbol.HotSpareCandidate;
import zaltevo.v1050api07.symbol.HotSpareCandidateList;
import zaltevo.v1050api07.symbol.InitiatorPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.IscsiEntityPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.IscsiInterfacePropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.KeyIDInfo;
import zaltevo.v1050api07.symbol.LUNMappingCreationDescriptor;
import zaltevo.v1050api07.symbol.MelEntry;
import zaltevo.v1050api07.symbol.MelExtent;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PRegistration;
import zaltevo.v1050api07.symbol.PRegistrationList;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.RLSCommandDescriptor;
import zaltevo.v1050api07.symbol.RLSResults;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.ReturnCodeWithOpaqueData;
import zaltevo.v1050api07.symbol.ReturnCodeWithRef;
import zaltevo.v1050api07.symbol.SYMbolAPIClientV1;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.TargetPropertiesUpdateDescriptor;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.UserAssignedLabel;
import zaltevo.v1050api07.symbol.VolumeCandidate;
import zaltevo.v1050api07.symbol.VolumeCandidateList;
import zaltevo.v1050api07.symbol.VolumeCandidateRequest;
import zaltevo.v1050api07.symbol.VolumeCreationDescriptor;
import zaltevo.v1050api07.symbol.WrappedLockKey;
import zaltevo.v1050api07.symbol.WrappedLockKeyReturn;
import zaltevo.v1050api07.symbol.WrappedPassPhrase;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

/**
 * The management client's access to one storage array: one connection, bound to the array,
 * through which the dialogs read the array (the object graph, kept as a StorageArrayInfo) and
 * change it. Calls that change the array carry the array's password; validatePassword asks the
 * user for it when the one held is refused. A return code other than success, or a lost
 * connection, throws ManagementOperationFailedException.
 */
public class StorageArrayFacade
{
    private static final int RETCODE_OK = 1;
    private static final int RETCODE_ERROR = 2;
    private static final int RETCODE_INVALID_PARAM = 4;
    private static final int RETCODE_AUTH_FAIL_PASSWORD = 30;
    private static final int CONTROLLER_STATUS_OPTIMAL = 1;

    /** The management client's own code: the array cannot be reached. */
    private static final int NO_PATH = 1009;
    /** The RPC error of a reply that the array has no such procedure (PROC_UNAVAIL). */
    private static final String PROC_UNAVAILABLE = "ACCEPT_STATUS_3";
    /** The management client's own code: the controller is not back from its reset in time. */
    private static final int RESET_TIMEOUT = 1020;
    private static final int RESET_WAIT_SECONDS = 300;
    /** The array gives at most this many event log entries a call. */
    private static final int MEL_ENTRIES_PER_CALL = 64;
    /** The read link status command that reads the counts. */
    private static final int RLS_COMMAND_READ = 1;

    /** The pass phrase is encrypted with the array's password, salted with its world wide name. */
    private static final int PASS_PHRASE_ITERATIONS = 1000;
    /** A new password is encrypted with the password held, in this many iterations. */
    private static final int PASSWORD_ITERATIONS = 1000;

    private SYMbolAPIClientV1 m_Client;
    private InetAddress m_Address;
    private ControllerRef m_BoundController;
    private String m_Password = "";
    private StorageArrayInfo m_StorageArrayInfo;
    private long m_ConfigGeneration;

    /**
     * Connects to the agent or array at host and port, binds to the array of the world wide name
     * through the first of its controllers offered, and reads the array.
     */
    public StorageArrayFacade(InetAddress host, int port, byte[] worldWideName)
            throws ManagementOperationFailedException
    {
        m_Address = host;
        try
        {
            m_Client = new SYMbolAPIClientV1(host, port, true);
            AccessibleController[] controllers = m_Client.discoverControllers().getControllers();
            for (int i = 0; i < controllers.length && m_BoundController == null; i++)
            {
                if (Arrays.equals(controllers[i].getSaId().getWorldWideName(), worldWideName))
                {
                    ControllerDescriptor descriptor = new ControllerDescriptor();
                    descriptor.setControllerRef(controllers[i].getThisController());
                    descriptor.setSaId(controllers[i].getSaId());
                    check(m_Client.bindToController(descriptor), SYMbolAPIClientV1.PROC_bindToController);
                    m_BoundController = controllers[i].getThisController();
                }
            }
            if (m_BoundController == null)
                throw failure(RETCODE_INVALID_PARAM, SYMbolAPIClientV1.PROC_bindToController);
            refresh();
        }
        catch (IOException e)
        {
            closeOpened();
            throw noPath(SYMbolAPIClientV1.PROC_discoverControllers, e);
        }
        catch (RPCError e)
        {
            closeOpened();
            throw noPath(SYMbolAPIClientV1.PROC_discoverControllers, e);
        }
        catch (ManagementOperationFailedException e)
        {
            closeOpened();
            throw e;
        }
    }

    private void closeOpened()
    {
        if (m_Client != null)
            close();
    }

    /**
     * The array's object graph as last read.
     */
    public ObjectBundle getBundle()
    {
        return (getStorageArrayInfo().getBundle());
    }

    /**
     * The array as last read; read again first when its configuration has changed since.
     */
    public StorageArrayInfo getStorageArrayInfo()
    {
        try
        {
            if (m_Client.getChangeState(new ChangeQueryDescriptor()).getConfigGeneration() != m_ConfigGeneration)
                refresh();
        }
        catch (Exception e)
        {
            // The array as last read is still the best there is.
            Trace.printStackTrace(79, e);
        }
        return (m_StorageArrayInfo);
    }

    /**
     * Reads the array's object graph again.
     */
    public void refresh() throws ManagementOperationFailedException
    {
        try
        {
            long generation = m_Client.getChangeState(new ChangeQueryDescriptor()).getConfigGeneration();
            m_StorageArrayInfo = new StorageArrayInfo(m_Client.getObjectGraph());
            m_ConfigGeneration = generation;
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getObjectGraph, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getObjectGraph, e);
        }
    }

    /**
     * Makes sure the array takes the password held: while it refuses it, the user is asked for
     * the password.
     *
     * @throws CancellationException  The user gave up at the password prompt.
     */
    public void validatePassword() throws ManagementOperationFailedException
    {
        while (true)
        {
            ReturnCode rc;
            try
            {
                rc = m_Client.validatePassword();
            }
            catch (IOException e)
            {
                throw noPath(SYMbolAPIClientV1.PROC_validatePassword, e);
            }
            catch (RPCError e)
            {
                throw noPath(SYMbolAPIClientV1.PROC_validatePassword, e);
            }
            if (rc.getValue() != RETCODE_AUTH_FAIL_PASSWORD)
            {
                check(rc, SYMbolAPIClientV1.PROC_validatePassword);
                return;
            }
            String password = askPassword();
            if (password == null)
                throw new CancellationException();
            setPassword(password);
        }
    }

    /**
     * The password that calls changing the array carry.
     */
    public void setPassword(String password)
    {
        m_Password = password;
        m_Client.setPassword(password);
    }

    /**
     * Encrypts a drive security pass phrase for the array: PBE with the array's password, the
     * first eight bytes of its world wide name as salt.
     */
    public byte[] encryptPassPhrase(String passPhrase)
    {
        PBE pbe = new PBE();
        try
        {
            pbe.init(true, UnicodeTranslator.getBytes(m_Password), m_StorageArrayInfo.getWorldWideName(), PASS_PHRASE_ITERATIONS);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e.toString());
        }
        return (pbe.crypt(UnicodeTranslator.getBytes(passPhrase)));
    }

    /**
     * Has the array make a new drive security key; it becomes the array's key with setLockKey.
     *
     * @return  The new key, wrapped with the pass phrase of keyIDInfo.
     */
    public WrappedLockKey createLockKey(KeyIDInfo keyIDInfo) throws ManagementOperationFailedException
    {
        try
        {
            WrappedLockKeyReturn result = m_Client.createLockKey(keyIDInfo);
            check(result.getReturnCode(), SYMbolAPIClientV1.PROC_createLockKey);
            return (result.getLockKey());
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_createLockKey, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_createLockKey, e);
        }
    }

    /**
     * Makes the key last made with createLockKey the array's drive security key.
     */
    public void setLockKey() throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.setLockKey(), SYMbolAPIClientV1.PROC_setLockKey);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setLockKey, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setLockKey, e);
        }
        refresh();
    }

    /**
     * @param encryptedPassPhrase  A pass phrase encrypted with encryptPassPhrase.
     * @return  The array's drive security key, wrapped with the pass phrase.
     */
    public WrappedLockKey exportLockKey(byte[] encryptedPassPhrase) throws ManagementOperationFailedException
    {
        WrappedPassPhrase passPhrase = new WrappedPassPhrase();
        passPhrase.setValue(encryptedPassPhrase);
        try
        {
            WrappedLockKeyReturn result = m_Client.exportLockKey(passPhrase);
            check(result.getReturnCode(), SYMbolAPIClientV1.PROC_exportLockKey);
            return (result.getLockKey());
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_exportLockKey, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_exportLockKey, e);
        }
    }

    /**
     * Erases the secured drives of the list and makes them usable again.
     */
    public void reprovisionDrive(DriveRefList drives) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.reprovisionDrive(drives), SYMbolAPIClientV1.PROC_reprovisionDrive);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_reprovisionDrive, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_reprovisionDrive, e);
        }
        refresh();
    }

    /**
     * Resets a controller and waits until it is optimal again, telling the listener each step:
     * sending the reset, reset sent, reboot started, reboot done.
     */
    public void resetController(ControllerInfo controller, ResetCntrlEventListener listener)
            throws ManagementOperationFailedException
    {
        listener.resetUpdated(new ResetCntrlEvent(this, ResetCntrlEvent.SENDING_RESET_TO_CONTROLLER));
        try
        {
            check(m_Client.resetController(controller.getControllerRef()), SYMbolAPIClientV1.PROC_resetController);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_resetController, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_resetController, e);
        }
        listener.resetUpdated(new ResetCntrlEvent(this, ResetCntrlEvent.SENT_RESET_TO_CONTROLLER));
        listener.resetUpdated(new ResetCntrlEvent(this, ResetCntrlEvent.CONTROLLER_REBOOT_START));
        for (int seconds = 0; ; seconds++)
        {
            refresh();
            ControllerInfo rebooted = m_StorageArrayInfo.getControllerInfoFor(controller.getControllerRef());
            if (rebooted != null && rebooted.getStatus().getValue() == CONTROLLER_STATUS_OPTIMAL)
                break;
            if (seconds == RESET_WAIT_SECONDS)
                throw failure(RESET_TIMEOUT, SYMbolAPIClientV1.PROC_resetController);
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                throw failure(RESET_TIMEOUT, SYMbolAPIClientV1.PROC_resetController);
            }
        }
        listener.resetUpdated(new ResetCntrlEvent(this, ResetCntrlEvent.CONTROLLER_REBOOT_DONE));
    }

    /**
     * Sends one piece of a controller firmware file; the array takes the firmware (or stages it)
     * once the last piece has come.
     */
    public void loadControllerFirmware(FirmwareUpdateDescriptor descriptor) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.loadControllerFirmware(descriptor), SYMbolAPIClientV1.PROC_loadControllerFirmware);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_loadControllerFirmware, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_loadControllerFirmware, e);
        }
    }

    /**
     * Sends one piece of an NVSRAM file; the array takes it once the last piece has come.
     */
    public void loadControllerNVSRAM(FirmwareUpdateDescriptor descriptor) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.loadControllerNVSRAM(descriptor), SYMbolAPIClientV1.PROC_loadControllerNVSRAM);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_loadControllerNVSRAM, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_loadControllerNVSRAM, e);
        }
    }

    /**
     * Makes the firmware staged on the array its running firmware.
     */
    public void activateStagedControllerFirmware() throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.activateStagedControllerFirmware(), SYMbolAPIClientV1.PROC_activateStagedControllerFirmware);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_activateStagedControllerFirmware, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_activateStagedControllerFirmware, e);
        }
    }

    /**
     * Discards the firmware staged on the array.
     */
    public void invalidateStagedControllerFirmware() throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.invalidateStagedControllerFirmware(), SYMbolAPIClientV1.PROC_invalidateStagedControllerFirmware);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_invalidateStagedControllerFirmware, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_invalidateStagedControllerFirmware, e);
        }
    }

    /**
     * Starts the array's locate lights blinking.
     */
    public void startLocateStorageArray() throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.startSAIdentification(), SYMbolAPIClientV1.PROC_startSAIdentification);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_startSAIdentification, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_startSAIdentification, e);
        }
    }

    /**
     * Stops the locate lights.
     */
    public void stopLocateStorageArray() throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.stopIdentification(), SYMbolAPIClientV1.PROC_stopIdentification);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_stopIdentification, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_stopIdentification, e);
        }
    }

    /**
     * Gives the array a new name.
     */
    public void setStorageArrayName(String name) throws ManagementOperationFailedException
    {
        UserAssignedLabel label = new UserAssignedLabel();
        label.setValue(UnicodeTranslator.getBytes(name));
        try
        {
            check(m_Client.setSAUserLabel(label), SYMbolAPIClientV1.PROC_setSAUserLabel);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setSAUserLabel, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setSAUserLabel, e);
        }
        refresh();
    }

    /**
     * Gives the array a new password, sent encrypted with the password held (PBE, a random salt);
     * the new one is held from then on.
     */
    public void setStorageArrayPassword(String password) throws ManagementOperationFailedException
    {
        byte[] salt = new byte[8];
        new SecureRandom().nextBytes(salt);
        PBE pbe = new PBE();
        try
        {
            pbe.init(true, UnicodeTranslator.getBytes(m_Password), salt, PASSWORD_ITERATIONS);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e.toString());
        }
        EncryptedPassword encrypted = new EncryptedPassword();
        encrypted.getPkcs5Data().setSalt(salt);
        encrypted.getPkcs5Data().setIterations(PASSWORD_ITERATIONS);
        encrypted.getPkcs5Data().setCipherText(pbe.crypt(UnicodeTranslator.getBytes(password)));
        try
        {
            check(m_Client.setSAPassword(encrypted), SYMbolAPIClientV1.PROC_setSAPassword);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setSAPassword, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setSAPassword, e);
        }
        setPassword(password);
    }

    /**
     * The array's whole major event log, oldest first; read at most 64 entries a call, as the
     * array gives them.
     */
    public MelEntry[] getMelEntries() throws ManagementOperationFailedException
    {
        try
        {
            MelExtent extent = m_Client.getMelExtent();
            long end = extent.getEndingSeqNum();
            List entries = new ArrayList();
            for (long start = extent.getStartingSeqNum(); start <= end; start += MEL_ENTRIES_PER_CALL)
            {
                extent.setStartingSeqNum(start);
                extent.setEndingSeqNum(Math.min(start + MEL_ENTRIES_PER_CALL - 1, end));
                entries.addAll(Arrays.asList(m_Client.getMelEntries(extent).getEvents()));
            }
            return ((MelEntry[]) entries.toArray(new MelEntry[entries.size()]));
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getMelEntries, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getMelEntries, e);
        }
    }

    /**
     * The error counts of the links of the array's controllers, drives and ESMs.
     */
    public RLSResults getReadLinkStatus() throws ManagementOperationFailedException
    {
        RLSCommandDescriptor descriptor = new RLSCommandDescriptor();
        descriptor.getCommand().setValue(RLS_COMMAND_READ);
        try
        {
            RLSResults results = m_Client.getReadLinkStatus(descriptor);
            check(results.getReturnCode(), SYMbolAPIClientV1.PROC_getReadLinkStatus);
            return (results);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getReadLinkStatus, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getReadLinkStatus, e);
        }
    }

    /**
     * Runs a shell command of a controller through the array's state capture and returns what it
     * printed. The procedure names no controller: the array runs the command on the controller
     * this connection is bound to, which answers for the controller given.
     */
    public String exeShellCommand(ControllerInfo controller, String command)
            throws ManagementOperationFailedException, UnsupportedEncodingException
    {
        XDRstring argument = new XDRstring();
        argument.setValue(command);
        ReturnCodeWithOpaqueData result;
        try
        {
            result = m_Client.stateCapture(argument);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_stateCapture, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_stateCapture, e);
        }
        check(result.getReturnCode(), SYMbolAPIClientV1.PROC_stateCapture);
        return (new String(result.getData(), "US-ASCII"));
    }

    /**
     * Closes the connection to the array.
     */
    public void close()
    {
        try
        {
            m_Client.close();
        }
        catch (IOException e)
        {
            Trace.printStackTrace(79, e);
        }
    }

    /**
     * The persistent reservations that hosts hold on the array's volumes.
     */
    public PRegistration[] getPRegistrations() throws ManagementOperationFailedException
    {
        try
        {
            PRegistrationList list = m_Client.getPRegistrations();
            check(list.getReturnCode(), SYMbolAPIClientV1.PROC_getPRegistrations);
            return (list.getPersistentRegistration());
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getPRegistrations, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getPRegistrations, e);
        }
    }

    /**
     * Adds a host port to the array.
     */
    public void createHostPort(HostPortCreationDescriptor descriptor) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.createHostPort(descriptor).getReturnCode(), SYMbolAPIClientV1.PROC_createHostPort);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_createHostPort, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_createHostPort, e);
        }
    }

    /**
     * Removes a host port from the array.
     */
    public void deleteHostPort(HostPortRef hostPortRef) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.deleteHostPort(hostPortRef), SYMbolAPIClientV1.PROC_deleteHostPort);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_deleteHostPort, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_deleteHostPort, e);
        }
    }

    /**
     * The volumes the array could make for the request: on new volume groups of unassigned drives,
     * or in the free capacity of volume groups.
     */
    public VolumeCandidate[] getVolumeCandidates(VolumeCandidateRequest request) throws ManagementOperationFailedException
    {
        try
        {
            VolumeCandidateList list = m_Client.getVolumeCandidates(request);
            check(list.getReturnCode(), SYMbolAPIClientV1.PROC_getVolumeCandidates);
            return (list.getVolumeCandidate());
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getVolumeCandidates, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getVolumeCandidates, e);
        }
    }

    /**
     * Makes a volume of a candidate of getVolumeCandidates.
     */
    public void createVolume(VolumeCreationDescriptor descriptor) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.createVolume(descriptor), SYMbolAPIClientV1.PROC_createVolume);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_createVolume, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_createVolume, e);
        }
        refresh();
    }

    /**
     * The unassigned drives of the type that can become hot spares.
     */
    public HotSpareCandidate[] getHotSpareCandidates(PhysicalDriveType type) throws ManagementOperationFailedException
    {
        try
        {
            HotSpareCandidateList list = m_Client.getHotSpareCandidates(type);
            check(list.getReturnCode(), SYMbolAPIClientV1.PROC_getHotSpareCandidates);
            return (list.getHotSpareCandidate());
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getHotSpareCandidates, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getHotSpareCandidates, e);
        }
    }

    /**
     * Makes the drives of the list hot spares.
     */
    public void assignSpecificDrivesAsHotSpares(DriveRefList drives) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.assignSpecificDrivesAsHotSpares(drives), SYMbolAPIClientV1.PROC_assignSpecificDrivesAsHotSpares);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_assignSpecificDrivesAsHotSpares, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_assignSpecificDrivesAsHotSpares, e);
        }
        refresh();
    }

    /**
     * Adds a host to the array.
     *
     * @return  The reference of the new host.
     */
    public SYMbolRef createHost(HostCreationDescriptor descriptor) throws ManagementOperationFailedException
    {
        try
        {
            ReturnCodeWithRef result = m_Client.createHost(descriptor);
            check(result.getReturnCode(), SYMbolAPIClientV1.PROC_createHost);
            return (result.getRef());
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_createHost, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_createHost, e);
        }
    }

    /**
     * Maps a volume to a host or host group at a LUN.
     */
    public void createLUNMapping(LUNMappingCreationDescriptor descriptor) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.createLUNMapping(descriptor).getReturnCode(), SYMbolAPIClientV1.PROC_createLUNMapping);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_createLUNMapping, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_createLUNMapping, e);
        }
    }

    /**
     * Enables the premium feature of a feature key.
     */
    public void enableFeature(FeatureKey key) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.enableFeature(key), SYMbolAPIClientV1.PROC_enableFeature);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_enableFeature, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_enableFeature, e);
        }
        refresh();
    }

    /**
     * Starts the drive channel diagnostics the descriptor describes; getChannelDiagnosticsResults
     * tells when they end.
     */
    public void startChannelDiagnostics(ChannelDiagnosticDescriptor descriptor) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.startChannelDiagnostics(descriptor), SYMbolAPIClientV1.PROC_startChannelDiagnostics);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_startChannelDiagnostics, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_startChannelDiagnostics, e);
        }
    }

    /**
     * Stops the drive channel diagnostics that run.
     */
    public void stopChannelDiagnostics() throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.stopChannelDiagnostics(), SYMbolAPIClientV1.PROC_stopChannelDiagnostics);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_stopChannelDiagnostics, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_stopChannelDiagnostics, e);
        }
    }

    /**
     * The results of the last drive channel diagnostics; while they run, only their return code,
     * ReturnCode.RETCODE_TEST_IN_PROGRESS.
     */
    public ChannelDiagResultsReturned getChannelDiagnosticsResults() throws ManagementOperationFailedException
    {
        try
        {
            ChannelDiagResultsReturned results = m_Client.getChannelDiagnosticsResults();
            if (results.getReturnCode().getValue() != ReturnCode.RETCODE_TEST_IN_PROGRESS)
                check(results.getReturnCode(), SYMbolAPIClientV1.PROC_getChannelDiagnosticsResults);
            return (results);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getChannelDiagnosticsResults, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_getChannelDiagnosticsResults, e);
        }
    }

    /**
     * Gives a controller's management Ethernet port new network settings.
     */
    public void setEthernetInterfaceProperties(EthernetInterfacePropertiesUpdateDescriptor descriptor) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.setEthernetInterfaceProperties(descriptor), SYMbolAPIClientV1.PROC_setEthernetInterfaceProperties);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setEthernetInterfaceProperties, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setEthernetInterfaceProperties, e);
        }
    }

    /**
     * Gives an iSCSI host port new network settings.
     */
    public void setIscsiInterfaceProperties(IscsiInterfacePropertiesUpdateDescriptor descriptor) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.setIscsiInterfaceProperties(descriptor), SYMbolAPIClientV1.PROC_setIscsiInterfaceProperties);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setIscsiInterfaceProperties, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setIscsiInterfaceProperties, e);
        }
    }

    /**
     * Gives the iSCSI target a new alias, authentication method or CHAP secret.
     */
    public void setTargetProperties(TargetPropertiesUpdateDescriptor descriptor) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.setTargetProperties(descriptor), SYMbolAPIClientV1.PROC_setTargetProperties);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setTargetProperties, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setTargetProperties, e);
        }
    }

    /**
     * Gives an initiator the secret of mutual authentication.
     */
    public void setInitiatorProperties(InitiatorPropertiesUpdateDescriptor descriptor) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.setInitiatorProperties(descriptor), SYMbolAPIClientV1.PROC_setInitiatorProperties);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setInitiatorProperties, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setInitiatorProperties, e);
        }
    }

    /**
     * Gives the iSCSI target new discovery settings.
     */
    public void setIscsiEntityProperties(IscsiEntityPropertiesUpdateDescriptor descriptor) throws ManagementOperationFailedException
    {
        try
        {
            check(m_Client.setIscsiEntityProperties(descriptor), SYMbolAPIClientV1.PROC_setIscsiEntityProperties);
        }
        catch (IOException e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setIscsiEntityProperties, e);
        }
        catch (RPCError e)
        {
            throw noPath(SYMbolAPIClientV1.PROC_setIscsiEntityProperties, e);
        }
    }

    private void check(ReturnCode rc, int procedure) throws ManagementOperationFailedException
    {
        if (rc.getValue() != RETCODE_OK)
            throw failure(rc.getValue(), procedure);
    }

    private ManagementOperationFailedException failure(int code, int procedure)
    {
        String slot = null;
        if (m_StorageArrayInfo != null && m_StorageArrayInfo.getControllerInfoFor(m_BoundController) != null)
            slot = m_StorageArrayInfo.getControllerInfoFor(m_BoundController).getControllerSlotName();
        return (new ManagementOperationFailedException(new JALReturnCode(code), procedure, slot, m_Address, m_StorageArrayInfo));
    }

    private ManagementOperationFailedException noPath(int procedure, Exception cause)
    {
        Trace.printStackTrace(79, cause);
        // An array that does not carry out the procedure answered: the operation failed.
        if (PROC_UNAVAILABLE.equals(cause.getMessage()))
            return (failure(RETCODE_ERROR, procedure));
        return (failure(NO_PATH, procedure));
    }

    /**
     * Asks the user for the array's password on the event thread.
     *
     * @return  The password, or null when the user cancelled.
     */
    private String askPassword()
    {
        final JPasswordField field = new JPasswordField(20);
        final int[] answer = {JOptionPane.CANCEL_OPTION};
        Runnable ask = new Runnable()
        {
            public void run()
            {
                answer[0] = JOptionPane.showConfirmDialog(null,
                        new Object[] {Resource.getString("PASSWORD_PROMPT_TEXT"), field},
                        Resource.getString("PASSWORD_PROMPT_TITLE"),
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            }
        };
        if (SwingUtilities.isEventDispatchThread())
        {
            ask.run();
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(ask);
            }
            catch (InterruptedException e)
            {
                return (null);
            }
            catch (InvocationTargetException e)
            {
                Trace.printStackTrace(79, e);
                return (null);
            }
        }
        return (answer[0] == JOptionPane.OK_OPTION ? new String(field.getPassword()) : null);
    }
}
