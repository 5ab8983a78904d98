package zaltevo.vAURORADemoSimAPI.shared;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;

/**
 * The exception report of an operation that the served array refused.
 */
public class GenericExceptionHandlerTest extends ServedArray {

    @Test(timeout = 60000)
    public void reportFileNamesTheFailedProcedure() throws Exception {
        try {
            // No key was made first, so the array has none to set.
            facade.setLockKey();
            fail("the array had a key to set");
        } catch (ManagementOperationFailedException e) {
            File file = new File(dir.getRoot(), "excprpt.txt");
            GenericExceptionHandler.saveReport(file, e, e.getErrorString(), "Set security key");
            String report = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            assertTrue(report, report.contains("The array has no security lock key."));
            assertTrue(report, report.contains("PROC_setLockKey"));
        }
    }
}
