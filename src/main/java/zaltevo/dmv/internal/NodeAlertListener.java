package zaltevo.dmv.internal;

import java.util.EventListener;

/**
 * Told of the alerts that the storage arrays of the domain raise.
 */
public interface NodeAlertListener extends EventListener
{
   public void nodeAlerted(NodeAlertEvent event);
}
