/*
 * Swing action whose subclasses can ask registered listeners for permission before acting; any
 * listener can veto by returning false.
 */
package zaltevo.v1050api07.simulator.xml.util;

import java.util.ArrayList;
import java.util.EventListener;

import javax.swing.AbstractAction;

public abstract class VetoableAction 
extends AbstractAction
{
		
	public interface VetoActionListener
	extends EventListener
	{
		boolean doAction(VetoableAction action);
	}



	/**
	 * Created on the first add; transient, so it is not serialized with the action.
	 */
	private transient ArrayList m_VetoActionListenerList;



	public VetoableAction()
	{
		super();
	}



	public synchronized void addVetoActionListener(VetoActionListener vetoActionListener)
	{
		if (m_VetoActionListenerList == null)
		{
			m_VetoActionListenerList = new ArrayList();
		}
		m_VetoActionListenerList.add(vetoActionListener);
	}

	public synchronized void removeVetoActionListener(VetoActionListener vetoActionListener)
	{
		if (m_VetoActionListenerList != null)
		{
			m_VetoActionListenerList.remove(vetoActionListener);
		}
	}


	/**
	 * Returns true when no listeners are registered.
	 */
	protected boolean shouldDoAction()
	{
		return fireVetoActionListenerDoAction(this);
		
	}

	private boolean fireVetoActionListenerDoAction(VetoableAction action)
	{
		boolean ok = true;
		ArrayList listeners;


		synchronized (this)
		{
			if (m_VetoActionListenerList == null)
			{
				return true;
			}

			// The copy is taken under the lock so listeners can add or remove themselves during
			// dispatch without disturbing the loop.
			listeners = (ArrayList) m_VetoActionListenerList.clone();
		}

		// Stops at the first listener that returns false; later listeners are not asked.
		for (int i = 0; i < listeners.size() && ok; ++i)
		{
			ok = ok && 
			((VetoActionListener) listeners.get(i)).doAction(action);
		}
		
		return ok;
	}
	
}// VetoableAction
