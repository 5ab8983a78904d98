/*
 * Calls the storage procedures of the served arrays over RPC. Each test binds its own clients
 * through the inherited helpers and checks every result by reading the object graph again. The
 * server and its two arrays live for the whole class, so the tests that create volumes, groups,
 * snapshots or copies compare counts against a graph read at their start, and delete what they
 * made before that final comparison. Procedures are called by number through rc or call. Argument
 * fields with no setter are filled by name through with, and results with no getter are read
 * through get.
 */
package zaltevo.v1050api07.symbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import zaltevo.v1050api07.jrpc.XDRvoid;

/**
 * The served procedures on an array's storage, called over RPC: graph and event log reads,
 * volume groups and volumes, hot spares and drive failure, snapshots, volume copies.
 */
public class StorageProceduresTest extends ServedArrays {

    /** getChangeState's argument with a wait; the type has no setter for it. */
    static ChangeQueryDescriptor waitFor(long lastKnown, int seconds) throws Exception {
        // maxWait is set by name because the type has no setter for it, while the last known
        // generation has one.
        ChangeQueryDescriptor query = with(new ChangeQueryDescriptor(), "maxWait", seconds);
        query.getLastKnown().setConfigGeneration(lastKnown);
        return query;
    }

    @Test(timeout = 60000)
    public void graphAndEventLogReadsAndChangeStateWaitsForAChange() throws Exception {
        // Two connections to controller 2: one waits on the change state while the other makes the
        // change from a thread.
        final SYMbolAPIClientV1 client = bound(2), other = bound(2);
        assertEquals(50, client.getObjectGraph().getDrive().length);
        MelExtent extent = client.getMelExtent();
        // The extent just read covers the whole log, so its ending sequence number is that of the
        // last entry returned.
        MelEntry[] all = client.getMelEntries(extent).getEvents();
        assertEquals(extent.getEndingSeqNum(), all[all.length - 1].getSequenceNumber());
        // An extent running from the second-to-last entry's number to the end asks for exactly two
        // entries, the later of them the newest.
        MelExtent lastTwo = with(new MelExtent(), "startingSeqNum", (long) all[all.length - 2].getSequenceNumber(),
                "endingSeqNum", extent.getEndingSeqNum());
        MelEntry[] two = client.getMelEntries(lastTwo).getEvents();
        assertEquals(2, two.length);
        assertEquals(extent.getEndingSeqNum(), two[1].getSequenceNumber());

        // A plain query with no wait set gives the current generation to wait from.
        long generation = client.getChangeState(new ChangeQueryDescriptor()).getConfigGeneration();
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    // The rename goes through the other connection a second after the wait has
                    // begun, so the waiting call is woken by a change it did not make.
                    rc(other, PROC_setSAUserLabel, label("Woken"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }.start();
        long start = System.currentTimeMillis();
        // Waiting from generation returns a newer one. Finishing well inside the 30-second wait
        // shows that it returned on the change rather than on timeout.
        assertTrue(client.getChangeState(waitFor(generation, 30)).getConfigGeneration() > generation);
        assertTrue(System.currentTimeMillis() - start < 20000);
        assertEquals("Woken", text(client.getObjectGraph().getSa().getSaData().getStorageArrayLabel().getValue()));

        // Mistake: a stale generation; the change it missed is answered at once.
        start = System.currentTimeMillis();
        client.getChangeState(waitFor(generation, 30));
        assertTrue(System.currentTimeMillis() - start < 5000);
    }

    @Test(timeout = 90000)
    public void volumeGroupsAndVolumes() throws Exception {
        // Works on the array of controllers 2 and 3; before is the graph that the final counts are
        // compared with.
        SYMbolAPIClientV1 client = bound(2);
        ObjectBundle before = client.getObjectGraph();
        // Selection 3 with RAID 5 and no security gives candidates by drive count; the first of
        // them starts the new group.
        VolumeCandidate[] fromDrives = candidates(client, 3, 5, 1);
        assertTrue(fromDrives.length >= 2);
        // Alpha gets 1 GiB (1L << 30 = 1073741824 bytes) in a new group labelled New group;
        // creation takes the manager from the first controller in before.
        assertEquals(1, rc(client, PROC_createVolume, creation(fromDrives[0], "Alpha", "New group", 1L << 30, before)));
        VolumeGroup group = group(client.getObjectGraph(), "New group");
        VolumeCandidate inGroup = null;
        // Among the free extent candidates, keeps one whose free extent lies in the new group,
        // matched through the graph's free extents; if several do, the last wins.
        for (VolumeCandidate candidate : candidates(client, 1, 5, 1))
            for (FreeExtent extent : client.getObjectGraph().getFreeExtent())
                if (extent.getFreeExtentRef().equals(candidate.getFreeExtentRef()) && extent.getVolumeGroupRef().equals(group.getVolumeGroupRef()))
                    inGroup = candidate;
        // Beta is placed in that extent, so it joins New group instead of forming a group.
        assertEquals(1, rc(client, PROC_createVolume, creation(inGroup, "Beta", "", 1L << 30, before)));
        // Mistake: a name in use.
        assertEquals(57, rc(client, PROC_createVolume, creation(inGroup, "Alpha", "", 1L << 30, before)));
        ObjectBundle created = client.getObjectGraph();
        // Two volumes and only one group more than at the start confirm that creating Beta made no
        // new group.
        assertEquals(before.getVolume().length + 2, created.getVolume().length);
        assertEquals(before.getVolumeGroup().length + 1, created.getVolumeGroup().length);
        Volume alpha = volume(created, "Alpha"), beta = volume(created, "Beta");
        assertEquals(group.getVolumeGroupRef(), beta.getVolumeGroupRef());

        // Each update sets its descriptor's fields by name and must answer 1; the results are read
        // back together further down.
        assertEquals(1, rc(client, PROC_setVolumeUserLabel, with(new VolumeLabelUpdateDescriptor(),
                "volumeRef", alpha.getVolumeRef(), "label", label("Gamma"))));
        assertEquals(1, rc(client, PROC_setVolumeGroupUserLabel, with(new VolumeGroupLabelUpdateDescriptor(),
                "volumeGroupRef", group.getVolumeGroupRef(), "label", label("Renamed group"))));
        assertEquals(1, rc(client, PROC_setVolumeCacheParams, with(new VolumeCacheParamsUpdateDescriptor(),
                "volumeRef", beta.getVolumeRef(), "readCacheEnable", false, "writeCacheEnable", true, "readAheadMultiplier", 4)));
        // Ownership goes to the controller that the call is sent to.
        ControllerRef second = created.getController()[1].getControllerRef();
        // bound(3) reaches the second controller of the same array, which is also named as the
        // manager.
        assertEquals(1, rc(bound(3), PROC_assignVolumeOwnership, with(new VolumeOwnershipUpdateDescriptor(),
                "volumeRef", beta.getVolumeRef(), "manager", second)));
        // Segment sizing runs on its own at the fastest priority; expansion waits for it.
        assertEquals(1, rc(client, PROC_setVolumeParams, with(new VolumeParamsUpdateDescriptor(), "volumeRef", beta.getVolumeRef(), "reconPriority", 0)));
        // The new segment size, 131072, is twice the 65536 that creation gave Beta.
        assertEquals(1, rc(client, PROC_startVolumeSegmentSizing, with(new VolumeSegmentSizingDescriptor(),
                "volumeRef", beta.getVolumeRef(), "newSegmentSize", 131072)));
        // Mistake: a defrag of the group while the sizing runs.
        assertEquals(21, rc(client, PROC_startVolumeGroupDefrag, group.getVolumeGroupRef()));
        VolumeExpansionDescriptor expansion = with(new VolumeExpansionDescriptor(), "volumeRef", alpha.getVolumeRef(), "newCapacity", 2L << 30);
        // Alpha's expansion to 2 GiB (2L << 30) is refused with 21 while Beta's sizing runs in the
        // same group.
        assertEquals(21, rc(client, PROC_startVolumeExpansion, expansion));
        // Retries each second until the answer is no longer 21; that last call is the one that
        // starts the expansion, and its answer is not checked.
        while (rc(client, PROC_startVolumeExpansion, expansion) == 21)
            Thread.sleep(1000);
        ObjectBundle changed = client.getObjectGraph();
        Volume gamma = volume(changed, "Gamma");
        beta = volume(changed, "Beta");
        // Alpha, now labelled Gamma, keeps its ref through the rename and the expansion.
        assertEquals(alpha.getVolumeRef(), gamma.getVolumeRef());
        assertEquals(2L << 30, gamma.getCapacity());
        assertEquals("Renamed group", text(group(changed, "Renamed group").getLabel().getValue()));
        // get follows the path from cache to each field, since the cache settings are read without
        // getters.
        assertEquals(Arrays.asList(false, true, 4), Arrays.asList(get(beta, "cache.readCacheEnable"),
                get(beta, "cache.writeCacheEnable"), get(beta, "cache.readAheadMultiplier")));
        assertEquals(second, beta.getCurrentManager());
        assertEquals(131072, beta.getSegmentSize());

        // Automatic configuration, one group of the first candidate and no spare: its volume keeps
        // the read-ahead that the configuration gives it (0).
        AutoConfigCandidate auto = call(client, PROC_getAutoConfigCandidates, new AutoConfigTemplateList(),
                new AutoConfigCandidateList()).getAutoConfigCandidate()[0];
        // Trims the first automatic candidate to no hot spare and to its first group summary only,
        // then submits it alone.
        auto.getAutoConfigSummary().setHotSpareCount(0);
        auto.getAutoConfigSummary().setVolumeGroupSummary(Arrays.copyOf(auto.getAutoConfigSummary().getVolumeGroupSummary(), 1));
        assertEquals(1, rc(client, PROC_createAutoConfig, with(new AutoConfigCandidateList(),
                "autoConfigCandidate", new AutoConfigCandidate[] {auto})));
        // Vol0 is the label the test expects the automatic configuration to give its volume.
        Volume configured = volume(client.getObjectGraph(), "Vol0");
        assertEquals(0, get(configured, "cache.readAheadMultiplier"));
        // Deleted at once, so that the counts at the end can match before.
        assertEquals(1, rc(client, PROC_deleteVolume, configured.getVolumeRef()));

        // Deleting the last volume of a group deletes the group.
        assertEquals(1, rc(client, PROC_deleteVolume, gamma.getVolumeRef()));
        // Gamma is already gone, so Beta is the group's last volume and deleting it also removes
        // the renamed group.
        assertEquals(1, rc(client, PROC_deleteVolume, beta.getVolumeRef()));
        ObjectBundle after = client.getObjectGraph();
        // Volume and group counts equal those at the start, so later tests find the same counts.
        assertEquals(before.getVolume().length, after.getVolume().length);
        assertEquals(before.getVolumeGroup().length, after.getVolumeGroup().length);
        // Mistake: refs of the deleted volume and group.
        assertEquals(34, rc(client, PROC_startVolumeExpansion, expansion));
        // Reuses the expansion descriptor built before Gamma was deleted, and the ref of the group
        // removed with Beta.
        assertEquals(33, rc(client, PROC_importVolumeGroup, group.getVolumeGroupRef()));
    }

    static List<Object> hotSpareCandidates(SYMbolAPIClientV1 client, int driveType) throws Exception {
        List<Object> refs = new ArrayList<Object>();
        // The drive type is the argument. The list's candidates are read by field name, and each
        // one contributes its drive ref.
        HotSpareCandidateList list = call(client, PROC_getHotSpareCandidates, new PhysicalDriveType(driveType), new HotSpareCandidateList());
        for (Object candidate : (Object[]) get(list, "hotSpareCandidate"))
            refs.add(get(candidate, "driveRef"));
        return refs;
    }

    @Test(timeout = 60000)
    public void hotSparesAndDriveFailure() throws Exception {
        // Works on the array of controllers 0 and 1; the test relies on every later graph listing
        // the drives at the same indexes.
        SYMbolAPIClientV1 client = bound(0);
        ObjectBundle before = client.getObjectGraph();
        Drive[] drive = before.getDrive();
        // Type 2 offers drives 25 and 26 as spare candidates; type 0 offers none.
        assertTrue(hotSpareCandidates(client, 2).containsAll(Arrays.asList(drive[25].getDriveRef(), drive[26].getDriveRef())));
        assertEquals(0, hotSpareCandidates(client, 0).size());
        // Drives 25 to 29 are free and of one type.
        createOn(client, before, 1, "Delta", "Spared", drive[27].getDriveRef(), drive[28].getDriveRef(), drive[29].getDriveRef());
        // Delta's RAID 5 group takes drives 27 to 29, leaving 25 and 26 free to become spares.
        VolumeGroupRef group = group(client.getObjectGraph(), "Spared").getVolumeGroupRef();
        // Both are assigned and then 26 is taken back, so only 25 stays a spare.
        assertEquals(1, rc(client, PROC_assignSpecificDrivesAsHotSpares, drives(drive[25].getDriveRef(), drive[26].getDriveRef())));
        assertEquals(1, rc(client, PROC_deassignDrivesAsHotSpares, drives(drive[26].getDriveRef())));
        drive = client.getObjectGraph().getDrive();
        // The spare is no longer available, while the released drive is available again.
        assertEquals(Arrays.asList(true, false, false, true), Arrays.asList(drive[25].getHotSpare(), drive[25].getAvailable(),
                drive[26].getHotSpare(), drive[26].getAvailable()));

        // A failed drive is spared and rebuilt on the spare.
        assertEquals(1, rc(client, PROC_setDriveToFailed, drive[28].getDriveRef()));
        // After drive 28 fails, the graph shows it with status 2, and spare 25 recorded as
        // standing for 28, placed in the group with status 3. The group's state and the volume's
        // status and action take the values the test expects.
        ObjectBundle failed = client.getObjectGraph();
        drive = failed.getDrive();
        assertEquals(2, drive[28].getStatus().getValue());
        assertEquals(drive[28].getDriveRef(), drive[25].getSparedForDriveRef());
        assertEquals(group, drive[25].getCurrentVolumeGroupRef());
        assertEquals(3, drive[25].getStatus().getValue());
        assertEquals(Arrays.asList(5, 2, 4), Arrays.asList(group(failed, "Spared").getState().getValue(),
                volume(failed, "Delta").getStatus().getValue(), volume(failed, "Delta").getAction().getValue()));
        // Mistake: a spare in use stays.
        assertEquals(2, rc(client, PROC_deassignDrivesAsHotSpares, drives(drive[25].getDriveRef())));

        // The replacement joins the group and rebuilds; the spare returns to the pool.
        assertEquals(1, rc(client, PROC_replaceDrive, with(new DriveReplacementDescriptor(),
                "driveToReplace", drive[28].getDriveRef(), "replacementDrive", drive[26].getDriveRef())));
        // Drive 26 replaces 28, joins the group and takes status 3.
        drive = client.getObjectGraph().getDrive();
        assertEquals(group, drive[26].getCurrentVolumeGroupRef());
        assertEquals(3, drive[26].getStatus().getValue());
        // Drive 28 was still free in before, so its fields there give the values a free drive
        // carries: 28 returns to them, and 25 loses its spared-for ref yet stays a hot spare.
        Drive free = before.getDrive()[28];
        assertEquals(free.getCurrentVolumeGroupRef(), drive[28].getCurrentVolumeGroupRef());
        assertEquals(free.getSparedForDriveRef(), drive[25].getSparedForDriveRef());
        assertTrue(drive[25].getHotSpare());
    }

    /** A ref that names no drive of the array is refused with a return code. */
    @Test(timeout = 60000)
    public void unknownDriveIsRefused() throws Exception {
        SYMbolAPIClientV1 client = bound(0);
        // A token of 20 identical bytes, which the test expects no drive of the array to carry.
        DriveRef unknown = new DriveRef();
        byte[] token = new byte[20];
        Arrays.fill(token, (byte) 9);
        unknown.setRefToken(token);
        // The two procedures refuse it with different codes: 2 for a single drive ref and 4 for a
        // drive list.
        assertEquals(2, rc(client, PROC_setDriveToOptimal, unknown));
        assertEquals(4, rc(client, PROC_reprovisionDrive, drives(unknown)));
    }

    static SnapshotVolume[] snapshots(SYMbolAPIClientV1 client) throws Exception {
        // Reads a fresh graph on each call.
        return client.getObjectGraph().getHighLevelVolBundle().getSnapshotVol();
    }

    /** A snapshot of base, its repository on the first free extent. */
    static int snapshot(SYMbolAPIClientV1 client, Volume base, String label, String repository) throws Exception {
        // The repository takes the first free extent candidate of any RAID level (-1) without
        // security, at 100 MiB (100L << 20 = 104857600 bytes).
        return rc(client, PROC_createSnapshot, with(new SnapshotCreationDescriptor(), "baseVolume", base.getVolumeRef(),
                "candidate", candidates(client, 1, -1, 1)[0], "repositoryCapacity", 100L << 20,
                "snapshotLabel", label(label), "repositoryLabel", label(repository)));
    }

    @Test(timeout = 60000)
    public void snapshots() throws Exception {
        SYMbolAPIClientV1 client = bound(2);
        ObjectBundle before = client.getObjectGraph();
        // Existing snapshots are counted so that the new ones can be found by index after them.
        int snapshots = before.getHighLevelVolBundle().getSnapshotVol().length;
        assertEquals(1, snapshot(client, volume(before, "Accounting"), "Accounting 1", "Accounting R1"));
        assertEquals(1, snapshot(client, volume(before, "Engineering"), "Engineering 1", "Engineering R1"));
        // Mistake: a repository name in use.
        assertEquals(57, snapshot(client, volume(before, "Engineering"), "Engineering 2", "Accounting R1"));
        ObjectBundle created = client.getObjectGraph();
        SnapshotVolume[] snaps = created.getHighLevelVolBundle().getSnapshotVol();
        assertEquals(snapshots + 2, snaps.length);
        // The test relies on new snapshots being appended in creation order, so Accounting 1 sits
        // at index snapshots and Engineering 1 after it; the refused third one adds nothing.
        SnapshotVolume accounting = snaps[snapshots], engineering = snaps[snapshots + 1];
        assertEquals("Engineering 1", text(engineering.getLabel().getValue()));
        assertEquals(volume(before, "Engineering").getVolumeRef(), engineering.getBaseVolume());
        // The repository appears in the graph as a volume named by its repository label.
        assertEquals(volume(created, "Engineering R1").getVolumeRef(), engineering.getRepositoryVolume());

        // Disabling gives status 3 and recreating gives status 1, read each time at the same
        // index.
        assertEquals(1, rc(client, PROC_disableSnapshot, accounting.getSnapshotRef()));
        assertEquals(3, snapshots(client)[snapshots].getStatus().getValue());
        assertEquals(1, rc(client, PROC_recreateSnapshot, with(new SnapshotParamsUpdateDescriptor(), "snapRef", accounting.getSnapshotRef())));
        assertEquals(1, snapshots(client)[snapshots].getStatus().getValue());

        assertEquals(1, rc(client, PROC_deleteSnapshot, accounting.getSnapshotRef()));
        assertEquals(1, rc(client, PROC_deleteSnapshot, engineering.getSnapshotRef()));
        ObjectBundle after = client.getObjectGraph();
        assertEquals(snapshots, after.getHighLevelVolBundle().getSnapshotVol().length);
        // Volume counts match too, so deleting the snapshots also removed their repository
        // volumes.
        assertEquals(before.getVolume().length, after.getVolume().length);
    }

    static List<SYMbolRef> candidateRefs(VolumeCopyCandidateList list) throws Exception {
        // Fails the test unless the list was answered with 1; the candidates are then read by
        // field name and their volume refs collected.
        assertEquals(1, list.getReturnCode().getValue());
        List<SYMbolRef> refs = new ArrayList<SYMbolRef>();
        for (VolumeCopyCandidate candidate : (VolumeCopyCandidate[]) get(list, "volumeCopyCandidate"))
            refs.add((SYMbolRef) get(candidate, "volumeRef"));
        return refs;
    }

    /** Establishes a copy from source to target, each offered as a candidate, and returns its ref. */
    static VolumeCopyRef copy(SYMbolAPIClientV1 client, Volume source, Volume target) throws Exception {
        // Both checks must pass before establishing: the source must be among the source
        // candidates, and the target among the candidates for that source.
        assertTrue(candidateRefs(call(client, PROC_getVolumeCopySourceCandidates, new XDRvoid(), new VolumeCopyCandidateList()))
                .contains(source.getVolumeRef()));
        assertTrue(candidateRefs(call(client, PROC_getVolumeCopyTargetCandidates, source.getVolumeRef(), new VolumeCopyCandidateList()))
                .contains(target.getVolumeRef()));
        // The answer carries a return code and a generic ref to the new copy.
        ReturnCodeWithRef established = call(client, PROC_establishVolumeCopy, with(new VolumeCopyCreationDescriptor(),
                "sourceVolume", source.getVolumeRef(), "targetVolume", target.getVolumeRef()), new ReturnCodeWithRef());
        assertEquals(1, established.getReturnCode().getValue());
        // The token is put into a VolumeCopyRef, so it can be passed to the copy procedures and
        // compared with getVolcopyRef in copyOf.
        return with(new VolumeCopyRef(), "refToken", established.getRef().getRefToken());
    }

    static VolumeCopy copyOf(ObjectBundle graph, VolumeCopyRef ref) {
        // Linear search by ref; null when the graph has no such copy.
        for (VolumeCopy copy : graph.getHighLevelVolBundle().getVolumeCopy())
            if (copy.getVolcopyRef().equals(ref))
                return copy;
        return null;
    }

    @Test(timeout = 60000)
    public void volumeCopies() throws Exception {
        // Works on the array of controllers 2 and 3, copying between its own volumes.
        SYMbolAPIClientV1 client = bound(3);
        ObjectBundle before = client.getObjectGraph();
        VolumeCopyRef first = copy(client, volume(before, "Human Resources"), volume(before, "Accounting"));
        VolumeCopyRef second = copy(client, volume(before, "Manufacturing"), volume(before, "Engineering"));
        // Both copies start; starting the first again is refused with 197.
        assertEquals(1, rc(client, PROC_startVolumeCopy, first));
        assertEquals(1, rc(client, PROC_startVolumeCopy, second));
        // Mistake: a copy that runs already.
        assertEquals(197, rc(client, PROC_startVolumeCopy, first));
        assertEquals(1, rc(client, PROC_setVolumeCopyParams, with(new VolumeCopyParamsUpdateDescriptor(),
                "volCopyRef", second, "copyPriority", new VolumeCopyPriority(4))));
        assertEquals(1, rc(client, PROC_stopVolumeCopy, first));
        ObjectBundle copying = client.getObjectGraph();
        // Two copies more than at the start. The stopped first copy shows status 3, and the
        // second, still started, shows status 1 and priority 4.
        assertEquals(before.getHighLevelVolBundle().getVolumeCopy().length + 2, copying.getHighLevelVolBundle().getVolumeCopy().length);
        assertEquals(3, copyOf(copying, first).getStatus().getValue());
        assertEquals(1, copyOf(copying, second).getStatus().getValue());
        assertEquals(4, copyOf(copying, second).getCopyPriority().getValue());
        assertEquals(volume(before, "Engineering").getVolumeRef(), copyOf(copying, second).getTargetVolume());

        assertEquals(1, rc(client, PROC_removeVolumeCopy, first));
        assertEquals(1, rc(client, PROC_removeVolumeCopy, second));
        // Removing both brings the copy count back to that of before.
        assertEquals(before.getHighLevelVolBundle().getVolumeCopy().length, client.getObjectGraph().getHighLevelVolBundle().getVolumeCopy().length);
    }
}
