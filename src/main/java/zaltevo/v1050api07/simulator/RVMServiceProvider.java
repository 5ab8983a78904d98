package zaltevo.v1050api07.simulator;

import zaltevo.services.simulator.RVMService;
import zaltevo.services.simulator.RVMServiceV2;
import zaltevo.services.simulator.ServiceException;
import zaltevo.services.simulator.SimServiceBroker;
import zaltevo.v1050api07.symbol.MirrorProxyRole;
import zaltevo.v1050api07.symbol.MirrorProxyVolume;
import zaltevo.v1050api07.symbol.RemoteVolume;
import zaltevo.v1050api07.symbol.Volume;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Remote-mirroring service offered through SimServiceBroker as SIMULATOR_RVM_SERVICE. A failed
 * volume lookup or SA ID check throws ServiceException(159).
 */
public class RVMServiceProvider implements RVMService, RVMServiceV2 {
	
	BundleManager m_BundleManager;
	ArraySimulator m_Simulator;
	VolumeManager m_VolumeManager;
	
	public RVMServiceProvider(BundleManager bm, ArraySimulator sim, VolumeManager vm) {
	    // Fields are set before registering with the broker, because this object is published from
	    // within the constructor.
	    m_Simulator = sim;
	    m_BundleManager = bm;
	    m_VolumeManager = vm;
	    // publish RVM service as available for use
	    (SimServiceBroker.getDefaultBroker()).defineService("SIMULATOR_RVM_SERVICE", m_Simulator, this);
	}
	
    public byte[] getFibreNodeWWN() {
        // The storage array's remote access ID is returned as the Fibre node WWN.
        return m_BundleManager.getStorageArrayStructure().getRemoteAccessID();
    }

    public byte[] getRemoteSAID() {
        return m_BundleManager.getStorageArrayStructure().getSaData().getSaId().getWorldWideName();
    }

    public HashMap[] remoteGetRVMVolumeCandidates(long minimumCapacity) {
        // return all legacy volumes not yet mirrored with at least the
        // specified capacity
        ArrayList candidates = new ArrayList();
        Volume[] volumes = m_VolumeManager.getLegacyVolumes();
        for (int i = 0; i < volumes.length; i++) {
            // A volume qualifies only when it has no mirror proxy and its capacity is at least
            // minimumCapacity.
            if (m_BundleManager.getMirrorProxyForVolume(volumes[i].getVolumeRef()) == null
                    && volumes[i].getCapacity() >= minimumCapacity) {
                // volume is not involved in a mirror relationship and it is
                // large enough
                HashMap info = new HashMap(6);
                // These key names are part of the contract, because remoteCreateRVMRelationship
                // reads "RVMCandidateWWN" back from the map. Capacity and config generation are
                // boxed as Long and the RAID level as Integer.
                info.put("RVMCandidateWWN", volumes[i].getWorldWideName());
                info.put("RVMCandidateLabel", volumes[i].getLabel().getValue());
                info.put("RVMCandidateCapacity", new Long(volumes[i].getCapacity()));
                info.put("RVMCandidateRAIDLevel", new Integer(volumes[i].getRaidLevel().getValue()));
                info.put("RVMCandidateConfigGen", new Long(m_Simulator.m_ChangeState.getConfigGeneration()));
                candidates.add(info);
            }
        }
        return (HashMap[]) candidates.toArray(new HashMap[candidates.size()]);
    }

    public void remoteCreateRVMRelationship(HashMap volumeInfo,
            byte[] localSAID, byte[] remoteSAID, int mirrorState, long syncPri,
            byte[] sg) throws ServiceException {
        // This shorter form passes no SA ID of the mirrored array and options 0.
        remoteCreateRVMRelationship(volumeInfo, localSAID, null, remoteSAID,
                mirrorState, syncPri, sg, 0);

    }

    public void remoteCreateRVMRelationship(HashMap volumeInfo, byte[] localSAID,
            byte[] sAIDOfMirrored, byte[] remoteSAID, int mirrorState,
            long syncPri, byte[] sg, int options) throws ServiceException {
        // A volume that already has a mirror proxy is rejected with 158.
        if (m_BundleManager.getMirrorProxyForVolWWN((byte[])volumeInfo.get("RVMCandidateWWN")) != null) {
            // the volume is already being mirrored
            throw new ServiceException(158);
        }
        // now create the mirror pair
        Volume local = m_VolumeManager.getVolumeWithWWN((byte[]) volumeInfo.get("RVMCandidateWWN"));
        // now we create the remote volume with the given remote descriptors and
        // the local SAID is the one provided
        MirrorProxyVolume lvol = new MirrorProxyVolume();
        // Both objects are passed empty to initRVMProxyObjects and then inserted as the pair.
        RemoteVolume rvol = new RemoteVolume();
        
        // create and store objects for volume, proxy, remote volume
        m_BundleManager.initRVMProxyObjects(local.getVolumeRef(), localSAID, sAIDOfMirrored, remoteSAID, mirrorState, 1, syncPri, sg, options, false, 
                new byte[20], lvol, rvol);
        // insert the relationship into the bundle
        m_BundleManager.insertRelationship(lvol, rvol);
        // increment config number
        m_Simulator.m_ChangeManager.updateConfigNumber();
	}

