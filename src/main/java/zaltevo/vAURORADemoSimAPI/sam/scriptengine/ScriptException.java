package zaltevo.vAURORADemoSimAPI.sam.scriptengine;

import zaltevo.shared.ScriptExceptionControl;

/**
 * A script command of this API's script engine that failed.
 */
public class ScriptException extends ScriptExceptionControl
{
   /** The command could not be parsed. */
   public static final int PARSE_ERROR = 0;

   /** The storage array refused the command or could not be reached. */
   public static final int EXECUTION_ERROR = 1;

   /** The file the command saves to could not be written. */
   public static final int FILE_ERROR = 2;

   /** A parameter of the command has a value the command does not take. */
   public static final int INVALID_PARAMETER = 4;

   /** The command lacks a parameter it needs. */
   public static final int MISSING_PARAMETER = 5;

   public ScriptException(int type, String message)
   {
      super(type, message);
   }
}
