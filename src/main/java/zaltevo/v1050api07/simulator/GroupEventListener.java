package zaltevo.v1050api07.simulator;

/**
 * Classes that need to know when an asynchronous mirror repository volume
 * group's replication activities change states should implement this interface.
 *
 */
public interface GroupEventListener {
	
	/**
	 * Called for each replication state change of a volume group.
	 */
	public abstract void groupEventReceived(VolGroupEvent event);
}
