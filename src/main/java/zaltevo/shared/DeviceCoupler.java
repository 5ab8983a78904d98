package zaltevo.shared;

import java.io.BufferedReader;
import java.io.BufferedWriter;

/**
 * The link between the management client and the management software of one kind of device.
 */
public interface DeviceCoupler
{
   /**
    * @return  True while the device's management window is open.
    */
   public boolean isManagementAppRunning();

   /**
    * A script engine of the management window over the device's array.
    */
   public ScriptEngineControl createScriptEngine(BufferedReader commandReader, BufferedWriter resultWriter);

   /**
    * A script engine of the command-line program over the device's array.
    */
   public ScriptEngineControl createCLIScriptEngine(BufferedReader commandReader, BufferedWriter resultWriter);
}
