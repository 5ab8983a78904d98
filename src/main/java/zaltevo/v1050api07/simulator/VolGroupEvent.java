/*
 * Groups an event type, a bundle manager, a volume group ref and, optionally, a volume group into
 * one record.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.VolumeGroup;
import zaltevo.v1050api07.symbol.VolumeGroupRef;

public class VolGroupEvent
{
	int m_EventType;
	VolumeGroup m_Group;
	VolumeGroupRef arg;
	BundleManager m_BundleManager;

	VolGroupEvent(VolumeGroup group, int eventType, BundleManager bundlemgr, VolumeGroupRef ref)
	{
		m_Group = group;
		m_EventType = eventType;
		m_BundleManager = bundlemgr;
		arg = ref;
	}

	/**
	 * This constructor leaves m_Group null.
	 */
	VolGroupEvent( int eventType, BundleManager bundlemgr, VolumeGroupRef ref)
	{
		m_EventType = eventType;
		arg = ref;
		m_BundleManager = bundlemgr;
	}
}
