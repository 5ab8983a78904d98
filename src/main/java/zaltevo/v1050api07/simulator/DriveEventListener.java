package zaltevo.v1050api07.simulator;

/**
 * A call back interface for notification of drive events (state changes, hot spare
 * assignment and release, reconstruction).
 */
public interface DriveEventListener
{
	public void driveEventReceived(DriveEvent event);
}
