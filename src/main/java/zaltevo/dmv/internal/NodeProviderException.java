package zaltevo.dmv.internal;

/**
 * A node of the management domain cannot be given what was asked of it.
 */
public class NodeProviderException extends Exception
{
   public NodeProviderException(String message)
   {
      super(message);
   }
}
