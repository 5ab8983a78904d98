package zaltevo.v1050api07.simulator;

/**
 * A call back interface for notification of volume events (e.g. added
 * or deleted).
 */

public interface VolumeEventListener
{
	/**
	 * This callback can be used to listen for volume creation,
	 * volume deletion, and anything that happens immediately
	 * subsequent.
	 */
	public void volumeEventReceived(VolumeEvent event);

}
