/*
 * Exercises the RPC procedures that join an array to others, each test taking clients from
 * bound(n) in ServedArrays and reading return codes through rc, call and the reflective get and
 * with helpers. The mirroring test uses bound(0) as the local side and bound(2) as the remote
 * side. It activates mirroring, creates two mirrors to candidates the server offers, and changes
 * them. It then reads them back from both object graphs and removes everything again. The host
 * test adds clusters, hosts, ports and LUN mappings on bound(2) and compares label lists with the
 * graph taken before, so it checks only what it adds. The statistics test reads link status, SoC,
 * drive channel and SAS statistics on bound(1).
 */
package zaltevo.v1050api07.symbol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base.*;

import java.util.Arrays;

import org.junit.Test;

import zaltevo.v1050api07.jrpc.XDRType;
import zaltevo.v1050api07.jrpc.XDRvoid;

/**
 * The served procedures that join an array to others, called over RPC: remote mirroring between
 * the two arrays of one server, hosts and LUN mappings, iSCSI.
 */
public class ConnectivityProceduresTest extends ServedArrays {

    /**
     * Scans the mirror proxies of the high-level volume bundle for the one whose base volume is
     * this volume's ref. It returns null when the volume is not mirrored, so callers that
     * dereference the result fail with a NullPointerException instead of an assertion message.
     */
    static MirrorProxyVolume proxyOf(ObjectBundle graph, Volume base) {
        for (MirrorProxyVolume proxy : graph.getHighLevelVolBundle().getMirrorVol())
            if (proxy.getBaseVolume().equals(base.getVolumeRef()))
                return proxy;
        return null;
    }

    /** The proxy of the remote array's volume that a mirror candidate names. */
    static MirrorProxyVolume proxyOf(ObjectBundle remoteGraph, MirrorVolumeCandidate target) throws Exception {
        // The candidate's remoteVolWWN is compared with Arrays.equals, because equals on byte
        // arrays compares identity. The first volume whose world-wide name matches is handed to
        // the volume overload; null comes back when no volume or no proxy matches.
        for (Volume volume : remoteGraph.getVolume())
            if (Arrays.equals(volume.getWorldWideName(), (byte[]) get(target, "remoteVolWWN")))
                return proxyOf(remoteGraph, volume);
        return null;
    }

    /**
     * Returns the bare return code instead of asserting success, so the same helper checks both
     * accepted mirrors and the refusal with 158.
     */
    static int mirror(SYMbolAPIClientV1 client, Volume base, byte[] remoteNode, MirrorVolumeCandidate target) throws Exception {
        return rc(client, PROC_createMirror, with(new MirrorCreationDescriptor(), "baseVolume", base.getVolumeRef(),
                "remoteNodeWWN", remoteNode, "remoteVolWWN", get(target, "remoteVolWWN")));
    }

