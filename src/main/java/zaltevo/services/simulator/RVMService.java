package zaltevo.services.simulator;

import java.util.HashMap;

/**
 * Interface implemented by SimDevice classes that support the simulator version
 * (1) of the remote volume mirroring service.
 */
public interface RVMService {
    /**
     * Service name under which the RVM service is registered
     */
    String SIMSERVICE_RVM				= "SIMULATOR_RVM_SERVICE";

    /**
     * Key in the HashMaps returned from remoteGetRVMVolumeCandidates
     * for the volume candidate's WWN
     */
	String CAND_WWN					= "RVMCandidateWWN";

    /**
     * Key in the HashMaps returned from remoteGetRVMVolumeCandidates
     * for the volume candidate's label
     */
	String CAND_LABEL				= "RVMCandidateLabel";

    /**
     * Key in the HashMaps returned from remoteGetRVMVolumeCandidates
     * for the volume candidate's capacity
     */
	String CAND_CAPACITY			= "RVMCandidateCapacity";

    /**
     * Key in the HashMaps returned from remoteGetRVMVolumeCandidates
     * for the RAID level of the volume candidate
     */
	String CAND_RAIDLEVEL			= "RVMCandidateRAIDLevel";

    /**
     * Key in the HashMaps returned from remoteGetRVMVolumeCandidates
     * for the volume candidate's configuration generation number
     */
	String CAND_CONFIGGEN			= "RVMCandidateConfigGen";

    /**
     * Key in the HashMaps returned from remoteGetRVMVolumeCandidates
     * for the volume candidate's local ref
     */
	String CAND_LOCAL_REF           = "RVMCandidateLocalRef";

	//----------------
	// methods
	//----------------

	/**
	 * Gets the array's fibre node wwn.
	 *
	 * @return the array's fibre node world-wide name
	 */
	byte[]					getFibreNodeWWN();

	/**
	 * Gets HashMaps describing the RVM volume candidates for the given RVM
	 * volume group, keyed by the CAND_* constants.
	 *
	 * @param rvmLocalRef
	 *            the RVM volume group's local reference
	 * @return the array of volume-candidate HashMaps
	 */
	HashMap[] 		remoteGetRVMVolumeCandidates(
	                        long                rvmLocalRef
	                        );

	/**
	 * Causes the target array to establish a remote-mirror relationship with
	 * the local array.
	 *
	 * @param newVolInfo
	 *            a HashMap describing the remote mirror-candidate volume,
	 *            keyed by the CAND_* constants
	 * @param localVolWWN
	 *            the wwn of the local array's volume
	 * @param remoteVolWWN
	 *            the wwn of the remote array's volume
	 * @param policy
	 *            the new relationship's rvm policy
	 * @param syncRate
	 *            the new relationship's synchronization rate
	 * @param remoteMirrorCandidateLocalRef
	 *            the remoteMirror candidate's reference
	 * @exception ServiceException
	 *                 if the request fails
	 */
	void remoteCreateRVMRelationship(
									 HashMap				newVolInfo,
	                                 byte[]					localVolWWN,
	                                 byte[]					remoteVolWWN,
	                                 int					policy,
	                                 long					syncRate,
	                                 byte[]                 remoteMirrorCandidateLocalRef
	                                 )
	                        throws ServiceException;

	/**
	 * Causes the target array to remove a remote-mirror relationship with the
	 * local array.
	 *
	 * @param localVolWWN
	 *            the wwn of the local array's volume
	 * @param remoteVolWWN
	 *            the wwn of the target array's (remote) volume
	 * @exception ServiceException
	 *                 if the request fails
	 */
	void remoteDeleteRVMRelationship(
									 byte[]					localVolWWN,
	                                 byte[]					remoteVolWWN
	                                 )
	                        throws ServiceException;

	/**
	 * Causes the target array to swap roles (primary <--> secondary) with the
	 * local array.
	 *
	 * @param localVolWWN
	 *            the wwn of the local array's volume
	 * @param remoteVolWWN
	 *            the wwn of the remote array's (target array) volume
	 * @param remoteVolRef
	 *            the java simulator ref of the remote array's volume object
	 * @exception ServiceException
	 *                 if the request fails
	 */
	void remoteChangeRole(byte[] localVolWWN, byte[] remoteVolWWN, int remoteVolRef) throws ServiceException;

	/**
	 * Causes the target array to update the mirror status associated with the
	 * local array.
	 *
	 * @param localVolWWN
	 *            the wwn of the local array's volume
	 * @param remoteVolWWN
	 *            the wwn of the remote array's (target array) volume
	 * @param status
	 *            the new status of the mirror
	 * @param synchProgress
	 *            the new synchronization progress of the mirror
	 * @exception ServiceException
	 *                 if the request fails
	 */
	void remoteUpdateMirrorStatus(byte[] localVolWWN, byte[] remoteVolWWN, int status, int synchProgress) throws ServiceException;
}
