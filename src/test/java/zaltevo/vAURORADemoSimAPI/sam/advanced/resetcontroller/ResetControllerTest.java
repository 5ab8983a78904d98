/*
 * Resets the first controller of the served array through the facade and records the type of each
 * progress event the listener receives. Exactly four types are expected, in the order sending,
 * sent, reboot start, reboot done. The assert runs as soon as resetController returns, so the test
 * relies on all four having been delivered by then.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.resetcontroller;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import zaltevo.vAURORADemoSimAPI.sam.jal.ControllerInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.ResetCntrlEvent;
import zaltevo.vAURORADemoSimAPI.sam.jal.ResetCntrlEventListener;
import zaltevo.vAURORADemoSimAPI.sam.jal.ServedArray;

/**
 * Resetting a controller of the served array, with its progress events.
 */
public class ResetControllerTest extends ServedArray {

    @Test(timeout = 60000)
    public void resetReportsEachStepUntilTheRebootIsDone() throws Exception {
        ControllerInfo controller = facade.getStorageArrayInfo().getControllerInfos()[0];
        final List<Integer> events = new ArrayList<Integer>();
        facade.resetController(controller, new ResetCntrlEventListener() {
            public void resetUpdated(ResetCntrlEvent e) {
                events.add(e.getEventType());
            }
        });
        // The list is compared through its string form, "[a, b, c, d]", so both the order and the
        // count of the events must match.
        assertEquals("[" + ResetCntrlEvent.SENDING_RESET_TO_CONTROLLER + ", " + ResetCntrlEvent.SENT_RESET_TO_CONTROLLER
                + ", " + ResetCntrlEvent.CONTROLLER_REBOOT_START + ", " + ResetCntrlEvent.CONTROLLER_REBOOT_DONE + "]",
                events.toString());
    }
}