    @Test(timeout = 60000)
    public void remoteMirroringBetweenTwoArrays() throws Exception {
        SYMbolAPIClientV1 local = bound(0), remote = bound(2);
        // These graphs are the starting state: their volume refs are used throughout and the final
        // volume count is compared against them.
        ObjectBundle graph = local.getObjectGraph(), remoteGraph = remote.getObjectGraph();
        // The remote side's remote access ID serves as the remote node WWN in both the candidate
        // query and every createMirror call.
        byte[] remoteNode = remoteGraph.getSa().getRemoteAccessID();
        // Mistake: mirroring needs its repositories first.
        assertEquals(153, rc(local, PROC_activateMirroring));
        // A metadata volume on the first candidate returned by candidates(local, 1, -1, 1) is the
        // repository that lets activation succeed on the next call.
        assertEquals(1, rc(local, PROC_createMetadataVolume, with(new MetadataVolCreationDescriptor(),
                "candidate", candidates(local, 1, -1, 1)[0])));
        assertEquals(1, rc(local, PROC_activateMirroring));
        // The graph is fetched again because the one taken at the start predates activation.
        assertTrue(local.getObjectGraph().getSa().getRemoteMirroringActive());

        Volume first = volume(graph, "Human Resources"), second = volume(graph, "Manufacturing");
        MirrorVolumeCandidateList list = call(local, PROC_getVolumeListForMirroring, with(new MirrorCandidateDescriptor(),
                "baseVolume", first.getVolumeRef(), "remoteNodeWWN", remoteNode), new MirrorVolumeCandidateList());
        // The candidate list carries its own return code inside the structure, read here through
        // the reflective get.
        assertEquals(1, ((ReturnCode) get(list, "returnCode")).getValue());
        // The list records the remote configuration generation, which must equal the one the
        // remote client reports through getChangeState at this moment.
        assertEquals((int) remote.getChangeState(new ChangeQueryDescriptor()).getConfigGeneration(), get(list, "remoteCfgGeneration"));
        MirrorVolumeCandidate[] targets = (MirrorVolumeCandidate[]) get(list, "mirrorVolumeCandidate");
        // Two distinct targets are needed because each remote volume can be mirrored once, as the
        // 158 answer below shows.
        assertTrue(targets.length >= 2);
        assertEquals(1, mirror(local, first, remoteNode, targets[0]));
        assertEquals(1, mirror(local, second, remoteNode, targets[1]));
        // Mistake: a remote volume mirrored already.
        assertEquals(158, mirror(local, volume(graph, "Accounting"), remoteNode, targets[0]));
        ObjectBundle mirrored = local.getObjectGraph(), remoteMirrored = remote.getObjectGraph();
        // Each side now shows both mirrors, so creation on the local side also adds proxies in the
        // remote graph.
        assertEquals(2, mirrored.getHighLevelVolBundle().getMirrorVol().length);
        assertEquals(2, remoteMirrored.getHighLevelVolBundle().getMirrorVol().length);
        MirrorProxyVolume proxy = proxyOf(mirrored, first), other = proxyOf(mirrored, second);
        RemoteVolume partner = null;
        // The RemoteVolume whose ref equals the proxy's remote ref is its partner; if none
        // matches, partner stays null and the next line throws.
        for (RemoteVolume volume : mirrored.getHighLevelVolBundle().getRemoteVol())
            if (volume.getRemoteVolRef().equals(proxy.getRemoteVolRef()))
                partner = volume;
        assertArrayEquals(remoteNode, partner.getRemoteNodeWWN());
        assertArrayEquals((byte[]) get(targets[0], "remoteVolWWN"), partner.getRemoteVolWWN());
        // Role values before any change: local 0 and remote 1. After the role change below they
        // read 1 and 0.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(get(proxy, "localRole.value"), get(proxy, "remoteRole.value")));

        // Priority 4 is read back as the local priority once the graph is fetched again.
        assertEquals(1, rc(local, PROC_changeSynchronizationPriority, with(new MirrorSyncPriorityDescriptor(),
                "mirrorProxy", proxy.getMirrorProxyRef(), "syncPriority", new MirrorSyncPriority(4))));
        assertEquals(1, rc(local, PROC_roleChange, with(new MirrorRoleChangeDescriptor(),
                "mirrorProxy", proxy.getMirrorProxyRef(), "toRole", new MirrorProxyRole(1))));
        // Write mode goes to the second mirror only; its remote partner is then expected to show
        // the same mode 1.
        assertEquals(1, rc(local, PROC_changeMirrorWriteMode, with(new MirrorWriteModeDescriptor(),
                "mirrorProxy", other.getMirrorProxyRef(), "writeMode", new MirrorProxyWriteMode(1))));
        // After the suspend, the second mirror's local status is accepted as either 4 or 6.
        assertEquals(1, rc(local, PROC_suspendMirror, other.getMirrorProxyRef()));
        ObjectBundle changed = local.getObjectGraph();
        // Proxies are looked up again because the objects held so far carry the state from before
        // these calls.
        proxy = proxyOf(changed, first);
        other = proxyOf(changed, second);
        assertEquals(4, proxy.getLocalPriority().getValue());
        assertEquals(Arrays.asList(1, 0), Arrays.asList(get(proxy, "localRole.value"), get(proxy, "remoteRole.value")));
        assertEquals(1, other.getLocalWriteMode().getValue());
        assertTrue(Arrays.asList(4, 6).contains(other.getLocalMirrorStatus().getValue()));
        ObjectBundle remoteChanged = remote.getObjectGraph();
        // The remote proxies are found through the candidates' WWNs. The first partner now has
        // local role 0 after the swap, and the second keeps role 1.
        MirrorProxyVolume partnerProxy = proxyOf(remoteChanged, targets[0]), otherPartner = proxyOf(remoteChanged, targets[1]);
        assertEquals(Arrays.asList(0, 1), Arrays.asList(get(partnerProxy, "localRole.value"), get(otherPartner, "localRole.value")));
        assertEquals(1, otherPartner.getLocalWriteMode().getValue());
        // The second mirror is resumed before teardown, so both removals act on mirrors that are
        // not suspended.
        assertEquals(1, rc(local, PROC_resumeMirror, other.getMirrorProxyRef()));

        assertEquals(1, rc(local, PROC_removeMirror, proxy.getMirrorProxyRef()));
        assertEquals(1, rc(local, PROC_removeMirror, other.getMirrorProxyRef()));
        // Deactivation comes after both mirrors are removed. Afterwards neither side lists a
        // proxy, and the local volume count matches the starting graph.
        assertEquals(1, rc(local, PROC_deactivateMirroring));
        ObjectBundle after = local.getObjectGraph();
        assertEquals(0, after.getHighLevelVolBundle().getMirrorVol().length);
        assertEquals(0, remote.getObjectGraph().getHighLevelVolBundle().getMirrorVol().length);
        assertEquals(graph.getVolume().length, after.getVolume().length);
    }

