/*
 * Drives the simulator's tester window from outside. A child JVM runs this class's main, which
 * opens SimulatorFrontEnd and then carries out window actions that the test JVM writes to its
 * standard input, one per line. The child runs each action on the Swing event thread and prints a
 * numbered DONE line to a log file, which the test JVM polls to learn that the action has
 * finished. The tests then check the effect on the array that the window plays, reached over RPC
 * on port 2463. All tests share the one child JVM, its log and the action counter, so actions must
 * be sent one at a time, in order.
 */
package zaltevo.v1050api07.symbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zaltevo.v1050api07.jrpc.XDRvoid;
import zaltevo.v1050api07.simulator.SimulatorFrontEnd;

/**
 * The tester window (SimulatorFrontEnd) started as its README command starts it, in a child JVM
 * working in src/main/java, and used through its window there; the array it plays is called on
 * port 2463 through SYMbolAPIClientV1.
 */
public class SimulatorFrontEndTest {
    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    /**
     * The child JVM running main; stays null until a start reaches the listening message.
     */
    static Process frontEnd;
    /**
     * The child's standard input, to which window writes one action line at a time.
     */
    static Writer actions;
    /**
     * Receives the merged output of every child started by java; each start truncates it, so read
     * sees only the latest child.
     */
    static File log;
    /**
     * Count of actions sent; it must stay equal to the child's own count so that each DONE mark
     * matches its action.
     */
    static int done;

    /**
     * Builds the default bundle, places it where the child finds it on the class path, then starts
     * the child and waits until its array listens.
     */
    @BeforeClass
    public static void startFrontEnd() throws Exception {
        // BasicGraph.dat, the default bundle, is found on the class path beside the simulator classes
        File resource = new File(dir.getRoot(), "zaltevo/v1050api07/simulator/BasicGraph.dat");
        resource.getParentFile().mkdirs();
        log = new File(dir.getRoot(), "frontend.log");
        // CreateBasicObjectBundle writes BasicGraph.dat into its working directory, here dir, and
        // must exit with 0.
        assertEquals(0, java("zaltevo.v1050api07.simulator.CreateBasicObjectBundle", dir.getRoot()).waitFor());
        // Moved under the package directory, to the resource path beside the simulator classes,
        // which the child sees because java puts dir first on its class path.
        Files.move(new File(dir.getRoot(), "BasicGraph.dat").toPath(), resource.toPath());
        // Port 2463 may be held for a while by another array: start again until it binds
        for (long end = System.currentTimeMillis() + 60000; frontEnd == null; Thread.sleep(2000)) {
            // The child runs this class rather than SimulatorFrontEnd itself, so that it can also
            // take actions; it works in src/main/java as the README command does.
            Process started = java(SimulatorFrontEndTest.class.getName(), new File("src/main/java"));
            // Polls until the child either dies or logs that it is waiting for clients.
            while (started.isAlive() && !read().contains("Waiting for Storage Manager clients"))
                Thread.sleep(200);
            // A living child is kept and ends the loop; a dead one is retried after the two-second
            // pause until 60 seconds have passed, after which the assertion fails with the log as
            // its message.
            if (started.isAlive())
                frontEnd = started;
            else
                assertTrue(read(), System.currentTimeMillis() < end);
        }
        // Opened only once a child has been kept, so actions go to the running front end.
        actions = new OutputStreamWriter(frontEnd.getOutputStream());
    }

    /** Starts a program in a child JVM working in directory, with dir first on its class path. */
    static Process java(String program, File directory) throws Exception {
        // Uses the test JVM's own java binary; output and errors both go to log, replacing what an
        // earlier child wrote.
        return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", dir.getRoot() + File.pathSeparator + System.getProperty("java.class.path"), program)
                .directory(directory).redirectErrorStream(true).redirectOutput(log).start();
    }

    @AfterClass
    public static void stopFrontEnd() {
        // Null when no child was kept.
        if (frontEnd != null)
            frontEnd.destroy();
    }

