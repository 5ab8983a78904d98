package zaltevo.v1050api07.simulator;
import zaltevo.simulator.SimulatorInterface;
import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.AbstractVolRef;
import zaltevo.v1050api07.symbol.CandidateSelectionType;
import zaltevo.v1050api07.symbol.CandidateSelectionTypeData;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.ControllerRef;
import zaltevo.v1050api07.symbol.Convert;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.DriveRefList;
import zaltevo.v1050api07.symbol.FeatureState;
import zaltevo.v1050api07.symbol.FirmwareUpdateDescriptor;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.PhysicalDriveType;
import zaltevo.v1050api07.symbol.ReturnCode;
import zaltevo.v1050api07.symbol.SACache;
import zaltevo.v1050api07.symbol.SACacheParamsUpdateDescriptor;
import zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base;
import zaltevo.v1050api07.symbol.SecurityType;
import zaltevo.v1050api07.symbol.SnapshotVolume;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.VolumeCandidate;
import zaltevo.v1050api07.symbol.VolumeCandidateList;
import zaltevo.v1050api07.symbol.VolumeCandidateRequest;
import zaltevo.v1050api07.symbol.VolumeCreationDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroupExpansionDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroupOwnershipUpdateDescriptor;
import zaltevo.v1050api07.symbol.VolumeGroupRef;
import zaltevo.v1050api07.symbol.VolumeRAIDMigrationDescriptor;
import zaltevo.v1050api07.symbol.VolumeRef;
import zaltevo.v1050api07.symbol.VolumeSegmentSizingDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

/**
 * Each RPC method is synchronized, so only one call runs at a time on this instance. The managers
 * change m_FakeObjectBundle, and most changes end by bumping the config number.
 */