    /** The ref of what a call that answers ReturnCodeWithRef made. */
    static SYMbolRef made(SYMbolAPIClientV1 client, int procedure, XDRType argument) throws Exception {
        // Requires return code 1 and returns the new object's ref, so a failed creation stops the
        // test at that call rather than at a later use of an empty ref.
        ReturnCodeWithRef made = call(client, procedure, argument, new ReturnCodeWithRef());
        assertEquals(1, made.getReturnCode().getValue());
        return made.getRef();
    }

    static SYMbolRefPair pair(SYMbolRef first, SYMbolRef second) throws Exception {
        return with(new SYMbolRefPair(), "firstRef", first, "secondRef", second);
    }

    /**
     * Concatenates each item's label followed by a semicolon, in array order. For example,
     * clusters labelled Group A and Group C give "Group A;Group C;". The comparisons below expect
     * new items to be appended after the existing ones.
     */
    static String labels(Object[] items) throws Exception {
        StringBuilder labels = new StringBuilder();
        for (Object item : items)
            labels.append(text(((UserAssignedLabel) get(item, "label")).getValue())).append(';');
        return labels.toString();
    }

    @Test(timeout = 60000)
    public void hostsHostGroupsPortsAndLunMappings() throws Exception {
        SYMbolAPIClientV1 client = bound(2);
        ObjectBundle before = client.getObjectGraph();
        StoragePoolBundle pool = before.getStoragePoolBundle();
        // Two clusters are created. Host 1 goes into Group A, while Host 2 starts without a
        // cluster.
        SYMbolRef groupA = made(client, PROC_createCluster, label("Group A"));
        SYMbolRef groupB = made(client, PROC_createCluster, label("Group B"));
        SYMbolRef host1 = made(client, PROC_createHost, with(new HostCreationDescriptor(), "label", label("Host 1"), "clusterRef", groupA));
        SYMbolRef host2 = made(client, PROC_createHost, with(new HostCreationDescriptor(), "label", label("Host 2")));
        // Mistake: a host name in use.
        assertEquals(57, call(client, PROC_createHost, with(new HostCreationDescriptor(), "label", label("Host 1")),
                new ReturnCodeWithRef()).getReturnCode().getValue());
        // Both ports belong to Host 1 and differ only in the last byte of their eight-byte port
        // names.
        SYMbolRef port1 = made(client, PROC_createHostPort, with(new HostPortCreationDescriptor(), "hostRef", host1,
                "label", label("Port 1"), "portName", new byte[] {0x21, 0, 0, 0, 0, 0, 0, 1}));
        SYMbolRef port2 = made(client, PROC_createHostPort, with(new HostPortCreationDescriptor(), "hostRef", host1,
                "label", label("Port 2"), "portName", new byte[] {0x21, 0, 0, 0, 0, 0, 0, 2}));

        // The renames turn Group B into Group C, Host 2 into Host 3 and Port 2 into Port 3. The
        // moves then place Host 3 in Group C and Port 3 on Host 3.
        assertEquals(1, rc(client, PROC_renameCluster, with(new SYMbolRefWithUAL(), "symbolRef", groupB, "label", label("Group C"))));
        assertEquals(1, rc(client, PROC_renameHost, with(new SYMbolRefWithUAL(), "symbolRef", host2, "label", label("Host 3"))));
        assertEquals(1, rc(client, PROC_renameHostPort, with(new HostPortRenameDescriptor(), "hostPortRef", port2, "label", label("Port 3"))));
        assertEquals(1, rc(client, PROC_moveHost, pair(host2, groupB)));
        assertEquals(1, rc(client, PROC_moveHostPort, pair(port2, host2)));
        assertEquals(1, rc(client, PROC_setHostPortType, with(new HostPortTypeUpdateDescriptor(), "hostPortRef", port1, "hostPortTypeIndex", 1)));
        ObjectBundle changed = client.getObjectGraph();
        StoragePoolBundle changedPool = changed.getStoragePoolBundle();
        // The expected lists are the starting labels plus the new, renamed ones in creation order.
        assertEquals(labels(pool.getCluster()) + "Group A;Group C;", labels(changedPool.getCluster()));
        assertEquals(labels(pool.getHost()) + "Host 1;Host 3;", labels(changedPool.getHost()));
        assertEquals(labels(pool.getHostPort()) + "Port 1;Port 3;", labels(changedPool.getHostPort()));
        Host[] hosts = changedPool.getHost();
        HostPort[] ports = changedPool.getHostPort();
        // The last host and the last port are the ones created last, host2 and port2. port1 is
        // second to last and carries the type index 1 set above.
        assertEquals(groupB, get(hosts[hosts.length - 1], "clusterRef"));
        assertEquals(host2, get(ports[ports.length - 1], "hostRef"));
        assertEquals(1, get(ports[ports.length - 2], "hostPortTypeIndex"));

        Volume first = volume(changed, "Human Resources"), second = volume(changed, "Manufacturing");
        // map1 gives the first volume LUN 5 on Host 1, and map2 gives the second volume LUN 6 on
        // Group A.
        SYMbolRef map1 = made(client, PROC_createLUNMapping, with(new LUNMappingCreationDescriptor(), "volumeRef", first.getVolumeRef(), "mapRef", host1, "lun", 5));
        SYMbolRef map2 = made(client, PROC_createLUNMapping, with(new LUNMappingCreationDescriptor(), "volumeRef", second.getVolumeRef(), "mapRef", groupA, "lun", 6));
        // The move sends map1 to Group C with LUN 7, so a query for that cluster returns exactly
        // this one mapping with the new LUN and the same volume.
        assertEquals(1, rc(client, PROC_moveLUNMapping, with(new LUNMappingUpdateDescriptor(), "lunMappingRef", map1, "mapRef", groupB, "lun", 7)));
        LUNMapping[] toGroupB = (LUNMapping[]) get(call(client, PROC_getLUNMappings, groupB, new LUNMappings()), "lunMapping");
        assertEquals(1, toGroupB.length);
        assertEquals(Arrays.asList(map1, 7, first.getVolumeRef()), Arrays.asList(toGroupB[0].getLunMappingRef(), toGroupB[0].getLun(), toGroupB[0].getVolumeRef()));
        // Moving a mapping keeps it, so the total is two more than at the start.
        assertEquals(pool.getLunMapping().length + 2, client.getObjectGraph().getStoragePoolBundle().getLunMapping().length);

        // After these deletions only Group A and Host 1 remain. Port 3 disappears with its host,
        // and map1 with its cluster, so the port labels and the mapping count return to their
        // starting values.
        assertEquals(1, rc(client, PROC_deleteLUNMapping, map2));
        assertEquals(1, rc(client, PROC_deleteHostPort, port1));
        assertEquals(1, rc(client, PROC_deleteHost, host2));
        assertEquals(1, rc(client, PROC_deleteCluster, groupB));
        StoragePoolBundle after = client.getObjectGraph().getStoragePoolBundle();
        assertEquals(labels(pool.getCluster()) + "Group A;", labels(after.getCluster()));
        assertEquals(labels(pool.getHost()) + "Host 1;", labels(after.getHost()));
        assertEquals(labels(pool.getHostPort()), labels(after.getHostPort()));
        assertEquals(pool.getLunMapping().length, after.getLunMapping().length);
    }

