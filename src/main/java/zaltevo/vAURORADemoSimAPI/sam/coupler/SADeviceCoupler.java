package zaltevo.vAURORADemoSimAPI.sam.coupler;

import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.ScriptEngineControl;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.scriptengine.ScriptEngine;

import java.io.BufferedReader;
import java.io.BufferedWriter;

/**
 * The management client's coupler to a storage array of this management API version: a storage
 * array node makes one, by the array's management class name (a subclass such as
 * zaltevo.vAURORADemoSimAPI.Manager). Its script engines run against the array that the program
 * reaching the array gives it.
 */
public class SADeviceCoupler implements DeviceCoupler
{
   private StorageArrayFacade m_StorageArrayFacade;

   public SADeviceCoupler()
   {
   }

   /**
    * @param storageArrayFacade  The array, as the program that reaches it holds it.
    */
   public void setStorageArrayFacade(StorageArrayFacade storageArrayFacade)
   {
      m_StorageArrayFacade = storageArrayFacade;
   }

   /**
    * @return  False: this client opens no management window of an array.
    */
   public boolean isManagementAppRunning()
   {
      return false;
   }

   public ScriptEngineControl createScriptEngine(BufferedReader commandReader, BufferedWriter resultWriter)
   {
      return new ScriptEngine(m_StorageArrayFacade, commandReader, resultWriter);
   }

   public ScriptEngineControl createCLIScriptEngine(BufferedReader commandReader, BufferedWriter resultWriter)
   {
      return new ScriptEngine(m_StorageArrayFacade, commandReader, resultWriter);
   }
}
