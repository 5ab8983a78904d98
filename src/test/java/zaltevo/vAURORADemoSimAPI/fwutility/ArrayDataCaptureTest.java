/*
 * Runs one array data capture on the served array, with enhanced collection switched on through
 * system properties. It then checks the folder returned and the five files in it, the head of the
 * configuration script, one log line per event, and a start entry in the array's own trace log.
 * The folder is relative to the working directory, not the temporary folder, so the finally block
 * removes its files and the folder whatever the asserts do.
 */
package zaltevo.vAURORADemoSimAPI.fwutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import zaltevo.fwutility.Configuration;
import zaltevo.shared.BytesToHexString;
import zaltevo.trace.CFWLoggerGeneric;
import zaltevo.vAURORADemoSimAPI.sam.coupler.SADeviceCoupler;
import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;
import zaltevo.v1050api07.symbol.UnicodeTranslator;

/**
 * Capturing the served array's data with the enhanced collection on: the configuration script,
 * event log, read link status, recovery profile and controller shell output, in the array's
 * folder of the working directory.
 */
public class ArrayDataCaptureTest extends ServedArray {

    @Test(timeout = 60000)
    public void captureWritesTheArraysFilesIntoItsFolder() throws Exception {
        // Points the data directory at the rule's temporary folder, so nothing the capture keeps
        // there outlives the test run.
        System.setProperty("zaltevo.datadir", dir.getRoot().getPath());
        System.setProperty("zaltevo.fwutility.ENHANCED_DATA_COLLECTION", "true");
        SADeviceCoupler coupler = new SADeviceCoupler();
        coupler.setStorageArrayFacade(facade);
        // The array's label names its folder in the working directory.
        File folder = new File(facade.getStorageArrayInfo().getUserAssignedLabel());
        try {
            // The capture returns the folder it wrote into, which must be the one named by the
            // array's label; the first argument is passed as null.
            assertEquals(folder, new ArrayDataCapture(facade, coupler).captureArrayData(null, Configuration.getGlobalConfiguration()));
            String wwn = BytesToHexString.getHexString(facade.getStorageArrayInfo().getWorldWideName());
            String base = facade.getStorageArrayInfo().getUserAssignedLabel() + "_" + wwn;
            String[] files = folder.list();
            // The order File.list returns is not specified, so the names are sorted, and the
            // expected list is written in that sorted order.
            Arrays.sort(files);
            assertEquals(Arrays.asList("RecoveryProfile.csv", base + ".cfg", base + ".csv", base + ".log", base + "_SPMdata.txt"),
                    Arrays.asList(files));
            assertTrue(read(new File(folder, base + ".cfg")).startsWith("set storageArray userLabel=\""
                    + facade.getStorageArrayInfo().getUserAssignedLabel() + "\";"));
            // One line per event entry: e.g. 12 events give 12 lines; split drops the empty string
            // after a final newline, so a trailing newline does not change the count.
            assertEquals(facade.getMelEntries().length, read(new File(folder, base + ".log")).split("\n").length);
            // The trace logs are kept per array, keyed by the bytes of the hex world wide name;
            // the capture must log its start there.
            assertTrue(CFWLoggerGeneric.getSpecificLogs(UnicodeTranslator.getBytes(wwn)).contains("Array data capture: Capture: Started"));
        } finally {
            // The check guards against a capture that failed before making the folder, where
            // listFiles would return null.
            if (folder.isDirectory())
                for (File file : folder.listFiles())
                    file.delete();
            folder.delete();
        }
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
