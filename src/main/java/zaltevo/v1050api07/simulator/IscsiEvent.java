package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.Initiator;
import zaltevo.v1050api07.symbol.Target;

/**
 * Events sent by the simulator to notify iScsi names and Host Port Info 
 *
 */
public class IscsiEvent {
	int m_EventType;
	Initiator m_Initiators[];
	Target m_Targets[];
	BundleManager m_BundleManager;
	
	/**
	 * Only the type is set here; the initiator and target arrays and the bundle manager stay null.
	 */
	IscsiEvent(int type) {
        m_EventType = type;	    
	}
	
	IscsiEvent(Initiator[] i, Target[] t, int type, BundleManager bm) {
	    m_Initiators = i;
		m_Targets = t;
		m_EventType = type;
		m_BundleManager = bm;
	}
	
}