public class ArraySimulator extends SYMbolAPIServerV1Base implements
		SimulatorInterface {
	// fake info bundle
	ObjectBundle m_FakeObjectBundle;
	/**
	 * Fixed seed. The same generator is passed to createVolume and deleteVolume.
	 */
	private RefGenerator m_RefGenerator = new RefGenerator(2345678901231L);
	// simulate reboot after a firmware or NVSRAM update.
	boolean m_SimulateReboot = false;

    BundleManager m_BundleManager = null;
    DriveManager m_DriveManager = null;
    VolumeManager m_VolumeManager = null;
    VolGroupManager m_VolGroupManager = null;
    SnapshotManager m_SnapshotManager = null;
    ChangeManager m_ChangeManager = null;

	/**
	 * ReturnCode has setValue, so these shared instances must not be modified by callers.
	 * getVolumeCandidates stores the good one in its result.
	 */
	static ReturnCode m_GoodReturnCode = null;
	static ReturnCode m_FailedReturnCode = null;

	/**
	 * True only between the end of the first file and the end of the second file of a two-file
	 * firmware download.
	 */
	private boolean m_OneFileReceivedForFwDownload=false;
	/**
	 * Version of the first file, kept until the second file completes. It then becomes the
	 * firmware, app and boot version.
	 */
	private byte[] m_FirmwareVersionForDownload;

	public synchronized ReturnCode assignVolumeGroupOwnership(
			VolumeGroupOwnershipUpdateDescriptor voluemGroupOwnership) {
		System.out.println("ArraySimulator - assignVolumeGroupOwnership");
		// Service mode on either controller refuses the change with 260 before the binding is
		// checked.
		if (this.isEitherOfControllersInServiceMode())
		{
			return new ReturnCode(260);
		}
		// only the bound controller may change the ownership.
		if (!this.checkBinding(true, voluemGroupOwnership.getManager()))
			return new ReturnCode(13);
		m_VolumeManager.changeVolGroupOwnership(voluemGroupOwnership);
		return m_GoodReturnCode;
	}

	/***
	 * Hot-spare assignment by candidate type is not simulated; only the
	 * config number is updated.
	 */
	public synchronized ReturnCode assignDrivesAsHotSpares(int candidateSelType) {
		System.out.println("ArraySimulator - assignDrivesAsHotSpares - doing nothing!");

		// refuse while the bound controller reports status 5.
		if (5 == this.getBoundController()
				.getStatus().getValue())
			return new ReturnCode(13);
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
	}

	/**
	 * JRPC adrvAsGlobalHotSpare
	 */
	public synchronized ReturnCode assignSpecificDrivesAsHotSpares(
			DriveRefList aDrivesToSpared) throws RPCError {
		System.out.println("ArraySimulator - assignSpecificDrivesAsHotSpares");
		// refuse while the bound controller reports status 5.
		if (5 == this.getBoundController()
				.getStatus().getValue())
			return new ReturnCode(13);
		return m_DriveManager.assignSpecificDrivesAsHotSpares(aDrivesToSpared);
	}

	public synchronized VolumeCandidateList getVolumeCandidates(
			VolumeCandidateRequest request) {
		VolumeCandidateList list = new VolumeCandidateList();
		VolumeCandidate[] listOfVolumeCandidateRaw = null;
		VolumeCandidate[] finalListOfVolumeCandidates = null;
		ArrayList newListOfVolumeCandidates = new ArrayList();

		System.out.println("ArraySimulator - getVolumeCandidates");
		CandidateSelectionTypeData candidateSelectionTypeData = request.getCandidateSelectionType();

		CandidateSelectionType candidateSelectionTypeRaw = candidateSelectionTypeData.getCandidateSelectionType();

		DriveRefList driveGroupRefs = candidateSelectionTypeData.getDriveRefList();

		PhysicalDriveType physicalDriveTypeRaw = request.getPhyDriveType();
 
		SecurityType securityTypeRaw = request.getSecurityType();

		// a secured request needs feature 36 to be enabled.
		if (securityTypeRaw.getValue() != 1) {
			FeatureState encryptionFS = SPoolServices.findFeatureState(36, m_FakeObjectBundle);
			if ((encryptionFS == null) || (encryptionFS.getIsEnabled() == false)) {
				list.getReturnCode().setValue(2);
				return list;
			}
		}

		// security type 3 also needs the array's security lock key.
		if (securityTypeRaw.getValue() == 3) {
				if (m_FakeObjectBundle.getSa().getSecurityLockKey() == false) {
					list.getReturnCode().setValue(522);
					return list;
					}
		}

		switch (candidateSelectionTypeRaw.getValue()) {
		case 1:
			// free space extents
			listOfVolumeCandidateRaw = this.getFakeFreeExtentVolumeCandidates(physicalDriveTypeRaw, securityTypeRaw);
			list.setVolumeCandidate(listOfVolumeCandidateRaw);
			break;
		case 2:
			{
				// candidates built from the selected drives
				listOfVolumeCandidateRaw= getFakeVolumeCandidatesBySelectedDrives(this.m_DriveManager.getFakeDriveInfos(driveGroupRefs), request.getRaidLevel(), securityTypeRaw);
				list.setVolumeCandidate(listOfVolumeCandidateRaw);

				// An empty result returns 506 at once and skips the RAID filter below.
				if (listOfVolumeCandidateRaw.length == 0){
					list.getReturnCode().setValue(506);
					return list;// no volume candidate warning.
				}
			}
			break;
		case 3:
			{
				// candidates by drive count and type
				listOfVolumeCandidateRaw = this.getVolumeCandidatesByDriveCountAndType(physicalDriveTypeRaw, securityTypeRaw);
				list.setVolumeCandidate(listOfVolumeCandidateRaw);
			}
			break;
		default:
			break;
		}
		// unless any RAID level (-1) was requested, keep only the candidates
		// of the requested RAID level.
		if (request.getRaidLevel().getValue() != -1) {
				// Case 2 already receives the requested RAID level, yet its candidates pass
				// through this filter as well.
				newListOfVolumeCandidates.addAll(Arrays.asList(list.getVolumeCandidate()));
				Iterator iter = newListOfVolumeCandidates.iterator();
				while (iter.hasNext()) {
					VolumeCandidate volCandRaw = (VolumeCandidate) iter.next();
					if (volCandRaw.getRaidLevel().getValue() != request
							.getRaidLevel().getValue())
						iter.remove();
				}
				{
				// A zero-length typed array makes toArray return a VolumeCandidate array of the
				// right size.
				finalListOfVolumeCandidates = (VolumeCandidate[]) newListOfVolumeCandidates.toArray(new VolumeCandidate[0]);
				list.setVolumeCandidate(finalListOfVolumeCandidates);
				}
		}
		// This overwrites any code set earlier, so only the early returns above keep an error
		// code. An empty list after filtering still returns the good code.
		list.setReturnCode(m_GoodReturnCode);
		System.out.println( "ArraySimulator - Returning " + list.getVolumeCandidate().length + " volume candidates");
		return list;
	}

	/**
	 * jrpc createVolume This one will go to the volume manager to create the
	 * volume.
	 */
	public synchronized ReturnCode createVolume(VolumeCreationDescriptor request) throws RPCError {
		int selectType=request.getCandidate().getCandidateSelectionType().getValue();

		System.out.println("ArrySimulator - createVolume");
		// Status 5 gives 260 here, while the drive and hot-spare methods answer 13 for the same
		// status.
		if(5 ==this.getBoundController().getStatus().getValue())
			return new ReturnCode(260);

		// a new volume group (selection types 3 and 2) needs a label.
		if((selectType ==3 || selectType ==2)
				&& request.getVolumeGroupLabel().getValue() == null)
			return new ReturnCode(44);
			else
		return m_VolumeManager.createVolume(request, this.m_RefGenerator);
	}

	/***
	 * jrpc method
	 */
	public synchronized ReturnCode deassignDrivesAsHotSpares(
			DriveRefList aDrivesToDeSpared) throws RPCError {
		System.out.println("ArrySimulator - deassignDrivesAsHotSpares");
		// refuse while the bound controller reports status 5.
		if (5 == this.getBoundController().getStatus().getValue())
			return new ReturnCode(13);
			return m_DriveManager.deassignDrivesAsHotSpares(aDrivesToDeSpared);
	}

	/***
	 * Deletes the snapshots tied to the volume, then the volume itself
	 * through the volume manager.
	 */
	public synchronized ReturnCode deleteVolume(AbstractVolRef volumeRaw) throws RPCError {
		SnapshotVolume ssv = m_SnapshotManager.getSnapshotForVolume(volumeRaw);
		SnapshotVolume ssrepv = m_SnapshotManager.getSnapshotForVolumeRef(volumeRaw);
		SnapshotVolume sscandrepv = m_SnapshotManager.getSnapshotForRepositoryRef(volumeRaw);

		// Stays good when ssv is absent, so the check below passes.
		ReturnCode returnCode=m_GoodReturnCode;//just in case none in snapshot.
		System.out.println("ArrySimulator - deleteVolume");
		//we need to delete relationship existing in bundle manager.
		m_BundleManager.deleteRelationshipInVolume(volumeRaw);
		if(null!=ssv)
            returnCode = m_SnapshotManager.deleteSnapshot(ssv);

		// A value of 1 is treated as success. Any other code from the first snapshot deletion is
		// returned before anything else is deleted.
		if (returnCode.getValue() != 1)
			return returnCode;

       if(null!=sscandrepv)
            returnCode = m_SnapshotManager.deleteSnapshot(sscandrepv);

		// The result for sscandrepv is replaced by this step. When ssrepv is found, deleting its
		// snapshot takes the place of the volume manager call.
		if(null!=ssrepv)
			returnCode = m_SnapshotManager.deleteSnapshot(ssrepv);
		else
		{
		  returnCode=m_VolumeManager.deleteVolume(volumeRaw, this, this.m_RefGenerator,true);
		}
		return returnCode;
	}

  // returns the controller this session is bound to, or null.
  public Controller getBoundController()
  {
	Controller[] controllers = m_FakeObjectBundle.getController();
	Controller boundController=null;
	System.out.println("ArraySimulator - getBoundController");
	for (int i = 0; i < controllers.length; i++) {
		if (checkBinding(true, controllers[i].getControllerRef())) {
			boundController = controllers[i];
			break;
		}
	}
    return boundController;
  }
  // returns the first controller this session is not bound to, or null.
  public Controller getAlteranateController()
  {
	Controller[] controllers = m_FakeObjectBundle.getController();
	Controller boundController=null;
	System.out.println("ArraySimulator - getBoundController");
	for (int i = 0; i < controllers.length; i++) {
		if (checkBinding(false, controllers[i].getControllerRef())) {
			boundController = controllers[i];
			break;
		}
	}
    return boundController;
  }

  /**
   * Fails the given controller and moves its volume groups to the bound
   * controller.
   */
  public synchronized ReturnCode setControllerToFailed(ControllerRef controllerRef) {
        Controller[] controllers = m_FakeObjectBundle.getController();
        Controller failController=null;
        Controller boundController=getBoundController();
        System.out.println("ArraySimulator - setControllerToFailed");
        // A null ref and a ref the bundle manager cannot resolve both give 32.
        if ((null == controllerRef) || ((failController = this.m_BundleManager.getControllerFor(controllerRef)) == null)) {
        	return new ReturnCode(32);
        }
        if (5 == this.getBoundController().getStatus().getValue()) {
       		return new ReturnCode(260);
        }

        // Checks run in this order. An unknown or null ref gives 32, status 5 gives 260, a simplex
        // array fails, failing the bound controller gives 13, and a bound controller that is not
        // active or not status 1 fails.
        if(controllers.length <2){
        	return m_FailedReturnCode;//not valid for simplex
        }
        else if(boundController == failController)
          return new ReturnCode(13);
        else if ( !boundController.getActive() || 1 != boundController.getStatus().getValue())//if boundcontroller not optimal .
        	return m_FailedReturnCode;//status of bound controller should be optimal.
        else
        {
		// we should fail this controller.
		failController.getStatus().setValue(2);
		// move its groups to the bound controller.
		m_VolumeManager.moveGroups(failController, boundController);
		// Bumped only after both the status change and the group move are done.
		m_ChangeManager.updateConfigNumber();
		return m_GoodReturnCode;
        }
  }

  /**
   * JRPC disableVolumeProtectionInformation
   * not supported by the simulator.
   */
  public synchronized ReturnCode disableVolumeProtectionInformation(VolumeRef volumeRefRaw) {
     System.out.println("ArraySimulator - disableVolumeProtectionInformation");
     // Always 15, with no state change.
     return new ReturnCode(15);
  } // Disable Data Integrity for a volume.

  /**
   * JRPC setDriveToFailed, handled by the drive manager.
   */
  public synchronized ReturnCode setDriveToFailed(DriveRef driveRefRaw) throws RPCError {

	System.out.println("ArraySimulator - setDriveToFailed");
	if(5==this.getBoundController().getStatus().getValue())
		return new ReturnCode(13);
	return m_DriveManager.setDriveToFailed(driveRefRaw);
  }

  /**
   * JRPC startVolumeFormat
   * we will go the volumemanager to handle this.
   */
  public synchronized ReturnCode startVolumeFormat(AbstractVolRef abstractVolRef) throws RPCError {
       System.out.println("ArraySimulator - startVolumeFormat");
       return m_VolumeManager.startVolumeFormat(abstractVolRef);
  }

  /**
   * JRPC initializeDrive
   * not available in the simulator.
   */
  public synchronized ReturnCode initializeDrive(DriveRef driveRefRaw) throws RPCError {
      System.out.println("ArraySimulator - initializeDrive");
	  // Signals unavailability by exception rather than by a return code.
	  throw new RPCError("PROC_UNAVAILABLE");

  }

  /**
   * JRPC loadControllerFirmware. Updates the versions once the last chunk
   * arrives; a non-staged download triggers a simulated reboot.
   */
  public synchronized ReturnCode loadControllerFirmware(FirmwareUpdateDescriptor firmwareUpdateDescriptor) {
	     System.out.println("ArraySimulator - loadControllerFirmware");
	     if (this.isEitherOfControllersInServiceMode()) {
	       return new ReturnCode(260);
	     }
	     // simulating a dragging line's time.
	     try {
	       Thread.sleep(100);
	     }
	     catch (InterruptedException ex) {
	     }
	     // the first file ends at its total size, the second one at the
	     // size of the stream.
	     if ((!m_OneFileReceivedForFwDownload
	          && firmwareUpdateDescriptor.getOffset() +
	          firmwareUpdateDescriptor.getFirmwareChunkImage().length	 ==
	          firmwareUpdateDescriptor.getTotalSize()) ||
	       // get the last segment file of the last file.
	         (this.m_OneFileReceivedForFwDownload &&
	        (firmwareUpdateDescriptor.getOffset() +
	        firmwareUpdateDescriptor.getFirmwareChunkImage().length) ==
	         firmwareUpdateDescriptor.getSizeOfStream()) )  {
	           System.out.println("ArraySimulator - download controller firmware one file received.");
	           System.out.println("    arg.getNumberOfFiles(): " + firmwareUpdateDescriptor.getNumberOfFiles());
	           System.out.println("    arg.getStagedDownload(): " + firmwareUpdateDescriptor.getStagedDownload());
	           if (this.m_OneFileReceivedForFwDownload)  {
	             System.out.println("    arg.getFirmwareVersion(): " +
	                                zaltevo.v1050api07.symbol.UnicodeTranslator.getString(firmwareUpdateDescriptor.getFirmwareVersion()));
	           }
	           else  {
	             System.out.println("    arg.getFirmwareVersion(): " +
	                                Convert.toVersionString(firmwareUpdateDescriptor.getFirmwareVersion()));
	           }
	           // In a two-file download the first file's version is held, the flag is set and
	           // success is returned. Nothing is applied until the second file completes.
	           if (firmwareUpdateDescriptor.getNumberOfFiles() == 2 &&
	               !this.m_OneFileReceivedForFwDownload) {//wait for another file to continue the update.
	             m_FirmwareVersionForDownload = firmwareUpdateDescriptor.getFirmwareVersion();
	             this.m_OneFileReceivedForFwDownload = true;
	           }
	           else {//we are finished

	             System.out.println(
	               "ArraySimulator - download controller firmware is complete");
	             // swap and force config reset.
	             if (!firmwareUpdateDescriptor.getStagedDownload()) {
	               String mgmtName = m_FakeObjectBundle.getSa().getSaData().getManagementClassName();
	               System.out.println(mgmtName);
				   Controller[] controllers = m_FakeObjectBundle.getController();
	               // The two-file case applies the stored first-file version. The current
	               // descriptor's version, read as a string, becomes the NVSRAM version.
	               if (firmwareUpdateDescriptor.getNumberOfFiles() == 2) {
	                 // the firmware version came with the first file, the NVSRAM version with the second.
	                 m_FakeObjectBundle.getSa().getSaData().setFwVersion(m_FirmwareVersionForDownload);
	                 m_FakeObjectBundle.getSa().getSaData().setAppVersion(m_FirmwareVersionForDownload);
					 m_FakeObjectBundle.getSa().getSaData().setBootVersion(m_FirmwareVersionForDownload);
					 m_FakeObjectBundle.getSa().getSaData().setNvsramVersion(
	                     zaltevo.v1050api07.symbol.UnicodeTranslator.getString(firmwareUpdateDescriptor.getFirmwareVersion()));
					 // these are in both controllers.
					 for(int i=0; i < controllers.length; i++)
	                 {
						// Controllers carry only app and boot versions. NVSRAM is set on the array
						// data alone.
						controllers[i].setAppVersion(Convert.toVersionString(m_FirmwareVersionForDownload));
						controllers[i].setBootVersion(Convert.toVersionString(m_FirmwareVersionForDownload));
					 }
					 }
	               else  {
					  m_FakeObjectBundle.getSa().getSaData().setFwVersion(firmwareUpdateDescriptor.getFirmwareVersion());
					  m_FakeObjectBundle.getSa().getSaData().setAppVersion(firmwareUpdateDescriptor.getFirmwareVersion());
					  m_FakeObjectBundle.getSa().getSaData().setBootVersion(firmwareUpdateDescriptor.getFirmwareVersion());
					// these are in both controllers.
					  for(int i=0; i < controllers.length; i++)
					  {
						controllers[i].setAppVersion(Convert.toVersionString(firmwareUpdateDescriptor.getFirmwareVersion()));
						controllers[i].setBootVersion(Convert.toVersionString(firmwareUpdateDescriptor.getFirmwareVersion()));
					  }
				   }
	               // A live update invalidates whatever firmware was staged before, and the reboot
	               // flag is raised.
	               m_FakeObjectBundle.getSa().getStagedFirmware().setStagedFwValid(false);
	               m_SimulateReboot = true;
	             }
	             else   {
	               // update the staged fw, boot and nvsram versions and the time stamp.
	               if (firmwareUpdateDescriptor.getNumberOfFiles() == 2) {
	                 m_FakeObjectBundle.getSa().getStagedFirmware().setAppVersion(m_FirmwareVersionForDownload);
	                 m_FakeObjectBundle.getSa().getStagedFirmware().setBootVersion(m_FirmwareVersionForDownload);
	                 m_FakeObjectBundle.getSa().getStagedFirmware().setFwVersion(m_FirmwareVersionForDownload);

					m_FakeObjectBundle.getSa().getStagedFirmware().setNvsramVersion(
							firmwareUpdateDescriptor.getFirmwareVersion());
				 }
	               else  {
					 m_FakeObjectBundle.getSa().getStagedFirmware().setAppVersion(
						 firmwareUpdateDescriptor.getFirmwareVersion());
					 m_FakeObjectBundle.getSa().getStagedFirmware().setBootVersion(
						 firmwareUpdateDescriptor.getFirmwareVersion());
	                 m_FakeObjectBundle.getSa().getStagedFirmware().setFwVersion(
					     firmwareUpdateDescriptor.getFirmwareVersion());
					 // no NVSRAM was staged, set it blank.
					 m_FakeObjectBundle.getSa().getStagedFirmware().
					        setNvsramVersion(new byte[17]);
					}
					m_FakeObjectBundle.getSa().getStagedFirmware().setStagedFwValid(true);
					// The time stamp is in whole seconds; for example, 5500 ms becomes 5.
					m_FakeObjectBundle.getSa().getStagedFirmware().setTimeStamp((new Date()).getTime() / 1000L);
	           }

	           // for all this to be in affect, update the config.
	           m_ChangeManager.updateConfigNumber();
			   // Cleared after every completed download, so the next download starts again at the
			   // first-file rule.
			   this.m_OneFileReceivedForFwDownload=false;

	         }


	   } else
		   if ((!m_OneFileReceivedForFwDownload && firmwareUpdateDescriptor.getOffset() +
		    firmwareUpdateDescriptor.getFirmwareChunkImage().length >
	       firmwareUpdateDescriptor.getTotalSize()) ||
	       // get the last segment file of the last file.
	       (this.m_OneFileReceivedForFwDownload &&
	        (firmwareUpdateDescriptor.getOffset() +
	         firmwareUpdateDescriptor.getFirmwareChunkImage().length   >
	         firmwareUpdateDescriptor.getSizeOfStream())) )  {
		   // An overrun also clears the flag, so a two-file download must restart from its first
		   // file.
		   this.m_OneFileReceivedForFwDownload=false;// reset the download state.
			 System.out.println("ArraySimulator - download controller firmware firmwareUpdateDescriptor size error.");
	         return m_FailedReturnCode;
	   }

     // A chunk that stops short of its end returns success and changes no state.
     return m_GoodReturnCode;
  }

  /**
   * JRPC loadControllerNVSRAM. Only the NVSRAM version is updated, then a
   * reboot is simulated.
   */
  public synchronized ReturnCode loadControllerNVSRAM(FirmwareUpdateDescriptor firmwareUpdateDescriptor) {
		System.out.println("ArraySimulator - loadControllerNVSRAM");
		if (this.isEitherOfControllersInServiceMode()) {
		  return new ReturnCode(260);
		}

		// simulating a dragging line's time.
		try {
		  // Each NVSRAM chunk is delayed 3 seconds, against 100 ms per firmware chunk.
		  Thread.sleep(3000);
		}
		catch (InterruptedException ex) {
		}

		 // NVSRAM arrives as a single file. Completion is offset plus chunk length equal to the
		 // total size, and any overrun fails.
		 if (firmwareUpdateDescriptor.getOffset() +
			 firmwareUpdateDescriptor.getFirmwareChunkImage().length ==
			  firmwareUpdateDescriptor.getTotalSize()) {
			 System.out.println("ArraySimulator - download NVSRAM is complete");
			 byte[] verRaw = firmwareUpdateDescriptor.getFirmwareVersion();
			 m_FakeObjectBundle.getSa().getSaData().setNvsramVersion(
			   UnicodeTranslator.getString(verRaw));
			 System.out.println("ArraySimulator - new NVSRAM version: " + UnicodeTranslator.getString(verRaw));

			// A completed NVSRAM load also invalidates staged firmware and raises the reboot flag.
			m_FakeObjectBundle.getSa().getStagedFirmware().setStagedFwValid(false);
			// for all this to be in affect, update the config.
			m_ChangeManager.updateConfigNumber();
			m_SimulateReboot = true;
		    }
		 else
	         if (firmwareUpdateDescriptor.getOffset() +
	           firmwareUpdateDescriptor.getFirmwareChunkImage().length > firmwareUpdateDescriptor.getTotalSize())  {
	         System.out.println("ArraySimulator - download NVSRAM firmwareUpdateDescriptor error.");
	         return m_FailedReturnCode;
		}
	     return m_GoodReturnCode;
  }

  /**
   * JRPC setVolumeGroupToOffline, no longer used.
   */
  public synchronized ReturnCode setVolumeGroupToOffline(VolumeGroupRef volumeGroupRef) {
     // Always returns the failed code and leaves the group untouched.
     ReturnCode returnCode=m_FailedReturnCode;
     System.out.println("ArraySimulator - setVolumeGroupToOffline is no longer used.");
	 return returnCode;
   }
  /**
   * JRPC setVolumeGroupToOnline, handled by the volume group manager.
   */
  public synchronized ReturnCode setVolumeGroupToOnline(VolumeGroupRef volumeGroupRef) {
	System.out.println("ArraySimulator - setVolumeGroupToOnline");
	return m_VolGroupManager.setGroupOnline(volumeGroupRef,m_BundleManager);
  }

  /**
   * JRPC startDriveReconstruction
   */
  public synchronized ReturnCode startDriveReconstruction(DriveRef driveRef) throws RPCError {
	System.out.println("ArraySimulator - startDriveReconstruction");
	if(this.getBoundController().getStatus().getValue()==5)
		return new ReturnCode(13);
	else
		return m_VolumeManager.startVolumeReconstruction(driveRef);
  }

  /**
   * JRPC startVolumeGroupDefrag
   */
  public synchronized ReturnCode startVolumeGroupDefrag(VolumeGroupRef volumeGroupRefRaw) throws RPCError {
	System.out.println("ArraySimulator - startVolumeGroupDefrag");
	return m_VolumeManager.startVolumeGroupDefrag(volumeGroupRefRaw);
  }


  /**
   * symbol command
   */
  public synchronized ReturnCode startVolumeGroupExpansion( VolumeGroupExpansionDescriptor expansionDescriptor) throws RPCError {
	System.out.println("ArraySimulator - startVolumeGroupExpansion");
	return m_VolumeManager.startVolumeGroupExpansion(expansionDescriptor);
   }

/**
 * JRPC startVolumeRAIDMigration
 */
  public synchronized ReturnCode startVolumeRAIDMigration( VolumeRAIDMigrationDescriptor migrationDescriptor) throws RPCError {
	System.out.println("ArraySimulator - startVolumeRAIDMigration");
	return m_VolumeManager.startVolumeRAIDMigration(migrationDescriptor);
   }

/**
 * JRPC startVolumeSegmentSizing
 */
  public synchronized ReturnCode startVolumeSegmentSizing( VolumeSegmentSizingDescriptor volumeSegmentSizingDescriptor) throws RPCError {
	System.out.println("ArraySimulator - startVolumeSegmentSizing");
	return m_VolumeManager.startVolumeSegmentSizing(volumeSegmentSizingDescriptor);
   }

   /**
	* JRPC setControllerToPassive, not available in the simulator.
	*/
  public synchronized ReturnCode setControllerToPassive(ControllerRef controllerRef) throws RPCError {

	System.out.println("ArraySimulator - setControllerToPassive");
	  // Thrown for every ref, before any lookup.
	  throw new RPCError("PROC_UNAVAILABLE");

  }

  /**
   * JRPC setControllerToActive
   * marks the given controller as active.
   */
  public synchronized ReturnCode setControllerToActive(ControllerRef controllerRef) {
    Controller pController=null;
	 System.out.println("ArraySimulator - setControllerToActive");
	 // Sets the flag without checking the controller's current status.
	 if((pController=this.m_BundleManager.getControllerFor(controllerRef))==null) {
		return new ReturnCode(32);
	}
	pController.setActive(true);
	// for all this to be in affect, update the config.
	m_ChangeManager.updateConfigNumber();
	return m_GoodReturnCode;
  }

   /**
	* Cache params can be changed on the live system; a larger cache block
	* size reduces the supported segment sizes, which we simulate.
	*/
   public synchronized ReturnCode setSACacheParams( SACacheParamsUpdateDescriptor saCacheParamUpdateDescriptor) {
	 SACache cache = this.m_FakeObjectBundle.getSa().getCache();
	 int[] segmentSizes;
     System.out.println("ArraySimulator - setSACacheParams");
     if(isEitherOfControllersInServiceMode())
	 {
		return new ReturnCode(260);
	 }

	// Supported segment sizes change only when the block size changes. A larger block size drops
	// 8K and 16K, leaving 4 sizes from 32768 to 262144 bytes. Any smaller block size restores all
	// 6 sizes from 8192 bytes.
	if(cache.getCacheBlkSize() !=saCacheParamUpdateDescriptor.getCacheBlkSize())
    {  // reload the segsize group.
	  	if(cache.getCacheBlkSize() < saCacheParamUpdateDescriptor.getCacheBlkSize())
	  	{ // set segment size
	  		segmentSizes = new int[] {32*1024, 64*1024 ,128*1024 ,256*1024};
	  	}
	  	else segmentSizes = new int[] {8*1024, 16*1024 ,32*1024 ,64*1024 ,128*1024 ,256*1024};
	  	m_FakeObjectBundle.getSa().getFeatureParameters().setSupportedSegSizes(segmentSizes);
	    // The count is kept equal to the array length, 4 or 6.
	    m_FakeObjectBundle.getSa().getFeatureParameters().setNumStandardSegSizes(segmentSizes.length);
    }

     // The cache fields are written whether or not the block size changed.
     cache.setCacheBlkSize(saCacheParamUpdateDescriptor.getCacheBlkSize());
     cache.setDemandFlushThreshold(saCacheParamUpdateDescriptor.getDemandFlushThreshold());
     cache.setDemandFlushAmount(saCacheParamUpdateDescriptor.getDemandFlushAmount());

	 // for all this to be in affect, update the config.
	m_ChangeManager.updateConfigNumber();
	return m_GoodReturnCode;

   }

}
