/*
 * Opens drive channel diagnostics twice from the array window's menu. The first run picks the
 * second channel and is cancelled from its status dialog; the simulator must print both its start
 * and stop calls, and the result must say the run was stopped. The second run keeps the default
 * channel and runs to its end; its device and iteration counts are checked against the served
 * bundle. System.out is swapped for a buffer only around the first run and restored in finally, so
 * a failed click cannot leave the console captured.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.drivechanneldiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import zaltevo.dmv.MainScreenTest;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;
import zaltevo.vAURORADemoSimAPI.shared.TextAreaNoFocus;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;

/**
 * Drive channel diagnostics on the served array from the array window's menu: started on the
 * channel chosen, cancelled in their progress dialog, which stops them, or run to their end, and
 * their result shown.
 */
public class DriveChannelDiagnosticsTest extends ServedArray {

    @Test(timeout = 60000)
    public void diagnosticsStoppedOrRunToTheirEndShowTheirResult() throws Exception {
        MainScreenTest.click(menuItem("Advanced", "Drive Channel Diagnostics..."));
        JOptionPane choice = shown(JOptionPane.class);
        // Index 1 is the second entry of the combo box, which the result message reports as
        // channel 2; it is set on the event thread like any Swing change.
        SwingUtilities.invokeAndWait(() -> MainScreenTest.find(choice, JComboBox.class, null).setSelectedIndex(1));
        PrintStream out = System.out;
        ByteArrayOutputStream calls = new ByteArrayOutputStream();
        // Autoflush is on, so each line printed by the simulator reaches the buffer before it is
        // read at the asserts.
        System.setOut(new PrintStream(calls, true));
        MessagePanel result;
        try {
            MainScreenTest.click(MainScreenTest.find(choice, AbstractButton.class, "OK"));
            // Cancel in the status dialog is what sends the stop; the result panel only shows
            // after that.
            MainScreenTest.click(MainScreenTest.find(shown(DriveChannelDiagnosticStatusDialog.class), AbstractButton.class, "Cancel"));
            result = shown(MessagePanel.class);
        } finally {
            System.setOut(out);
        }
        assertTrue(calls.toString().contains("ArraySimulator - startChannelDiagnostics"));
        assertTrue(calls.toString().contains("ArraySimulator - stopChannelDiagnostics"));
        assertEquals("The diagnostics on drive channel 2 were stopped before they ended.",
                MainScreenTest.find(result, TextAreaNoFocus.class, null).getText());
        MainScreenTest.click(MainScreenTest.find(result, AbstractButton.class, "OK"));

        // Left to run, the simulated array tests every controller, drive and ESM ten times.
        MainScreenTest.click(menuItem("Advanced", "Drive Channel Diagnostics..."));
        // No channel is chosen this time, so the default first entry runs and is reported as
        // channel 1.
        MainScreenTest.click(MainScreenTest.find(shown(JOptionPane.class), AbstractButton.class, "OK"));
        result = shown(MessagePanel.class);
        ObjectBundle bundle = facade.getBundle();
        // Each device runs ten iterations and all pass: e.g. 2 controllers, 10 drives and 2 ESMs
        // give 14 devices and "Iterations passed: 140 of 140".
        int devices = bundle.getController().length + bundle.getDrive().length + bundle.getComponentBundle().getEsm().length;
        assertEquals("The diagnostics on drive channel 1 have ended. Devices tested: " + devices
                + ". Iterations passed: " + 10 * devices + " of " + 10 * devices + ".",
                MainScreenTest.find(result, TextAreaNoFocus.class, null).getText());
        MainScreenTest.click(MainScreenTest.find(result, AbstractButton.class, "OK"));
    }
}
