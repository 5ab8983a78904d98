package zaltevo.vAURORADemoSimAPI.sam.jal;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;

import org.junit.Test;

import zaltevo.simulator.SimulatorServer;
import zaltevo.v1050api07.symbol.AccessibleController;
import zaltevo.v1050api07.symbol.ControllerDescriptor;
import zaltevo.v1050api07.symbol.SYMbolAPIClientV1;

/**
 * The served array renamed and given a password as the setup tasks do it; the new password is
 * sent encrypted with the one the array has, and from then on only calls signed with it pass.
 */
public class StorageArraySettingsTest extends ServedArray {

    @Test(timeout = 60000)
    public void theArrayTakesItsNewNameAndPassword() throws Exception {
        facade.setStorageArrayName("Renamed Array");
        assertEquals("Renamed Array", facade.getStorageArrayInfo().getUserAssignedLabel());

        facade.setStorageArrayPassword("secret");
        SYMbolAPIClientV1 client = new SYMbolAPIClientV1(InetAddress.getLoopbackAddress(),
                Integer.getInteger(SimulatorServer.SERVER_PORT), true);
        AccessibleController controller = client.discoverControllers().getControllers()[0];
        ControllerDescriptor descriptor = new ControllerDescriptor();
        descriptor.setControllerRef(controller.getThisController());
        descriptor.setSaId(controller.getSaId());
        client.bindToController(descriptor);
        assertEquals(30, client.validatePassword().getValue());
        client.setPassword("secret");
        assertEquals(1, client.validatePassword().getValue());
        client.close();
        // The facade holds the new password.
        facade.setStorageArrayName("Renamed Again");
    }
}
