/*
 * Turns every volume, drive, group and snap event into a bump of the simulator's configuration
 * generation, and wakes the clients blocked in getChangeState. A waiting client puts its thread in
 * the simulator's m_ThreadList and waits on this object. updateConfigNumber locks the same object,
 * raises the generation, copies it into the fake object bundle, then interrupts each listed
 * thread, which ends that thread's wait. Both sides hold this object's monitor, and wait releases
 * it so that an event can get in while clients are blocked.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.ChangeQueryDescriptor;

public class ChangeManager
implements VolumeEventListener, DriveEventListener, GroupEventListener, SnapEventListener
{
    ArraySimulator m_Simulator;

    public ChangeManager(ArraySimulator simulator)
    {
        m_Simulator = simulator;
    }
    public void volumeEventReceived(VolumeEvent event)
    {
        System.out.println("ChangeManager - volumeEventReceived:" + event.m_EventType);
        updateConfigNumber();
        return;
    }
    public void driveEventReceived(DriveEvent event)
    {
        System.out.println("ChangeManager - driveEventReceived:" + event.m_EventType);
        updateConfigNumber();
        return;
    }
    public void groupEventReceived(VolGroupEvent event)
    {
        System.out.println("ChangeManager - groupEventReceived");
        System.out.println("ChangeManager - groupEventReceived:" + event.m_EventType);
        updateConfigNumber();
        System.out.println("Exiting ChangeManager - groupEventReceived");
        return;
    }
    public void snapEventReceived(SnapEvent event)
    {
        System.out.println("ChangeManager - snapEventReceived");
        System.out.println("ChangeManager - snapEventReceived:" + event.m_EventType);
        updateConfigNumber();
        System.out.println("Exiting ChangeManager - snapEventReceived");
        return;
    }

    /**
     * Returns at once when maxWait is zero or when the client's last known generation is already
     * older than the current one; these early returns also skip the needs-attention update at the
     * end. Otherwise the caller waits up to maxWait seconds (30 becomes 30000 ms) until an event
     * interrupts it or the time runs out.
     */
    public void getChangeState(ArraySimulator simulator, ChangeQueryDescriptor desc) throws RPCError
    {
        synchronized(this)
        {
            Thread thisThread = null;
            long desiredConfigGen, currentConfiGen;
            long desiredCacheGen, currCacheGen;

            // if max wait is zero - return the current change state immediately
            if( desc.getMaxWait() == 0 )
            {
                return;
            }

            // check if we need to wait
            desiredConfigGen = desc.getLastKnown().getConfigGeneration();
            currentConfiGen = m_Simulator.m_ChangeState.getConfigGeneration();
            if( desiredConfigGen < currentConfiGen )
                return;
            if( desiredConfigGen > currentConfiGen )
            {
                // A client that is ahead of the simulator is only logged, and then it waits like
                // an up-to-date one.
                System.out.println("descriptor config gen number is greater than current config gen number...");
            }
            if( m_Simulator.m_SimulateReboot )
                m_Simulator.simulateReboot();
            try
            {
                // we will wait until something interesting happens
                thisThread = Thread.currentThread();
                if( !m_Simulator.m_ThreadList.contains( thisThread ) )
                    m_Simulator.m_ThreadList.addElement( thisThread );
                wait( desc.getMaxWait() * 1000 );
                m_Simulator.m_ThreadList.removeElement( thisThread );
                // a change signalled after the timeout leaves the interrupt flag set; clear it
                Thread.interrupted();
            }
            catch(InterruptedException ie)
            {
                m_Simulator.m_ThreadList.removeElement( thisThread );
            }
        }
        // Marks the storage array as needing attention exactly when the passed simulator reports
        // at least one recovery failure; this runs after the monitor is released.
        m_Simulator.m_FakeObjectBundle.getSa().getSaData().setNeedsAttention( simulator.getRecoveryFailureList().getFailureList().length != 0 );
        return;
    }

    synchronized void updateConfigNumber()
    {
        System.out.println("ChangeManager - updateConfigNumber");
        // update the config generation number
        m_Simulator.m_ChangeState.setConfigGeneration( m_Simulator.m_ChangeState.getConfigGeneration() + 1 );
        m_Simulator.m_FakeObjectBundle.setConfigGeneration( m_Simulator.m_ChangeState.getConfigGeneration() );
        // signal all threads that data has changed
        while( m_Simulator.m_ThreadList.size() > 0 )
        {
            // Each thread is removed before it is interrupted, so the list is empty afterwards and
            // a woken waiter's own removeElement finds nothing.
            Thread thread = (Thread)m_Simulator.m_ThreadList.firstElement();
            m_Simulator.m_ThreadList.removeElement( thread );
            thread.interrupt();
        }
        return;
    }

}
