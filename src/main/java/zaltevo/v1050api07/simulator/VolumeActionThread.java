/*
 * Runs queued volume actions one at a time on its own thread, stepping simulated progress and
 * notifying each volume's listener when done. m_Volumes, m_Runnables and m_Actions are parallel
 * queues: addVolume appends to all three and removeCurrentVolume drops the head of all three, so
 * index 0 describes the volume in progress. run takes the head until the queue is empty, so
 * volumes added while it runs are processed too.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.Volume;

import java.util.Vector;

class VolumeActionThread extends Thread
{
	Vector m_Volumes;
	Vector m_Runnables;
	Vector m_Actions;
	int m_PercentComplete;
	BundleManager m_BundleManager;
	DriveManager m_DriveManager;

	public VolumeActionThread(Volume p_Volume, int p_Action, VolumeActionListener volumeActionListener, BundleManager volDriveMngr, DriveManager driveManager)
	{
		m_Volumes = new Vector();
		m_Runnables = new Vector();
		m_Actions = new Vector();
		m_PercentComplete = 0;
		m_BundleManager = null;
		m_DriveManager = null;

		m_Volumes.addElement(p_Volume);
		m_Runnables.addElement(volumeActionListener);
		m_Actions.addElement(new Integer(p_Action));
		p_Volume.getAction().setValue(p_Action);
		m_BundleManager = volDriveMngr;
		m_DriveManager = driveManager;
	}

	public synchronized void addVolume(Volume p_Volume, int p_Action, VolumeActionListener volumeActionListener)
	{
		m_Volumes.addElement(p_Volume);
		m_Runnables.addElement(volumeActionListener);
		m_Actions.addElement(new Integer(p_Action));
		p_Volume.getAction().setValue(p_Action);
	}

	public synchronized Volume getCurrentVolume()
	{
		return (Volume)(m_Volumes.firstElement());
	}

	public synchronized void removeCurrentVolume()
	{
		m_Volumes.removeElementAt(0);
		m_Runnables.removeElementAt(0);
		m_Actions.removeElementAt(0);
	}

	public synchronized int getPercentComplete()
	{
		return m_PercentComplete;
	}

	synchronized void incrementPercentComplete()
	{
		// Each step adds 5 * (5 - reconPriority); priority 1 adds 20 and reaches 100 after five
		// steps, and priority 0 adds 25 and reaches it after four.
		m_PercentComplete = m_PercentComplete  + (5 * (5 - ((Volume)m_Volumes.firstElement()).getReconPriority()));
	}

	public void run()
	{
		boolean status = false;
		VolumeActionListener volListener = null;

		while(!m_Volumes.isEmpty())
		{
			Volume vol = (Volume)(m_Volumes.firstElement());
			vol.getAction().setValue(((Integer)(m_Actions.firstElement())).intValue());
			m_PercentComplete = 0;
			status = false;

			while(getPercentComplete() < 100)
			{
				incrementPercentComplete();
				System.out.println("VolumeActionThread - run: Incremented Percentage");

				// Volume status 3 ends the loop early with success; otherwise action 4 ends it
				// once neither a drive in the volume group nor the sparing drive of any group
				// drive with status 2 has status 3.
				if(vol.getStatus().getValue() == 3)
				{
					status = true;
					break;
				}
				else if (vol.getAction().getValue() == 4)
				{
					// Now check to see if the drives for this group are reconstructing as well
					boolean reconstructing = false;
					System.out.println("VolumeActionThread - run: Checking reconstructing");

					Drive [] drives = m_DriveManager.getDrivesInGroup(vol.getVolumeGroupRef());
					for (int ii=0; ii<drives.length; ++ii)
					{
						if (drives[ii].getStatus().getValue() == 3)
						{
							reconstructing = true;
						}

						if (drives[ii].getStatus().getValue() == 2)
						{
							Drive spare = m_DriveManager.getSparingDrive(drives[ii].getDriveRef());
							if (spare != null && spare.getStatus().getValue() == 3)
							{
								reconstructing = true;
								System.out.println("VolumeActionThread - run: Found a hot spare reconstructing");
							}
						}
					}

					if (reconstructing == false)
					{
						status = true;
						break;
					}
				}
				yield();
				try
				{
					// Each progress step waits three seconds; an interrupt only cuts the wait
					// short and the loop continues.
					sleep(3000);
				}
				catch(InterruptedException ir)
				{
				}
			}
			// Action 1 is written whether the loop ended by reaching 100 or by an early break, but
			// the listener receives status true only after an early break.
			vol.getAction().setValue(1);
			volListener = (VolumeActionListener)(m_Runnables.firstElement());

			if (volListener != null)
			{
				volListener.volumeFinished(vol,status);
			}

			removeCurrentVolume();
		}

		System.out.println("VolumeActionThread - run: Closing shop");
	}
}
