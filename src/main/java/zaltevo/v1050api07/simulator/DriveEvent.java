package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.Drive;

/**
 * A change of state of a drive, dispatched through the DriveEventListener mechanism. The event
 * types are the DSTATE_* codes of DriveManager.
 */
public class DriveEvent
{
	Drive m_Drive;
	int m_EventType;

	DriveEvent(Drive drive, int eventType)
	{
		m_Drive = drive;
		m_EventType = eventType;
	}

	public Drive getDrive()
	{
		return m_Drive;
	}

	public int getEventType()
	{
		return m_EventType;
	}
}