    static String read() throws Exception {
        // Read whole on each poll, because the child writes to a file rather than to a pipe the
        // test could stream.
        return new String(Files.readAllBytes(log.toPath()));
    }

    /** Has the child JVM do one action in the window, and waits until it is done. */
    static void window(String action) throws Exception {
        // The flush is needed: without it the line may stay in the writer's buffer, the child
        // never acts, and the wait below never ends.
        actions.write(action + "\n");
        actions.flush();
        // done and the child's count both start at 0 and rise once per action, so the third action
        // waits for DONE 3.
        String mark = "DONE " + ++done + "\n";
        while (!read().contains(mark))
            Thread.sleep(100);
    }

    /** The child JVM: the front end, then window actions read from standard input. */
    public static void main(String[] args) throws Exception {
        // The reading loop below starts only once SimulatorFrontEnd.main returns.
        SimulatorFrontEnd.main(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int count = 0;
        for (String line; (line = in.readLine()) != null; ) {
            // At most three parts, so the last keeps its spaces: click 0 Add >> gives click, 0 and
            // Add >>.
            final String[] words = line.split(" ", 3);
            // invokeAndWait touches the Swing components on the event thread and returns only
            // after the action ran, so DONE is printed after its effect.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    act(words[0], Integer.parseInt(words[1]), words[2]);
                }
            });
            System.out.println("DONE " + ++count);
        }
        // Reached when the parent closes the child's input; exit ends the JVM, which the window's
        // threads would otherwise keep running.
        System.exit(0);
    }

    /** click: the button of that text; pick: the combo entries named so; row: that table row. */
    static void act(String action, int tab, String what) {
        // Takes the last tabbed pane found in any frame; the tab index of every action refers to
        // its tabs.
        JTabbedPane tabs = null;
        for (Frame frame : Frame.getFrames())
            for (Component component : components(frame))
                if (component instanceof JTabbedPane)
                    tabs = (JTabbedPane) component;
        // Every action looks only at components nested in the chosen tab.
        for (Component component : components((Container) tabs.getComponentAt(tab))) {
            // The text must match exactly; every button in the tab with that text is clicked.
            if (action.equals("click") && component instanceof AbstractButton && what.equals(((AbstractButton) component).getText()))
                ((AbstractButton) component).doClick();
            if (action.equals("pick") && component instanceof JComboBox) {
                JComboBox combo = (JComboBox) component;
                // Each space-separated name selects an entry that starts with the name followed by
                // " (". So pick 0 setSAUserLabel LABEL_NOT_UNIQUE sets one combo to its
                // setSAUserLabel entry and another to its LABEL_NOT_UNIQUE entry, each combo
                // keeping the last entry that matched.
                for (int i = 0; i < combo.getItemCount(); i++)
                    for (String name : what.split(" "))
                        if (combo.getItemAt(i).toString().startsWith(name + " ("))
                            combo.setSelectedIndex(i);
            }
            // Selects exactly the one row whose index is given: row 1 0 selects the first row of
            // the table in tab 1.
            if (action.equals("row") && component instanceof JTable)
                ((JTable) component).setRowSelectionInterval(Integer.parseInt(what), Integer.parseInt(what));
        }
    }

    static List<Component> components(Container container) {
        List<Component> found = new ArrayList<Component>();
        // Depth first, listing each container before its descendants, so the result holds every
        // component at any depth.
        for (Component child : container.getComponents()) {
            found.add(child);
            if (child instanceof Container)
                found.addAll(components((Container) child));
        }
        return found;
    }

    static SYMbolAPIClientV1 client() throws Exception {
        // 2463 is where the front end's array listens, the port the start loop waits for.
        return new SYMbolAPIClientV1(InetAddress.getLoopbackAddress(), 2463, true);
    }

    static String arrayLabel(SYMbolAPIClientV1 client) throws Exception {
        return UnicodeTranslator.getString(client.getObjectGraph().getSa().getSaData().getStorageArrayLabel().getValue());
    }

    static int rename(SYMbolAPIClientV1 client) throws Exception {
        UserAssignedLabel renamed = new UserAssignedLabel();
        renamed.setValue(UnicodeTranslator.getBytes("Renamed"));
        return ((ReturnCode) client.call(SYMbolAPIServerV1Base.PROC_setSAUserLabel, renamed, new ReturnCode(), true)).getValue();
    }

    @Test(timeout = 60000)
    public void customCodeAnswersItsCommandOnly() throws Exception {
        // Adds a custom answer: setSAUserLabel is to be answered with LABEL_NOT_UNIQUE.
        window("pick 0 setSAUserLabel LABEL_NOT_UNIQUE");
        window("click 0 Add >>");
        SYMbolAPIClientV1 client = client();
        String label = arrayLabel(client);

        // The write gets the custom code and the label read back is unchanged, so the command was
        // refused, not carried out.
        assertEquals(ReturnCode.RETCODE_LABEL_NOT_UNIQUE, rename(client));
        assertEquals(label, arrayLabel(client));
        // A different command is still answered with RETCODE_OK, so the custom code applies to its
        // own command only.
        ReturnCode other = (ReturnCode) client.call(SYMbolAPIServerV1Base.PROC_startSAIdentification, new XDRvoid(), new ReturnCode(), true);
        assertEquals(ReturnCode.RETCODE_OK, other.getValue());
    }

    static int removedFans(SYMbolAPIClientV1 client) throws Exception {
        int removed = 0;
        // Counts fans whose status value is 3, the value the test expects one fan to take once
        // FAN_REMOVED is created.
        for (Fan fan : client.getObjectGraph().getComponentBundle().getFan())
            if (fan.getStatus().getValue() == 3)
                removed++;
        return removed;
    }

    @Test(timeout = 60000)
    public void componentFailureShowsInTheGraphAndClears() throws Exception {
        SYMbolAPIClientV1 client = client();
        assertEquals(0, removedFans(client));
        // In tab 1 a FAN_REMOVED failure is created, then the first table row is selected and
        // removed, and the graph is read after each step.
        window("pick 1 FAN_REMOVED");
        window("click 1 Create >>");
        assertEquals(1, removedFans(client));
        window("row 1 0");
        window("click 1 << Remove");
        assertEquals(0, removedFans(client));
    }

    @Test(timeout = 60000)
    public void allFailAndAllSucceedAnswerEveryWrite() throws Exception {
        SYMbolAPIClientV1 client = client();
        // Binds by hand to the first discovered controller, building the descriptor from its ref
        // and array id.
        AccessibleController controller = client.discoverControllers().getControllers()[0];
        ControllerDescriptor descriptor = new ControllerDescriptor();
        descriptor.setControllerRef(controller.getThisController());
        descriptor.setSaId(controller.getSaId());
        client.bindToController(descriptor);
        try {
            window("click 0 All Fail");
            assertEquals(ReturnCode.RETCODE_ERROR, rename(client));
            window("click 0 All Succeed");
            assertEquals(ReturnCode.RETCODE_OK, rename(client));
        } finally {
            // Runs even when an assertion fails, because the one front end serves every test of
            // the class.
            window("click 0 Custom//Normal");
        }
    }

    @Test(timeout = 60000)
    public void psychoGeneratorBumpsTheConfigGeneration() throws Exception {
        SYMbolAPIClientV1 client = client();
        long before = client.getChangeState(new ChangeQueryDescriptor()).getConfigGeneration();
        // Clicked once here and once more in the finally block, whatever the assertion's outcome.
        window("click 0 Psycho Config Generator");
        try {
            // Gives the generator half a second to make changes before the generation is read
            // again.
            Thread.sleep(500);
            assertTrue(client.getChangeState(new ChangeQueryDescriptor()).getConfigGeneration() > before);
        } finally {
            window("click 0 Psycho Config Generator");
        }
    }
}
