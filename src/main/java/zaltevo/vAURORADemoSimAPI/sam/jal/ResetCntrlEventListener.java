package zaltevo.vAURORADemoSimAPI.sam.jal;

/**
 * The ResetCntrlEventListener interface is used to listen to controller
 * reset events.
 */


public interface ResetCntrlEventListener
{
    /**
     * Called with each reset event; getEventType tells which step of the reset it reports.
     */
    public void resetUpdated(ResetCntrlEvent e);
}
