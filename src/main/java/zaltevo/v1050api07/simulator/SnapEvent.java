package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.SnapshotVolume;

/**
 * SnapEvent is the object containing information about a particular SnapEvent
 *
 */
public class SnapEvent
{
    int m_EventType;
    SnapshotVolume m_Snapshot;
    BundleManager m_BundleManager;

    /**
     * Only the type is set; m_Snapshot and m_BundleManager stay null.
     */
    SnapEvent(int eventType)
    {
        m_EventType = eventType;
    }
    
    SnapEvent(SnapshotVolume snapshot, int eventType, BundleManager bm)
    {
        m_Snapshot = snapshot;
        m_EventType = eventType;
        m_BundleManager = bm;
    }
}
