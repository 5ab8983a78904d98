/*
 * Starts a SimulatorServer inside the test JVM that serves two arrays, each read from its own
 * bundle file, and calls it over TCP on a free port through SYMbolAPIClientV1 as the management
 * programs do. Its static helpers, which other test classes also use, run project programs in
 * child JVMs working in the class's temporary folder, write the bundles, pick a port and start the
 * server. Each test makes its own client, discovers the four controllers and binds to one of them
 * before reading a graph or writing.
 */
package zaltevo.v1050api07.symbol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zaltevo.simulator.SimulatorServer;

/**
 * A SimulatorServer serving two arrays, called over TCP through SYMbolAPIClientV1 as the
 * management programs call it.
 */
public class SimulatorServerTest {
    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    /**
     * The server's port, set once by serveTwoArrays and read by client.
     */
    static int port;

    /** Starts a program of the project in a child JVM working in dir, as its README command does. */
    public static Process java(String program, String... args) throws Exception {
        // The child uses this JVM's java binary and class path, so project classes resolve as they
        // do in the tests.
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), program));
        command.addAll(Arrays.asList(args));
        // Output and errors go to the program's class name plus .log in dir, so callers can find
        // the file by name; each start truncates it.
        return new ProcessBuilder(command).directory(dir.getRoot()).redirectErrorStream(true)
                .redirectOutput(new File(dir.getRoot(), program + ".log")).start();
    }

    /** Writes BasicGraph.dat with CreateBasicObjectBundle in dir. */
    public static File basicGraph() throws Exception {
        // Waits for the tool to exit; a nonzero exit fails the caller's test. The tool writes into
        // its working directory, so the result is found in dir.
        assertEquals(0, java("zaltevo.v1050api07.simulator.CreateBasicObjectBundle").waitFor());
        return new File(dir.getRoot(), "BasicGraph.dat");
    }

    /** A port free for both TCP and UDP. */
    static int freePort() throws Exception {
        while (true) {
            // Port 0 lets the system pick a free TCP port, which is released at once so the server
            // can take it.
            ServerSocket tcp = new ServerSocket(0);
            int candidate = tcp.getLocalPort();
            tcp.close();
            try {
                // The same number must also bind for UDP; if it does not, the loop draws another
                // port.
                new DatagramSocket(candidate).close();
                return candidate;
            } catch (Exception e) {
                // taken for UDP: try another
            }
        }
    }

    /** Starts a SimulatorServer on a free port, serving one array per bundle file. */
    public static int startServer(File... bundles) throws Exception {
        // The list's name carries the bundle count, so calls with different counts write different
        // files.
        File sims = new File(dir.getRoot(), "sims" + bundles.length + ".txt");
        FileWriter list = new FileWriter(sims);
        list.write("# two arrays\n");
        // One line per bundle names the simulator class and the bundle path, giving one served
        // array per file, in the order given.
        for (File bundle : bundles)
            list.write("zaltevo.v1050api07.simulator.ArraySimulator " + bundle.getPath() + "\n");
        list.close();
        int serverPort = freePort();
        // Set before the server is built and started, so it is in place whichever of the two reads
        // it.
        System.setProperty(SimulatorServer.SERVER_PORT, Integer.toString(serverPort));
        final SimulatorServer server = new SimulatorServer(new String[] {sims.getPath()});
        Thread thread = new Thread(server);
        // A daemon thread lets the test JVM exit without stopping the server.
        thread.setDaemon(true);
        thread.start();
        // A fixed pause, not a readiness check, before callers connect.
        Thread.sleep(500);
        return serverPort;
    }

    @BeforeClass
    public static void serveTwoArrays() throws Exception {
        File first = basicGraph();
        File second = new File(dir.getRoot(), "Second.dat");
        // Moving the first output away makes the second run write a new BasicGraph.dat, so the two
        // arrays come from separate runs of the tool.
        first.renameTo(second);
        port = startServer(basicGraph(), second);
    }

    static SYMbolAPIClientV1 client() throws Exception {
        return new SYMbolAPIClientV1(InetAddress.getLoopbackAddress(), port, true);
    }

    static ControllerDescriptor descriptor(AccessibleController controller) {
        ControllerDescriptor descriptor = new ControllerDescriptor();
        descriptor.setControllerRef(controller.getThisController());
        descriptor.setSaId(controller.getSaId());
        return descriptor;
    }

    @Test(timeout = 60000)
    public void discoverListsControllersOfBothArrays() throws Exception {
        AccessibleController[] controllers = client().discoverControllers().getControllers();
        Set<String> arrays = new HashSet<String>();
        for (AccessibleController controller : controllers)
            arrays.add(Convert.toHex(controller.getSaId().getWorldWideName()));
        // Two arrays with two controllers each give four controllers. The hex form of each world
        // wide name is collected because byte arrays compare by identity in a set.
        assertEquals(4, controllers.length);
        assertEquals(2, arrays.size());
    }

    @Test(timeout = 60000)
    public void boundConnectionReadsThatArraysGraph() throws Exception {
        SYMbolAPIClientV1 client = client();
        AccessibleController last = client.discoverControllers().getControllers()[3];
        // Index 3 is the last controller discovered; the bind answers 1 when it succeeds.
        assertEquals(1, client.bindToController(descriptor(last)).getValue());
        ObjectBundle bundle = client.getObjectGraph();
        // The graph read after binding belongs to that controller's array, as its world wide name
        // shows.
        assertArrayEquals(last.getSaId().getWorldWideName(), bundle.getSa().getSaData().getSaId().getWorldWideName());
    }

    /** Both arrays come from one bundle tool, yet their iSCSI targets' names differ. */
    @Test(timeout = 60000)
    public void eachArraysTargetHasANameOfItsOwn() throws Exception {
        Set<String> names = new HashSet<String>();
        for (AccessibleController controller : client().discoverControllers().getControllers()) {
            SYMbolAPIClientV1 client = client();
            client.bindToController(descriptor(controller));
            // A fresh client per controller takes the first target's node name; four controllers
            // over two arrays give two names only if each array's name differs.
            names.add(client.getObjectGraph().getStoragePoolBundle().getTarget()[0].getNodeName());
        }
        assertEquals(2, names.size());
    }

    @Test(timeout = 60000)
    public void bindToUnknownArrayGetsReturnCode4() throws Exception {
        SYMbolAPIClientV1 client = client();
        ControllerDescriptor descriptor = descriptor(client.discoverControllers().getControllers()[0]);
        // Only the world wide name is replaced, so everything else in the descriptor comes from
        // discovery and the bind is expected to answer 4.
        descriptor.getSaId().setWorldWideName(new byte[16]);
        assertEquals(4, client.bindToController(descriptor).getValue());
    }

    @Test(timeout = 60000)
    public void writeNeedsThePassword() throws Exception {
        SYMbolAPIClientV1 client = client();
        client.bindToController(descriptor(client.discoverControllers().getControllers()[0]));
        UserAssignedLabel label = new UserAssignedLabel();
        label.setValue(UnicodeTranslator.getBytes("Renamed"));

        client.setPassword("wrong");
        ReturnCode refused = (ReturnCode) client.call(SYMbolAPIServerV1Base.PROC_setSAUserLabel, label, new ReturnCode(), true);
        // With a wrong password the write is answered with 30.
        assertEquals(30, refused.getValue());

        client.setPassword("");
        ReturnCode done = (ReturnCode) client.call(SYMbolAPIServerV1Base.PROC_setSAUserLabel, label, new ReturnCode(), true);
        assertEquals(1, done.getValue());
        // Reading the label back shows that the accepted write took effect.
        assertEquals("Renamed", UnicodeTranslator.getString(client.getObjectGraph().getSa().getSaData().getStorageArrayLabel().getValue()));
    }

    /** GetObjectBundle against a standalone ArraySimulator, which listens on 2463. */
    @Test(timeout = 120000)
    public void getObjectBundleCapturesStandaloneArray() throws Exception {
        // The standalone simulator runs in a child JVM working in dir, loading a freshly written
        // bundle.
        Process array = java("zaltevo.v1050api07.simulator.ArraySimulator", basicGraph().getPath());
        try {
            // It listens before it loads its bundle, and reads its console once both are done.
            File log = new File(dir.getRoot(), "zaltevo.v1050api07.simulator.ArraySimulator.log");
            // Polls the child's log for the console prompt, which appears only after it listens
            // and has loaded its bundle, so GetObjectBundle does not connect too early.
            while (!new String(Files.readAllBytes(log.toPath())).contains("Waiting for command input"))
                Thread.sleep(200);
            // GetObjectBundle reaches the array by host name and writes ObjectGraph0.dat into its
            // working directory, dir.
            assertEquals(0, java("zaltevo.v1050api07.simulator.GetObjectBundle", "localhost").waitFor());
            // The file holds two serialized objects, the bundle and then the event log, read back
            // in that order.
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir.getRoot(), "ObjectGraph0.dat")));
            ObjectBundle bundle = (ObjectBundle) in.readObject();
            MelEntryList mel = (MelEntryList) in.readObject();
            in.close();
            // 50 drives and 15 events are what the test expects from the basic bundle.
            assertEquals(50, bundle.getDrive().length);
            assertEquals(15, mel.getEvents().length);
        } finally {
            // Destroyed even on failure, so the child stops listening on 2463.
            array.destroy();
        }
    }
}