    /** The sum of the link error counters of the controllers, drives and ESMs. */
    static long linkErrors(RLSResults results) {
        // Six counters are added per device across controllers, drives and ESMs, summed into a
        // long.
        long sum = 0;
        for (RLSData[] devices : Arrays.asList(results.getControllers(), results.getDrives(), results.getEsms()))
            for (RLSData device : devices) {
                RLSCount count = device.getRlsCount();
                sum += count.getLinkFailureCount() + count.getLossOfSyncCount() + count.getLossOfSignalCount()
                        + count.getPrimSeqProtocolErr() + count.getInvalidXmitWord() + count.getInvalidCRCCount();
            }
        return sum;
    }

    static SocStatisticsReturned soc(SYMbolAPIClientV1 client, ControllerRef controller) throws Exception {
        // Issues SoC command 1 for the given controller and returns the whole answer, whose return
        // code callers read from inside it.
        return call(client, PROC_getSocErrorStatistics, with(new SocCommandDescriptor(), "command", new SocCommand(1),
                "localController", controller), new SocStatisticsReturned());
    }

    @Test(timeout = 60000)
    public void iscsiAndStatistics() throws Exception {
        SYMbolAPIClientV1 client = bound(1);
        ObjectBundle graph = client.getObjectGraph();
        // iSCSI: the DHCP and iSNS refreshes are answered; initiators, sessions and statistics are not modelled.
        assertEquals(1, rc(client, PROC_refreshIscsiDhcpParameters, new InterfaceRef()));
        assertEquals(1, rc(client, PROC_refreshIsnsServerLocation));

        RLSCommandDescriptor read = with(new RLSCommandDescriptor(), "command", new RLSCommand(1));
        // Two reads without a baseline must show the counters growing (first < second). After
        // setRLSBaseline, a third read must come in below the second, so counts are taken relative
        // to the new baseline.
        long first = linkErrors(call(client, PROC_getReadLinkStatus, read, new RLSResults()));
        long second = linkErrors(call(client, PROC_getReadLinkStatus, read, new RLSResults()));
        assertEquals(1, rc(client, PROC_setRLSBaseline));
        assertTrue(first < second);
        assertTrue(linkErrors(call(client, PROC_getReadLinkStatus, read, new RLSResults())) < second);

        // Every controller in the graph must answer with return code 1 and at least one SoC data
        // entry.
        for (Controller controller : graph.getController()) {
            SocStatisticsReturned statistics = soc(client, controller.getControllerRef());
            assertEquals(1, get(statistics, "returnCode.value"));
            assertTrue(((SocData[]) get(statistics, "socStatistics.socData")).length > 0);
        }
        // Mistake: a controller that the array does not have.
        SocStatisticsReturned none = soc(client, with(new ControllerRef(), "refToken", new byte[20]));
        // The call itself completes; the refusal is the return code 2 inside the answer, which
        // then holds no SoC data.
        assertEquals(2, get(none, "returnCode.value"));
        assertEquals(0, ((SocData[]) get(none, "socStatistics.socData")).length);
        assertEquals(1, rc(client, PROC_clearSocErrorStatistics, graph.getController()[0].getControllerRef()));

        DriveChannelList channels = call(client, PROC_getDriveChannelStatistics, new XDRvoid(), new DriveChannelList());
        // Drive channel statistics hold one entry per drive channel listed in the storage array.
        assertEquals(graph.getSa().getDriveChannels().length, ((DriveChannel[]) get(channels, "driveChannels")).length);
        assertEquals(1, rc(client, PROC_clearDriveChannelStatistics));
        // SAS statistics report success through the return code inside the returned structure.
        assertEquals(1, call(client, PROC_getSasErrorStatistics, new XDRvoid(), new SasStatisticsReturned()).getReturnCode().getValue());
        assertEquals(1, rc(client, PROC_clearSasErrorStatistics));
    }
}
