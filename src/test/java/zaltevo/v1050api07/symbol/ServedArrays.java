package zaltevo.v1050api07.symbol;

import static org.junit.Assert.assertEquals;
import static zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base.PROC_createVolume;
import static zaltevo.v1050api07.symbol.SYMbolAPIServerV1Base.PROC_getVolumeCandidates;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

import zaltevo.v1050api07.jrpc.XDRType;
import zaltevo.v1050api07.jrpc.XDRvoid;

/**
 * Two basic arrays served by one SimulatorServer for the tests of one class, called as a
 * management client calls them: discover, bind, then authenticated calls.
 */
public abstract class ServedArrays {
    /** SimulatorServerTest's folder, so that its helpers work in this class's folder. */
    @ClassRule
    public static TemporaryFolder dir = SimulatorServerTest.dir;

    static int port;

    @BeforeClass
    public static void serveTwoArrays() throws Exception {
        File second = new File(dir.getRoot(), "Second.dat");
        SimulatorServerTest.basicGraph().renameTo(second);
        port = SimulatorServerTest.startServer(SimulatorServerTest.basicGraph(), second);
    }

    /** A connection bound to a controller of the discovery: 0 and 1 play one array, 2 and 3 the other. */
    static SYMbolAPIClientV1 bound(int controller) throws Exception {
        SYMbolAPIClientV1 client = new SYMbolAPIClientV1(InetAddress.getLoopbackAddress(), port, true);
        AccessibleController accessible = client.discoverControllers().getControllers()[controller];
        client.bindToController(SimulatorServerTest.descriptor(accessible));
        return client;
    }

    static Volume volume(ObjectBundle graph, String label) {
        for (Volume volume : graph.getVolume())
            if (text(volume.getLabel().getValue()).equals(label))
                return volume;
        return null;
    }

    static VolumeGroup group(ObjectBundle graph, String label) {
        for (VolumeGroup group : graph.getVolumeGroup())
            if (text(group.getLabel().getValue()).equals(label))
                return group;
        return null;
    }

    static DriveRefList drives(DriveRef... refs) {
        DriveRefList list = new DriveRefList();
        list.setDriveRef(refs);
        return list;
    }

    /**
     * Candidates of a selection type (1 free extents, 2 the given drives, 3 drive count), RAID
     * level (-1 any) and security type (1 none, 2 capable).
     */
    static VolumeCandidate[] candidates(SYMbolAPIClientV1 client, int selection, int raid, int security, DriveRef... refs) throws Exception {
        VolumeCandidateRequest request = new VolumeCandidateRequest();
        request.getCandidateSelectionType().getCandidateSelectionType().setValue(selection);
        request.getCandidateSelectionType().getDriveRefList().setDriveRef(refs);
        request.getRaidLevel().setValue(raid);
        request.getSecurityType().setValue(security);
        VolumeCandidateList list = call(client, PROC_getVolumeCandidates, request, new VolumeCandidateList());
        assertEquals(1, list.getReturnCode().getValue());
        return list.getVolumeCandidate();
    }

    static VolumeCreationDescriptor creation(VolumeCandidate candidate, String label, String group, long capacity, ObjectBundle graph) throws Exception {
        VolumeCreationDescriptor create = with(new VolumeCreationDescriptor(), "candidate", candidate, "label", label(label),
                "capacity", capacity, "segmentSize", 65536, "manager", graph.getController()[0].getControllerRef());
        create.getVolumeGroupLabel().setValue(UnicodeTranslator.getBytes(group));
        return create;
    }

    /** A volume in a new RAID 5 group made of the given drives. */
    static void createOn(SYMbolAPIClientV1 client, ObjectBundle graph, int security, String label, String group, DriveRef... refs) throws Exception {
        VolumeCandidate candidate = candidates(client, 2, 5, security, refs)[0];
        assertEquals(1, rc(client, PROC_createVolume, creation(candidate, label, group, 1L << 30, graph)));
    }

    @SuppressWarnings("unchecked")
    static <T extends XDRType> T call(SYMbolAPIClientV1 client, int procedure, XDRType argument, T result) throws Exception {
        return (T) client.call(procedure, argument, result, true);
    }

    /** The return code of an authenticated call. */
    static int rc(SYMbolAPIClientV1 client, int procedure, XDRType argument) throws Exception {
        return call(client, procedure, argument, new ReturnCode()).getValue();
    }

    static int rc(SYMbolAPIClientV1 client, int procedure) throws Exception {
        return rc(client, procedure, new XDRvoid());
    }

    /**
     * Sets fields by name, pairs of name and value. The data types carry only the accessors that
     * the project's code calls; a client fills in the others. A ref given for a ref field of
     * another class is copied into that class.
     */
    static <T> T with(T object, Object... namesAndValues) throws Exception {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Field field = field(object.getClass(), (String) namesAndValues[i]);
            Object value = namesAndValues[i + 1];
            if (value instanceof SYMbolRef && !field.getType().isInstance(value)) {
                SYMbolRef ref = (SYMbolRef) field.getType().newInstance();
                ref.setRefToken(((SYMbolRef) value).getRefToken());
                value = ref;
            }
            field.set(object, value);
        }
        return object;
    }

    /** Reads a field, or a path of fields "a.b", that has no getter. */
    static Object get(Object object, String path) throws Exception {
        for (String name : path.split("\\."))
            object = field(object.getClass(), name).get(object);
        return object;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        for (; type != null; type = type.getSuperclass())
            for (Field field : type.getDeclaredFields())
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return field;
                }
        throw new NoSuchFieldException(name);
    }

    static String text(byte[] label) {
        return UnicodeTranslator.getString(label);
    }

    static UserAssignedLabel label(String text) {
        UserAssignedLabel label = new UserAssignedLabel();
        label.setValue(UnicodeTranslator.getBytes(text));
        return label;
    }
}
