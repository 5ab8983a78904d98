package zaltevo.vAURORADemoSimAPI.sam.scriptengine;

import zaltevo.shared.ScriptEngineControl;
import zaltevo.shared.ScriptExceptionControl;
import zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata.GatherSupportDataForService;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.saveconfig.ConfigurationScript;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the script engine of the command-line program, which can't be had here. It runs
 * only the commands that the management client's bundles name, each against the one storage
 * array of its StorageArrayFacade and each saving to the file of its file parameter:
 * save storageArray configuration (the script of ConfigurationScript, which Save Configuration
 * writes too), allEvents (the event log as text), RLSCounts (the read link status counts) and
 * supportData (the support data zip of GatherSupportDataForService). It writes one line a command
 * run to the result writer.
 */
public class ScriptEngine implements ScriptEngineControl
{
   private static final Pattern SAVE = Pattern.compile("\\s*save\\s+storageArray\\s+(\\w+)(.*)", Pattern.DOTALL);
   private static final Pattern FILE = Pattern.compile("\\s*file\\s*=\\s*\"([^\"]*)\"\\s*");

   private StorageArrayFacade m_Facade;
   private BufferedReader m_CommandReader;
   private BufferedWriter m_ResultWriter;

   public ScriptEngine(StorageArrayFacade facade, BufferedReader commandReader, BufferedWriter resultWriter)
   {
      m_Facade = facade;
      m_CommandReader = commandReader;
      m_ResultWriter = resultWriter;
   }

   public void initialize(BufferedReader commandReader)
   {
      m_CommandReader = commandReader;
   }

   public void execute(boolean syntaxCheckOnly) throws ScriptExceptionControl
   {
      // Every command is parsed before the first runs.
      List commands = new ArrayList();
      StringBuffer script = new StringBuffer();
      try
      {
         for (String line = m_CommandReader.readLine(); line != null; line = m_CommandReader.readLine())
            script.append(line).append('\n');
      }
      catch (IOException e)
      {
         throw new ScriptException(ScriptException.PARSE_ERROR, "The script could not be read: " + e.getMessage());
      }
      String rest = script.toString();
      while (rest.trim().length() > 0)
      {
         int end = rest.indexOf(';');
         if (end < 0)
            throw new ScriptException(ScriptException.PARSE_ERROR, "A command lacks its ';': " + rest.trim());
         Matcher save = SAVE.matcher(rest.substring(0, end));
         if (!save.matches())
            throw new ScriptException(ScriptException.PARSE_ERROR, "Not a command run here: " + rest.substring(0, end).trim());
         String object = save.group(1);
         if (!object.equals("configuration") && !object.equals("allEvents") && !object.equals("RLSCounts")
             && !object.equals("supportData"))
            throw new ScriptException(ScriptException.INVALID_PARAMETER, "Nothing of the array is saved as " + object);
         Matcher file = FILE.matcher(save.group(2));
         if (!file.matches())
            throw new ScriptException(ScriptException.MISSING_PARAMETER, "save storageArray " + object + " needs file=\"...\"");
         commands.add(new String[] {object, file.group(1)});
         rest = rest.substring(end + 1);
      }
      if (syntaxCheckOnly)
         return;

      for (int i = 0; i < commands.size(); i++)
      {
         String[] command = (String[]) commands.get(i);
         run(command[0], new File(command[1]));
         try
         {
            m_ResultWriter.write("save storageArray " + command[0] + ": saved to " + command[1]);
            m_ResultWriter.newLine();
            m_ResultWriter.flush();
         }
         catch (IOException e)
         {
            // The command ran; only its message is lost.
         }
      }
   }

   private void run(String object, File file) throws ScriptException
   {
      try
      {
         if (object.equals("supportData"))
         {
            GatherSupportDataForService gather = new GatherSupportDataForService(m_Facade, file);
            gather.run();
            if (gather.getReturnCode() != 0)
               throw new ScriptException(ScriptException.EXECUTION_ERROR, "The support data could not be saved to " + file);
            return;
         }
         PrintWriter out = new PrintWriter(new FileWriter(file));
         if (object.equals("configuration"))
            ConfigurationScript.write(m_Facade, out);
         else if (object.equals("allEvents"))
            GatherSupportDataForService.writeEvents(m_Facade.getMelEntries(), out);
         else
            GatherSupportDataForService.writeReadLinkStatus(m_Facade.getReadLinkStatus(), out);
         out.close();
         if (out.checkError())
            throw new ScriptException(ScriptException.FILE_ERROR, "Could not write " + file);
      }
      catch (IOException e)
      {
         throw new ScriptException(ScriptException.FILE_ERROR, "Could not write " + file + ": " + e.getMessage());
      }
      catch (ManagementOperationFailedException e)
      {
         throw new ScriptException(ScriptException.EXECUTION_ERROR, "The storage array failed the command: error "
                                   + e.getJALReturnCode().getValue());
      }
   }
}
