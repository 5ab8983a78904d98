package zaltevo.shared;

import java.io.BufferedReader;

/**
 * A script engine of the command-line language, as a device coupler makes it: it reads commands
 * from a reader, runs them against one storage array, and writes their messages to the writer it
 * was made with.
 */
public interface ScriptEngineControl
{
   /**
    * Sets the reader of the commands that the next execute runs.
    */
   public void initialize(BufferedReader commandReader);

   /**
    * Runs the commands of the reader, in order, up to the first that fails.
    *
    * @param syntaxCheckOnly  True to check the commands without running them.
    * @throws ScriptExceptionControl  A command failed; getType tells how.
    */
   public void execute(boolean syntaxCheckOnly) throws ScriptExceptionControl;
}
