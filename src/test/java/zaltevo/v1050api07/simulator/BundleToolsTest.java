/*
 * Runs each bundle builder as a program of its own in a child JVM, reads back the serialized
 * bundle it writes into the temporary folder, and checks the counts, labels and references in it.
 * The XML test calls CreateBundleFromXML directly, writes its file, and reads it back through the
 * same path. The last two tests build the basic bundle in process and drive SPoolServices' mapping
 * and cluster checks against it. run returns the tool's exit code, and read checks the file's
 * layout and that the bundle encodes. The small lookups match objects by decoded label text and
 * relate them by comparing refs.
 */
package zaltevo.v1050api07.simulator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.symbol.Cluster;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.LUNMapping;
import zaltevo.v1050api07.symbol.LUNMappingCreationDescriptor;
import zaltevo.v1050api07.symbol.MelEntryList;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.StoragePoolBundle;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.UserAssignedLabel;
import zaltevo.v1050api07.symbol.Volume;
import zaltevo.v1050api07.symbol.VolumeGroup;

/**
 * Each bundle tool runs as its README command does, in a child JVM (CreateCustomBundle ends with
 * System.exit on errors) whose working directory is a temporary folder; the file it writes is
 * read back as ArraySimulator.loadObjectBundle reads it.
 */
public class BundleToolsTest {
    /**
     * A fresh folder for each test, so one tool's output file can never satisfy another test's
     * read.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Builds the command from this JVM's own java binary and class path, so the child sees the
     * same classes. The tool is named by its simple class name in this package, and args follow it
     * as the tool's own arguments.
     */
    private int run(String tool, String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"),
                "zaltevo.v1050api07.simulator." + tool));
        command.addAll(Arrays.asList(args));
        // The temporary folder is the working directory, which is where the tools' relative output
        // names land and where read looks. Stdout and stderr go together into output.txt there, so
        // the child never blocks on a full pipe and its messages stay readable after a failure.
        // waitFor returns the exit code.
        Process process = new ProcessBuilder(command).directory(dir.getRoot())
                .redirectErrorStream(true).redirectOutput(new File(dir.getRoot(), "output.txt"))
                .start();
        return process.waitFor();
    }

    /** The bundle file: an ObjectBundle, then a MelEntryList; the bundle encodes for the wire. */
    private ObjectBundle read(String fileName) throws Exception {
        // Reads in the order the file was written; a missing MelEntryList or the wrong object type
        // fails with an EOFException or a ClassCastException rather than an assertion.
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir.getRoot(), fileName)));
        try {
            ObjectBundle bundle = (ObjectBundle) in.readObject();
            assertNotNull((MelEntryList) in.readObject());
            // getObjectGraph sends the bundle as it is: every field must encode.
            bundle.xdrEncode(new XDROutputStream());
            return bundle;
        } finally {
            // Closed in finally, so a failed assertion does not leave the file open.
            in.close();
        }
    }

    /**
     * Labels are stored encoded; decoding them is what lets the lookups below match plain strings.
     */
    private static String text(UserAssignedLabel label) {
        return UnicodeTranslator.getString(label.getValue());
    }

    /**
     * Keeps the order of getVolume, so an index into this list is also an index into the bundle's
     * volume array.
     */
    private static List<String> volumeLabels(ObjectBundle bundle) {
        List<String> labels = new ArrayList<String>();
        for (Volume volume : bundle.getVolume())
            labels.add(text(volume.getLabel()));
        return labels;
    }

    /**
     * Returns the first host whose label matches; failing with the label names the missing host
     * instead of handing back a null that fails later.
     */
    private static Host host(StoragePoolBundle pool, String label) {
        for (Host host : pool.getHost())
            if (text(host.getLabel()).equals(label))
                return host;
        throw new AssertionError("no host " + label);
    }

    /**
     * The same lookup for clusters, where the first match wins.
     */
    private static Cluster cluster(StoragePoolBundle pool, String label) {
        for (Cluster cluster : pool.getCluster())
            if (text(cluster.getLabel()).equals(label))
                return cluster;
        throw new AssertionError("no cluster " + label);
    }

    /**
     * Counts the host ports whose host ref equals the host's under symbolRefsEquals; in the basic
     * graph, Cygnus owns 2 of the 5 ports.
     */
    private static int portsOf(StoragePoolBundle pool, Host host) {
        int count = 0;
        for (HostPort port : pool.getHostPort())
            if (BundleManager.symbolRefsEquals(host.getHostRef(), port.getHostRef()))
                count++;
        return count;
    }

    /**
     * A host is in a cluster when the host's cluster ref matches the cluster's own ref.
     */
    private static boolean inCluster(Host host, Cluster cluster) {
        return BundleManager.symbolRefsEquals(cluster.getClusterRef(), host.getClusterRef());
    }

    @Test
    public void basicGraphHoldsClustersHostsPortsAndMappings() throws Exception {
        // Run without arguments, the tool writes BasicGraph.dat into the working directory.
        assertEquals(0, run("CreateBasicObjectBundle"));
        ObjectBundle bundle = read("BasicGraph.dat");
        StoragePoolBundle pool = bundle.getStoragePoolBundle();

        assertEquals(2, pool.getCluster().length);
        Cluster backup = cluster(pool, "BackupHosts");
        assertTrue(inCluster(host(pool, "Cygnus"), backup));
        assertTrue(inCluster(host(pool, "Killian"), cluster(pool, "MainHosts")));
        assertEquals(2, portsOf(pool, host(pool, "Cygnus")));
        assertEquals(5, pool.getHostPort().length);

        // Mappings are checked by position: 0 maps to the BackupHosts cluster with the cluster
        // type, 1 to the default group, and 2 to host Stargate at LUN 2. The fourth mapping is
        // only counted.
        LUNMapping[] mappings = pool.getLunMapping();
        assertEquals(4, mappings.length);
        assertTrue(BundleManager.symbolRefsEquals(backup.getClusterRef(), mappings[0].getMapRef()));
        assertEquals(SPoolServices.MAPPING_TYPE_CLUSTER, mappings[0].getType().getValue());
        assertEquals(SPoolServices.MAPPING_TYPE_DEFAULT_GROUP, mappings[1].getType().getValue());
        assertTrue(BundleManager.symbolRefsEquals(host(pool, "Stargate").getHostRef(), mappings[2].getMapRef()));
        assertEquals(2, mappings[2].getLun());
        // The array lists as many host port types as SPoolServices.getHostPortTypes returns.
        assertEquals(SPoolServices.getHostPortTypes().length, bundle.getSa().getHostPortType().length);
    }

    @Test
    public void volumes2048BundleHas2048Volumes() throws Exception {
        assertEquals(0, run("Create2048Bundle"));
        ObjectBundle bundle = read("Volumes2048Bundle.dat");
        assertEquals(2048, bundle.getVolume().length);
        // Both counts are pinned, so a build that spread the 2048 volumes over a different number
        // of groups fails too.
        assertEquals(16, bundle.getVolumeGroup().length);
    }

    @Test
    public void iconTestGraphHoldsItsVolumes() throws Exception {
        assertEquals(0, run("CreateIconTestObjectBundle"));
        ObjectBundle bundle = read("IconTestGraph.dat");
        // containsAll lets the bundle hold more volumes than these four named ones.
        assertTrue(volumeLabels(bundle).containsAll(Arrays.asList("Icon Test", "Bob", "Fred", "Jose")));
        assertEquals(4, bundle.getStoragePoolBundle().getHost().length);
    }

    /** Tray 0's drives are given the third volume group, whose ref object they share. */
    @Test
    public void iconTestThirdVolumeGroupKeepsItsRef() throws Exception {
        assertEquals(0, run("CreateIconTestObjectBundle"));
        // Checked on the file read back, so the ref must survive serialization as well as the
        // build.
        VolumeGroup third = read("IconTestGraph.dat").getVolumeGroup()[2];
        assertFalse(BundleManager.isNullSYMbolRef(third.getVolumeGroupRef()));
    }

    @Test
    public void largeConfigGraphHoldsItsTraysAndClusters() throws Exception {
        assertEquals(0, run("CreateLargeConfigObjectBundle"));
        ObjectBundle bundle = read("LargeConfigGraph.dat");
        // The large configuration has 20 trays and one snapshot volume, and Cygnus sits in cluster
        // LSI2 here rather than BackupHosts.
        assertEquals(20, bundle.getTray().length);
        StoragePoolBundle pool = bundle.getStoragePoolBundle();
        assertTrue(inCluster(host(pool, "Cygnus"), cluster(pool, "LSI2")));
        assertEquals(1, bundle.getHighLevelVolBundle().getSnapshotVol().length);
    }

    /** 5884_default.properties: two volume groups, a snapshot, one host group and two hosts. */
    @Test
    public void customBundleFollowsTheDefaultProperties() throws Exception {
        // Run without an argument, the tool builds 5884_default and writes 5884_default.dat, the
        // file read here.
        assertEquals(0, run("CreateCustomBundle"));
        ObjectBundle bundle = read("5884_default.dat");
        List<String> groups = new ArrayList<String>();
        for (VolumeGroup group : bundle.getVolumeGroup())
            groups.add(text(group.getLabel()));
        // containsAll together with size 2 means exactly the groups 1 and 2, in any order.
        assertTrue(groups.containsAll(Arrays.asList("1", "2")) && groups.size() == 2);
        assertTrue(volumeLabels(bundle).containsAll(Arrays.asList("Data", "Logs", "Mail", "Repository0")));
        assertEquals(1, bundle.getHighLevelVolBundle().getSnapshotVol().length);

        // Mailhost belongs to the Exchange host group and has two ports, and there are three LUN
        // mappings in all.
        StoragePoolBundle pool = bundle.getStoragePoolBundle();
        Host mailhost = host(pool, "Mailhost");
        assertTrue(inCluster(mailhost, cluster(pool, "Exchange")));
        assertEquals(2, portsOf(pool, mailhost));
        assertEquals(3, pool.getLunMapping().length);
    }

    /** Both snapshots of shared_repository_group.properties put their repository into group 1. */
    @Test
    public void customBundleLaysRepositoriesOfOneGroupEndToEnd() throws Exception {
        // The argument names the configuration, and the output file takes the same name with .dat.
        assertEquals(0, run("CreateCustomBundle", "shared_repository_group"));
        ObjectBundle bundle = read("shared_repository_group.dat");
        // volumeLabels keeps getVolume's order, so indexOf finds the volume itself; a missing
        // label gives -1 and an ArrayIndexOutOfBoundsException.
        Volume first = bundle.getVolume()[volumeLabels(bundle).indexOf("Repository0")];
        Volume second = bundle.getVolume()[volumeLabels(bundle).indexOf("Repository1")];
        // End to end means no gap and no overlap: if Repository0 started at sector 1000 with
        // capacity 500, Repository1 would have to start at 1500.
        assertEquals(first.getSectorOffset() + first.getCapacity(), second.getSectorOffset());
    }

    /** Only the volume that sets a REPLICATE count is copied. */
    @Test
    public void customBundleReplicatesOnlyTheVolumeThatAsks() throws Exception {
        assertEquals(0, run("CreateCustomBundle", "replicated_volume"));
        List<String> labels = volumeLabels(read("replicated_volume.dat"));
        // Exactly three labels: the copies Data1 and Data2, and Logs once. The size check rules
        // out any further copy, and the list passed as the message shows what was built when the
        // check fails.
        assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Data1", "Data2", "Logs")) && labels.size() == 3);
    }

    @Test
    public void customBundleWithUnknownConfigExitsWithoutAFile() throws Exception {
        // An unknown name makes the tool exit with status 1, and no .dat file of that name is left
        // behind.
        assertEquals(1, run("CreateCustomBundle", "no_such_config"));
        assertFalse(new File(dir.getRoot(), "no_such_config.dat").exists());
    }

    /** 5884_default.properties at the class path root, the sample of its javadoc. */
    @Test
    public void bundleFromPropertiesFollowsTheSample() throws Exception {
        // This tool also writes 5884_default.dat without arguments, so it and the custom-bundle
        // test rely on separate temporary folders.
        assertEquals(0, run("CreateBundleFromProperties"));
        ObjectBundle bundle = read("5884_default.dat");
        assertTrue(volumeLabels(bundle).containsAll(Arrays.asList("Array00-01", "Array00-02", "Array00-03")));
        // Of the 36 drives, the last one, index 35, is checked by its raw status value 1.
        assertEquals(36, bundle.getDrive().length);
        assertEquals(1, bundle.getDrive()[35].getStatus().getValue());
        // SNAPSHOT_1_BASE_VOLUME names Array00-01.
        Volume base = null;
        // The last volume labelled Array00-01 wins; if none matches, base stays null and the next
        // assertion throws a NullPointerException.
        for (Volume volume : bundle.getVolume())
            if (text(volume.getLabel()).equals("Array00-01"))
                base = volume;
        // The snapshot's base is compared with the named volume by the bytes of their ref tokens.
        assertArrayEquals(base.getVolumeRef().getRefToken(),
                bundle.getHighLevelVolBundle().getSnapshotVol()[0].getBaseVolume().getRefToken());

        StoragePoolBundle pool = bundle.getStoragePoolBundle();
        // Your Host belongs to Host Group 1, and three LUN mappings are built.
        assertTrue(inCluster(host(pool, "Your Host"), cluster(pool, "Host Group 1")));
        assertEquals(3, pool.getLunMapping().length);
    }

    /**
     * A volume group as the configuration editor holds it: its FREE_CAPACITY first, and a volume
     * added after a snapshot put its repository into the group.
     */
    @Test
    public void bundleFromXmlReadsAVolumeAddedAfterARepository() throws Exception {
        // Four identical 36 GB drives go into one FIBRE tray, and the group below uses two of them
        // at RAID 0.
        String drive = "<DRIVE manufacturer='Example' size='36' model='M' used='-1' status='Optimal' driveType='FIBRE' fdeCapability='false'/>";
        // Attributes that every VOLUME element shares; only the name and size differ per volume.
        String volume = "readCache='true' writeCache='true' controller='1' mapping='Undefined Mapping' lun='0'";
        // The group lists FREE_CAPACITY first, then Data with its snapshot, then Logs, then the
        // REPOSITORY Data-R1 that the snapshot names, and Mail last. This ordering is what makes
        // Mail the volume added after a repository.
        Element array = new SAXBuilder().build(new StringReader(
                "<ARRAY name='Lab' boardType='7091' vendor='Example Storage Inc.' ghostVolumes='false' bypassedDrive='false' ctrlMiswire='false'>"
                + "<HARDWARE><DRIVE_TRAYS><TRAY driveType='FIBRE' trayType='FC4600'>" + drive + drive + drive + drive + "</TRAY></DRIVE_TRAYS></HARDWARE>"
                + "<ARRAY_MGMT><MAPPINGS><DEFAULT_GROUP name='Default Group'/></MAPPINGS><VOLUME_GROUPS>"
                + "<VOLUME_GROUP name='1' label='G' raidLevel='0' driveTray='Span Trays' drives='2' driveSize='36' securityType='NONE'>"
                + "<FREE_CAPACITY/><VOLUME name='Data' size='20' " + volume + "><SNAPSHOT name='Data-1' base='Data' repository='Data-R1'/></VOLUME>"
                + "<VOLUME name='Logs' size='20' " + volume + "/><REPOSITORY name='Data-R1'/><VOLUME name='Mail' size='5' " + volume + "/>"
                + "</VOLUME_GROUP></VOLUME_GROUPS></ARRAY_MGMT><PREMIUM_FEATURES><RVM supported='false' enabled='false'/>"
                + "<STORAGE_PARTITIONS supported='false' enabled='false'/><VOLUME_COPIES/><SNAPSHOTS supported='true' enabled='true' maxsnapperbase='4'/>"
                + "</PREMIUM_FEATURES></ARRAY>")).getRootElement();
        // As the editor's save writes it: into a stream it closes itself.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir.getRoot(), "Lab.dat")));
        try {
            // The finally closes the stream even if the build throws, so the file is not left
            // open.
            new CreateBundleFromXML().createBundle(array, out);
        } finally {
            out.close();
        }
        // Reading Lab.dat back through read also checks that the bundle encodes; the failure this
        // test guards against is Mail missing from the labels.
        List<String> labels = volumeLabels(read("Lab.dat"));
        assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Data", "Logs", "Mail")));
    }

    /** The simulator's LUN mapping rules, on the basic bundle (64 partitions, 2 mappings a volume). */
    @Test
    public void lunMappingsFollowThePartitionLimits() throws Exception {
        // Built in this JVM rather than through run, so the rules can be called on the live bundle
        // and their changes seen at once.
        ObjectBundle bundle = new CreateBasicObjectBundle().buildObjectBundle();
        StoragePoolBundle pool = bundle.getStoragePoolBundle();
        // The services create refs from a RefGenerator seeded with 1; updatePoolFlags is called
        // before any perms are read, and the mapToLUN assertion below reads them.
        SPoolServices services = new SPoolServices(new RefGenerator(1L));
        services.updatePoolFlags(bundle);
        // The volume mapped to the default group at LUN 1: mapped once, so it may be mapped again.
        Volume volume = null;
        // Finds the volume of mapping 1 by comparing volume refs; if none matches, volume stays
        // null and getPerms throws.
        for (Volume each : bundle.getVolume())
            if (BundleManager.symbolRefsEquals(each.getVolumeRef(), pool.getLunMapping()[1].getVolumeRef()))
                volume = each;
        assertTrue(volume.getPerms().getMapToLUN());

        // LUN 0 of BackupHosts is taken by volume 0.
        LUNMappingCreationDescriptor request = new LUNMappingCreationDescriptor();
        request.getVolumeRef().setRefToken(volume.getVolumeRef().getRefToken());
        request.getMapRef().setRefToken(cluster(pool, "BackupHosts").getClusterRef().getRefToken());
        // The check returns a result object whose return code is 2 for this refused request.
        assertEquals(2, services.checkCreateLUNMapping(request, bundle).getReturnCode().getValue());

        // Mapping the volume to host Killian is accepted with 1; the volume then has two mappings,
        // and its mapToLUN perm turns false.
        request.getMapRef().setRefToken(host(pool, "Killian").getHostRef().getRefToken());
        assertEquals(1, services.checkCreateLUNMapping(request, bundle).getReturnCode().getValue());
        assertFalse(volume.getPerms().getMapToLUN());
        // Taken after the accepted create, so its last entry is the volume's new mapping: the
        // basic bundle's 4 plus 1 makes 5.
        LUNMapping[] mappings = pool.getLunMapping();

        // While the volume holds two mappings, MainHosts is refused with 2 as well. An unknown map
        // ref gives 4, and with both refs unknown the result is 10.
        request.getMapRef().setRefToken(cluster(pool, "MainHosts").getClusterRef().getRefToken());
        assertEquals(2, services.checkCreateLUNMapping(request, bundle).getReturnCode().getValue());
        request.getMapRef().setRefToken(new byte[] {9});
        assertEquals(4, services.checkCreateLUNMapping(request, bundle).getReturnCode().getValue());
        request.getVolumeRef().setRefToken(new byte[] {9});
        assertEquals(10, services.checkCreateLUNMapping(request, bundle).getReturnCode().getValue());

        // Deleting the last mapping returns 1, leaves the basic bundle's 4 mappings, and lets the
        // volume be mapped again.
        assertEquals(1, services.checkDeleteLunMapping(mappings[mappings.length - 1].getLunMappingRef(), bundle).getValue());
        assertEquals(4, pool.getLunMapping().length);
        assertTrue(volume.getPerms().getMapToLUN());
    }

    @Test
    public void clustersNeedUniqueLabelsAndTakeTheirMappingsAlong() throws Exception {
        ObjectBundle bundle = new CreateBasicObjectBundle().buildObjectBundle();
        StoragePoolBundle pool = bundle.getStoragePoolBundle();
        SPoolServices services = new SPoolServices(new RefGenerator(1L));
        // An existing label gives 57 and an empty one gives 4; of these three calls only the new
        // label Lab is accepted, with 1, taking the cluster count from 2 to 3.
        assertEquals(57, services.checkCreateCluster(BundleManager.createUserLabel("MainHosts"), bundle).getReturnCode().getValue());
        assertEquals(4, services.checkCreateCluster(BundleManager.createUserLabel(""), bundle).getReturnCode().getValue());
        assertEquals(1, services.checkCreateCluster(BundleManager.createUserLabel("Lab"), bundle).getReturnCode().getValue());
        assertEquals(3, pool.getCluster().length);

        Cluster backup = cluster(pool, "BackupHosts");
        // Deleting BackupHosts clears the cluster ref of its hosts and removes its mapping, so the
        // mappings drop from 4 to 3. A second delete of the same ref then gives 4.
        assertEquals(1, services.checkDeleteCluster(backup.getClusterRef(), bundle).getValue());
        assertEquals(2, pool.getCluster().length);
        assertTrue(BundleManager.isNullSYMbolRef(host(pool, "Cygnus").getClusterRef()));
        assertEquals(3, pool.getLunMapping().length);
        assertEquals(4, services.checkDeleteCluster(backup.getClusterRef(), bundle).getValue());
    }
}
