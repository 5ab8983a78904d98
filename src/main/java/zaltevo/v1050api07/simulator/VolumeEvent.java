package zaltevo.v1050api07.simulator;

/**
 * A class to wrap any object for dispatching through the
 * VolumeEventListener mechanism.
 */
public class VolumeEvent
{
	Object m_Object;
	int m_EventType;
	BundleManager m_BundleManager;

	/**
	 * Fields are set only here, and event type values are not checked.
	 */
	VolumeEvent(Object object, int eventType, BundleManager bundleManager)
	{
		m_Object = object;
		m_EventType = eventType;
		m_BundleManager = bundleManager;
	}
}
