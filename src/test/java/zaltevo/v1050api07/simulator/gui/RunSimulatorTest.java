package zaltevo.v1050api07.simulator.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zaltevo.v1050api07.simulator.gui.EditorWindow.*;

import java.io.File;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.jar.JarFile;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.util.DocumentAction;
import zaltevo.v1050api07.simulator.xml.util.RunDemoAction;
import zaltevo.v1050api07.simulator.xml.util.RunSimulatorAction;
import zaltevo.v1050api07.symbol.AccessibleController;
import zaltevo.v1050api07.symbol.ControllerDescriptor;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.SYMbolAPIClientV1;
import zaltevo.v1050api07.symbol.UnicodeTranslator;

/**
 * Runs the simulator from the configuration editor's window (needs a display: run under
 * xvfb-run) and finds the saved arrays over RPC on the simulator's port, 2463: from Run
 * Simulator, and from the start script of a saved simulator package.
 */
public class RunSimulatorTest {
    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    private static final int PORT = 2463;
    private static DemoMainFrame frame;

    /** Opens the editor and saves a document with two arrays, "Lab" and "Bench". */
    @BeforeClass
    public static void saveTwoArrays() throws Exception {
        frame = open(dir.newFolder("home"));
        menu("New");
        for (final String name : new String[] {"Lab", "Bench"}) {
            select("CONFIGURATION");
            final JTextField field = all(frame.m_CardContentPanel, JTextField.class).get(0);
            onEdt(new Runnable() { public void run() { field.setText(name); } });
            press("Add Storage Array");
        }
        menu("Save As...");
        choose(new File(dir.getRoot(), "lab.jar"));
        waitFor(new Callable<Boolean>() { public Boolean call() { return !DocumentAction.isModified(); } });
    }

    @AfterClass
    public static void stopSimulators() throws Exception {
        RunSimulatorAction.getDefault().shutdownSimulator();
        RunDemoAction.getDefault().shutdownSimulator();
        // runSimulatorServesTheSavedArrays waits for the first such line of the output.
        onEdt(new Runnable() { public void run() { ArraySimulatorOuputFrame.getDefaultArraySimulatorOuputFrame().m_TextArea.setText(""); } });
    }

