package zaltevo.shared;

/**
 * A script command that failed, with the kind of failure; each script engine names its kinds.
 */
public class ScriptExceptionControl extends Exception
{
   private int m_Type;

   public ScriptExceptionControl(int type, String message)
   {
      super(message);
      m_Type = type;
   }

   /**
    * @return  The kind of failure.
    */
   public int getType()
   {
      return m_Type;
   }
}
