package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.trace.Trace;

import java.util.EventObject;

/**
 * ResetCntrlEvent is an Event class that describes the
 * state of a controller during a reset operation.
 * It contains a type (defined in constants below), and
 * string representation.
 */

public class ResetCntrlEvent extends EventObject
{
    /**
     * toString matches types by exact value. A new type needs its own case there, or it prints as
     * UNKNOWN.
     */
    public static final int SENDING_RESET_TO_CONTROLLER      = 0;
    public static final int CONTROLLER_REBOOT_START          = 1;
    public static final int CONTROLLER_REBOOT_DONE           = 2;
    public static final int SENT_RESET_TO_CONTROLLER         = 3;

    private int   m_EventType;

    /**
     * Class constructor.
     *
     * @param eventType type of event (defined just above).
     * @param source  source for this event (as if to say what set us off).
     */
    public ResetCntrlEvent(Object source, int eventType)
    {
        super(source);
        // The value is not checked against the constants. An out-of-range type is kept and shows
        // up only in toString.
        m_EventType = eventType;
    }

    /**
     * Getter to determine what type of event this is.
     *
     * @return type of this event.
     */
    public int getEventType ()
    {
        return (m_EventType);
    }

    /**
     * Returns a string version of the event.
     *
     * @return string version of this event.
     */
    public String toString()
    {
        String tmpString;
        String headerString = "Event Type : ";

        switch (m_EventType)
        {
            case SENDING_RESET_TO_CONTROLLER:
                tmpString = headerString + "SENDING_RESET_TO_CONTROLLER";
                break;
            case CONTROLLER_REBOOT_START:
                tmpString = headerString + "CONTROLLER_REBOOT_START";
                break;
            case CONTROLLER_REBOOT_DONE:
                tmpString = headerString + "CONTROLLER_REBOOT_DONE";
                break;
            case SENT_RESET_TO_CONTROLLER:
                tmpString = headerString + "SENT_RESET_TO_CONTROLLER";
                break;
            default:
                // Unknown types are traced and still produce a string rather than failing.
                Trace.println(79, "ResetCntrlEvent has unknown event type " +
                    m_EventType);
                tmpString = headerString + "UNKNOWN";
        }
        return (tmpString);
    }
}
