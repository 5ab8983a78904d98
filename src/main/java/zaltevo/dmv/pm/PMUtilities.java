package zaltevo.dmv.pm;

import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.internal.SALinkPathImpl;
import zaltevo.shared.ScriptEngineControl;
import zaltevo.shared.ScriptExceptionControl;
import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.scriptengine.ScriptEngine;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * Helpers of the persistent monitor.
 */
class PMUtilities {

	private PMUtilities() {
	}

	/**
	 * Runs a support bundle command of the command-line program's script language against a
	 * storage array, on the calling thread. A failure is traced: the monitor tries again on the
	 * array's next alert.
	 * @param node the storage array
	 * @param command the command, which names the bundle file
	 * @param bundleFile the bundle file, for the trace
	 */
	static void bundleCollection(SADeviceNode node, String command, String bundleFile) {
		StorageArrayFacade facade;
		try {
			SALinkPathImpl path = node.getLinkPathList()[0];
			facade = new StorageArrayFacade(path.getAddress(), path.getPort(), node.getWorldWideNameBytes());
		} catch (ManagementOperationFailedException e) {
			Trace.println(46, "PMUtilities.bundleCollection: array " + node.getWorldWideName()
					+ " not reached, error " + e.getJALReturnCode().getValue());
			return;
		}
		StringWriter results = new StringWriter();
		ScriptEngineControl engine = new ScriptEngine(facade,
				new BufferedReader(new StringReader(command)), new BufferedWriter(results));
		try {
			engine.execute(false);
			Trace.println(46, "PMUtilities.bundleCollection: " + results);
		} catch (ScriptExceptionControl e) {
			Trace.println(46, "PMUtilities.bundleCollection: no bundle " + bundleFile + ": " + e.getMessage());
		} finally {
			facade.close();
		}
	}
}