    @Test(timeout = 120000)
    public void runSimulatorServesTheSavedArrays() throws Exception {
        menu("Show Simulator Output");
        final ArraySimulatorOuputFrame output = ArraySimulatorOuputFrame.getDefaultArraySimulatorOuputFrame();
        assertTrue(output.isShowing());
        // Another program may hold the port for a while: the simulator then exits; run it again.
        do {
            Thread.sleep(1000);
            menu("Run Simulator");
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !RunSimulatorAction.getDefault().isSimulatorRunning()
                            || output.m_TextArea.getText().contains("SimulatorServer - Waiting for Storage Manager clients");
                }
            });
        } while (!RunSimulatorAction.getDefault().isSimulatorRunning());
        assertEquals("[Bench, Lab]", arrays().toString());
        assertTrue(RunSimulatorAction.getDefault().shutdownSimulator());
    }

    @Test(timeout = 120000)
    public void simulatorPackageStartsFromItsFolder() throws Exception {
        final File folder = dir.newFolder("package");
        menu("Save Simulator Package...");
        choose(new File(folder, "lab_Simulator.jar"));
        final File script = new File(folder, "Startlab_Simulator.sh");
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return script.exists() && new File(folder, "lab_Simulator.jar").exists(); }
        });
        assertTrue(new File(folder, "lab_SimulatorReadme.txt").exists());
        JarFile pkg = new JarFile(new File(folder, "lab_Simulator.jar"));
        assertEquals("Package", pkg.getManifest().getMainAttributes().getValue("Specification-Title"));
        assertTrue(pkg.getEntry("Lab_1.dat") != null && pkg.getEntry("zaltevo/simulator/SimulatorServer.class") != null);
        pkg.close();

        // The script runs the java of the package's jre, which the editor copies from its own
        // folder when it has one: here the test's.
        Files.createSymbolicLink(new File(folder, "jre").toPath(), new File(System.getProperty("java.home")).toPath());
        final File out = new File(folder, "out.txt");
        Process started;
        do {
            Thread.sleep(1000);
            started = new ProcessBuilder("sh", script.getName()).directory(folder)
                    .redirectErrorStream(true).redirectOutput(out).start();
            final Process process = started;
            waitFor(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return !process.isAlive() || new String(Files.readAllBytes(out.toPath())).contains("SimulatorServer - Waiting");
                }
            });
        } while (!started.isAlive());
        try {
            assertEquals("[Bench, Lab]", arrays().toString());
        } finally {
            // The script's java, then the script (java.lang.ProcessHandle, Java 9 and later).
            Class<?> handles = Class.forName("java.lang.ProcessHandle");
            Object handle = Process.class.getMethod("toHandle").invoke(started);
            for (Object child : ((java.util.stream.Stream<?>) handles.getMethod("descendants").invoke(handle)).toArray())
                handles.getMethod("destroy").invoke(child);
            started.destroy();
        }
    }

    @Test(timeout = 120000)
    public void simulatorsServeADocumentInAFolderWithASpace() throws Exception {
        menu("Save As...");
        choose(new File(dir.newFolder("with space"), "lab.jar"));
        try {
            servePlain();
            assertEquals("[Bench, Lab]", arrays().toString());
            RunSimulatorAction.getDefault().shutdownSimulator();
            serveDemo();
            assertEquals("[Bench, Lab]", arrays().toString());
        } finally {
            stopSimulators();
        }
    }

    @Test(timeout = 120000)
    public void packageCopiesTheLanguageJarToAFolderWithASpace() throws Exception {
        // The editor copies language.jar from its working directory, here the project's.
        final File language = new File("language.jar");
        final boolean made = language.createNewFile();
        try {
            final File folder = dir.newFolder("simulator package");
            menu("Save Simulator Package...");
            choose(new File(folder, "lab_Simulator.jar"));
            waitFor(new Callable<Boolean>() { public Boolean call() { return new File(folder, "language.jar").exists(); } });
        } finally {
            if (made)
                language.delete();
        }
    }

    @Test(timeout = 120000)
    public void aSaveRestartsTheSimulatorThatItStopped() throws Exception {
        try {
            servePlain();
            menu("Save As...");
            choose(new File(dir.newFolder("saved again"), "lab.jar"));
            assertTrue(RunSimulatorAction.getDefault().isSimulatorRunning());
            assertFalse(RunDemoAction.getDefault().isSimulatorRunning());
        } finally {
            stopSimulators();
        }
    }

    @Test(timeout = 120000)
    public void packageOfTheRunningSimulatorHoldsEachArrayAfterASimplexOne() throws Exception {
        simplex();
        try {
            serveDemo();
            final File jar = new File(dir.newFolder("running"), "lab_Simulator.jar");
            runningSimulatorBox(true);
            choose(jar);
            waitFor(new Callable<Boolean>() { public Boolean call() { return jar.exists(); } });
            JarFile pkg = new JarFile(jar);
            assertEquals("Lab", label(pkg, "Lab_1.dat"));
            assertEquals("Bench", label(pkg, "Bench_2.dat"));
            pkg.close();
        } finally {
            stopSimulators();
            // The box keeps its last state for the next package: cleared, then cancelled.
            runningSimulatorBox(false);
            final JFileChooser chooser = all(dialog(), JFileChooser.class).get(0);
            onEdt(new Runnable() { public void run() { chooser.cancelSelection(); } });
            simplex();
        }
    }

    /** Turns Lab's simplex mode over, then saves. */
    private static void simplex() throws Exception {
        select("CONFIGURATION", "ARRAY");
        final JCheckBox box = all(frame.m_CardContentPanel, JCheckBox.class).get(0);
        onEdt(new Runnable() { public void run() { box.doClick(); } });
        select("CONFIGURATION");
        menu("Save");
        waitFor(new Callable<Boolean>() { public Boolean call() { return !DocumentAction.isModified(); } });
    }

    /** Opens Save Simulator Package and sets its box for the running simulator. */
    private static void runningSimulatorBox(final boolean selected) throws Exception {
        menu("Save Simulator Package...");
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return dialog() != null && !all(dialog(), JFileChooser.class).isEmpty(); }
        });
        for (final JCheckBox box : all(dialog(), JCheckBox.class))
            if ("Use the running simulator".equals(box.getText()))
                onEdt(new Runnable() { public void run() { box.setSelected(selected); } });
    }

    /** The label of the array in a bundle entry of the package. */
    private static String label(JarFile pkg, String entry) throws Exception {
        ObjectInputStream in = new ObjectInputStream(pkg.getInputStream(pkg.getEntry(entry)));
        ObjectBundle bundle = (ObjectBundle) in.readObject();
        in.close();
        return UnicodeTranslator.getString(bundle.getSa().getSaData().getStorageArrayLabel().getValue());
    }

    /** Starts the simulator of Run Simulator, from its menu item, until it stays up. */
    private static void servePlain() throws Exception {
        serve(new Callable<Void>() {
            public Void call() throws Exception { menu("Run Simulator"); return null; }
        }, new Callable<Boolean>() {
            public Boolean call() { return RunSimulatorAction.getDefault().isSimulatorRunning(); }
        });
    }

    /** Starts the demo's simulator, which Run Demo starts, until it stays up. */
    private static void serveDemo() throws Exception {
        serve(new Callable<Void>() {
            public Void call() throws Exception {
                onEdt(new Runnable() { public void run() { RunDemoAction.getDefault().runSimulator(); } });
                return null;
            }
        }, new Callable<Boolean>() {
            public Boolean call() { return RunDemoAction.getDefault().isSimulatorRunning(); }
        });
    }

    /**
     * Starts a simulator until it stays up (another program may hold the port for a while: the
     * simulator then exits), each time waiting until it exits or says it serves.
     */
    private static void serve(Callable<Void> start, final Callable<Boolean> running) throws Exception {
        final ArraySimulatorOuputFrame output = ArraySimulatorOuputFrame.getDefaultArraySimulatorOuputFrame();
        do {
            Thread.sleep(1000);
            final int served = waiting(output);
            start.call();
            waitFor(new Callable<Boolean>() {
                public Boolean call() throws Exception { return !running.call() || waiting(output) > served; }
            });
        } while (!running.call());
    }

    /** How often the simulators have said that they serve. */
    private static int waiting(ArraySimulatorOuputFrame output) {
        return output.m_TextArea.getText().split("SimulatorServer - Waiting for Storage Manager clients", -1).length;
    }

    /** The labels of the arrays the simulator on PORT serves, found as a client finds them. */
    private static List<String> arrays() throws Exception {
        SYMbolAPIClientV1 client = new SYMbolAPIClientV1(InetAddress.getLoopbackAddress(), PORT, true);
        AccessibleController[] controllers = client.discoverControllers().getControllers();
        List<String> labels = new ArrayList<String>();
        // Two controllers per array.
        for (int i = 0; i < controllers.length; i += 2) {
            ControllerDescriptor descriptor = new ControllerDescriptor();
            descriptor.setControllerRef(controllers[i].getThisController());
            descriptor.setSaId(controllers[i].getSaId());
            client.bindToController(descriptor);
            labels.add(UnicodeTranslator.getString(client.getObjectGraph().getSa().getSaData().getStorageArrayLabel().getValue()));
        }
        client.close();
        Collections.sort(labels);
        return labels;
    }

    // ---- the user's actions ----

    /** Selects the first node on the path of element types, as a click in the tree does. */
    private static void select(String... types) throws Exception {
        final JTree tree = all(frame, JTree.class).get(0);
        XMLTreeNode node = (XMLTreeNode) tree.getModel().getRoot();
        TreePath path = new TreePath(node);
        for (String type : types)
            for (int i = 0; i < node.getChildCount(); i++)
                if (type.equals(((XMLTreeNode) node.getChildAt(i)).getType())) {
                    node = (XMLTreeNode) node.getChildAt(i);
                    path = path.pathByAddingChild(node);
                    break;
                }
        final TreePath selection = path;
        act(new Runnable() { public void run() { tree.setSelectionPath(selection); } });
    }
}
