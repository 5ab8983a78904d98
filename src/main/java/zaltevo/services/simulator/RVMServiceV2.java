package zaltevo.services.simulator;

import java.util.HashMap;

/**
 * Interface implemented by SimDevice classes that support the simulator version
 * (2) of the remote volume mirroring service.
 */
public interface RVMServiceV2 extends RVMService
{
    /**
     * Service name under which the RVMv2 service is registered
     */
        String  SIMSERVICE_RVM_V2       = "SIMULATOR_RVM_SERVICE_V2";

    /**
     * Gets the array's unique remote service ID.
     *
     * @return the SAID to use when invoking other methods in this service
     */
        public byte[]   getRemoteSAID();

        /**
         * Causes the target array to establish a remote-mirror relationship with
         * the local array.
         *
         * @param localCandidate a HashMap describing the mirror candidate volume, keyed by
         *        the RVMService.CAND_* constants
         * @param localWWN wwn of the local array's volume
         * @param remoteWWN wwn of the remote array's volume
         * @param remoteArraySAID the remote array's unique remote service ID
         * @param policy the new relationship's rvm policy
         * @param syncRate the new relationship's synchronization rate
         * @param remoteMirrorCandidateLocalRef the remoteMirror candidate's reference
         * @param flags special creation flags
         *
         * @exception ServiceException if the request fails
         */
        public void     remoteCreateRVMRelationship(
                                                            HashMap             localCandidate,
                                                            byte[]              localWWN,
                                                            byte[]              remoteWWN,
                                                            byte[]              remoteArraySAID,
                                                            int                 policy,
                                                            long                syncRate,
                                                            byte[]              remoteMirrorCandidateLocalRef,
                                                            int                 flags
                                                            )
                                                throws ServiceException;

        /**
         * Sets the desired write mode for a specified pair of mirrored volumes.
         *
         * @param localWWN wwn of the local array's volume
         * @param remoteWWN wwn of the remote array's (target array) volume
         * @param writeMode desired write mode
         *
         * @exception  ServiceException if the request fails
         */
        public void remoteSetWriteMode(byte[] localWWN, byte[] remoteWWN, int writeMode) throws ServiceException;
}