    public void remoteDeleteRVMRelationship(byte[] localSAID, byte[] mirroredVolWWN)
            throws ServiceException {
        // The config number is only updated when no exception has been thrown.
        Volume mirroredVol = m_VolumeManager.getVolumeWithWWN(mirroredVolWWN);
        MirrorProxyVolume lvol = null;
        if (mirroredVol == null) {
            // we could not find the mirrored volume referenced by the WWN
            throw new ServiceException(159);
        }
        else {
            // we found the mirrored volume so now we see if we can find an RVM
            // relationship
            lvol = m_BundleManager.getMirrorProxyForVolume(mirroredVol.getVolumeRef());
            RemoteVolume remote = lvol == null ? null : m_BundleManager.getRemoteVolumeFor(lvol.getRemoteVolRef());
            
            // The caller's SA ID must match the remote node WWN stored for this relationship; a
            // mismatch throws 159 before anything changes.
            if (remote == null || !Arrays.equals(localSAID, remote.getRemoteNodeWWN())) {
                // the provided local SA ID was not the SA ID in the relationship
                // so throw an error to the caller 
                throw new ServiceException(159);
            }
            else {
                // the relationship was found, delete it
                m_BundleManager.deleteRelationship(lvol, remote);
            }
        }
        // increment config number
        m_Simulator.m_ChangeManager.updateConfigNumber();
    }

    public void remoteChangeRole(byte[] localSAID, byte[] mirroredVolWWN,
            int preferredRole) throws ServiceException {
        // A preferredRole other than 0 or 1 changes no role, yet the config number is still
        // updated.
        Volume mirroredVol = m_VolumeManager.getVolumeWithWWN(mirroredVolWWN);
        MirrorProxyVolume lvol = null;
        if (mirroredVol == null) {
            // we could not find the mirrored volume referenced by the WWN
            throw new ServiceException(159);
        }
        else {
            // we found the mirrored volume so now we see if we can find an
            // RVMRelationship
            lvol = m_BundleManager.getMirrorProxyForVolume(mirroredVol.getVolumeRef());
            if (lvol == null || !Arrays.equals(localSAID, m_BundleManager.getRemoteVolumeFor(lvol.getRemoteVolRef()).getRemoteNodeWWN())) {
                throw new ServiceException(159);
            }
            else {
                // at this point we switch the roles of the respective volumes
                if (preferredRole == 0) {
                    // the local volume should be set to primary and the remote
                    // proxy should be set to secondary
                    lvol.setLocalRole(new MirrorProxyRole(preferredRole));
                    // The remote side always gets the role opposite to the local one.
                    lvol.setRemoteRole(new MirrorProxyRole(1));
                }
                else if (preferredRole == 1) {
                    // the local volume should be set to secondary and the
                    // remote proxy should be set to primary
                    lvol.setLocalRole(new MirrorProxyRole(preferredRole));
                    lvol.setRemoteRole(new MirrorProxyRole(0));
                }
            }
        }
        // increment config number
        m_Simulator.m_ChangeManager.updateConfigNumber();
    }

    public void remoteSetWriteMode(byte[] localSAID, byte[] mirroredVolWWN,
            int writeMode) throws ServiceException {
        Volume mirroredVol = m_VolumeManager.getVolumeWithWWN(mirroredVolWWN);
        MirrorProxyVolume lvol = null;
        if (mirroredVol == null) {
            // we could not find the mirrored volume referenced by the WWN
            throw new ServiceException(159);
        }
        else {
            // we found the mirrored volume so now we see if we can find an RVMRelationship
            lvol = m_BundleManager.getMirrorProxyForVolume(mirroredVol.getVolumeRef());
            if (lvol == null || !Arrays.equals(localSAID, m_BundleManager.getRemoteVolumeFor(lvol.getRemoteVolRef()).getRemoteNodeWWN())) {
                throw new ServiceException(159);
            }
            else {
                // at this point update the proxy volume with a new write mode
                lvol.getLocalWriteMode().setValue(writeMode);
            }
        }
        // increment config number
        m_Simulator.m_ChangeManager.updateConfigNumber();
    }

    public void remoteUpdateMirrorStatus(byte[] localSAID, byte[] mirroredVolWWN,
            int localStatus, int remotePartnerStatus)
            throws ServiceException {
        // Unlike the other calls, the proxy is found directly by the volume WWN without first
        // resolving the volume.
        MirrorProxyVolume mirroredVolProxy = m_BundleManager.getMirrorProxyForVolWWN(mirroredVolWWN);
        if (mirroredVolProxy == null) {
            // we could not find the mirrored volume proxy referenced by the WWN
            throw new ServiceException(159);
        }
        else {
        	// check that the local SA ID matches the relationship's remote node
        	byte[] dualSaID = m_BundleManager.getRemoteVolumeFor(mirroredVolProxy.getRemoteVolRef()).getRemoteNodeWWN();
        	// On a match, both status objects of the proxy are changed in place.
        	if (!m_VolumeManager.byteArraysAreEqual(localSAID, dualSaID)) {
                throw new ServiceException(159);
        	}
        	else {
                // update the mirror statuses
                mirroredVolProxy.getLocalMirrorStatus().setValue(localStatus);
                mirroredVolProxy.getRemoteMirrorStatus().setValue(remotePartnerStatus);
            }
        }
        // increment config number
        m_Simulator.m_ChangeManager.updateConfigNumber();
    }
}
