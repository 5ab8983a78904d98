package zaltevo.v1050api07.simulator;

/**
 * Classes interested or need to be notified for an Iscsi Event
 * should implement this interface 
 *
 */
public interface IscsiEventListener {
	/**
	 * Called with each iSCSI event the simulator sends.
	 */
	public abstract void iscsiEventReceived(IscsiEvent event);
}
