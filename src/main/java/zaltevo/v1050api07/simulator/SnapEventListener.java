package zaltevo.v1050api07.simulator;

/**
 * SnapEventListener is the interface that any class needing to receive
 * SnapEvents (such as snapshot volume related events) must implement
 */
public interface SnapEventListener
{
/**
 * For events made with only a type, the snapshot and bundle manager are null.
 */
public void snapEventReceived(SnapEvent e);
}
