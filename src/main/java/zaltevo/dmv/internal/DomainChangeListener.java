package zaltevo.dmv.internal;

import java.util.EventListener;

/**
 * Told of the changes of the nodes of the domain.
 */
public interface DomainChangeListener extends EventListener
{
   public void domainChanged(DomainChangeEvent event);
}
