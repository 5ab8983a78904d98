/*
 * Holds the recovery failures shown in a two-column table of name and number, and re-sorts them
 * after every add or remove. Adding a failure first records a matching component fault on the
 * simulator front end. A second failure of the same kind is refused with an error dialog. Removing
 * rows clears those faults and resets the per-kind flags so the same kind can be added again.
 * Listeners live in this model's own vector, and each change sends them one event covering the
 * whole table.
 */
package zaltevo.v1050api07.simulator;

import java.util.Collections;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class RecoveryGuruTableModel extends AbstractTableModel
{
	final static int NUM_OF_COLUMNS = 2;
	final static String RECOVERY_GURU_COLUMN = "Recovery Guru Failure";
	final static String FAILURE_NUMBER_COLUMN = "Failure Number";
	final String[] m_ColumnNames = {RECOVERY_GURU_COLUMN, 
									FAILURE_NUMBER_COLUMN};

	private Vector m_RecoveryFailures;

// Need reference to SimulatorFrontEnd object for error conditions.  Need
// vector to maintain list of Listeners.  Then, insure that if a failure code
// is given out, only once gets in.  example: RemovedFan, or InterconnectCRU.
	private Vector m_Listeners;
	private SimulatorFrontEnd m_ArraySimulator;
	/**
	 * There is one flag per failure kind, but numbers 87 and 89 share
	 * m_InterconnectCRUErrorCreated, so while either one is present the other is refused.
	 */
	private boolean m_NetSetupErrorCreated;
	private boolean m_RemovedFanErrorCreated;
	private boolean m_InterconnectCRUErrorCreated;
	private boolean m_RemovedSupportCRUErrorCreated;
	private boolean m_FailedSupportCRUErrorCreated;

	public RecoveryGuruTableModel(SimulatorFrontEnd array)
	{
		super();
		m_RecoveryFailures = new Vector();
		m_Listeners = new Vector();
		m_ArraySimulator = array;
		m_NetSetupErrorCreated = false;
		m_RemovedFanErrorCreated = false;
		m_InterconnectCRUErrorCreated = false;
		m_RemovedSupportCRUErrorCreated = false;
		m_FailedSupportCRUErrorCreated = false;
	}

	/**
	 * Listeners are stored here rather than in the superclass, and they are reached only through
	 * notifyListenersForChange.
	 */
	public void addTableModelListener(TableModelListener listener)
	{
		m_Listeners.addElement(listener);
	}

	public void removeTableModelListener(TableModelListener listener)
	{
		m_Listeners.removeElement(listener);
	}

	public void notifyListenersForChange()
	{
		int i;
		TableModelEvent tme = new TableModelEvent(this);

		// Every listener gets the same event, which covers all rows, so views reload the whole
		// table.
		for (i=0; i < m_Listeners.size(); i++)
		{
			((TableModelListener)m_Listeners.elementAt(i)).tableChanged(tme);
		}
	}



	private void updateRecoveryGuruTable()
	{
		// Sorting happens before notifying so listeners see the new order; row indices can change
		// after any add or remove, and Collections.sort throws ClassCastException if the elements
		// are not mutually comparable.
		Collections.sort(m_RecoveryFailures);
		notifyListenersForChange();
	}

	public InterfaceObject getRecoveryFailure(int which)
	{
		return (InterfaceObject)m_RecoveryFailures.elementAt(which);
	}

	public int getColumnCount()
	{
		return NUM_OF_COLUMNS;
	}

	public int getRowCount()
	{
		return m_RecoveryFailures.size();
	}

	public String getColumnName(int col)
	{
		return m_ColumnNames[col];
	}

	/**
	 *
	 * Returns Class associated with this column contents
	 * 
	 */
	public Class getColumnClass(int col)
	{
		// gets class of 1st element in column (0 == 1st row)
		if (m_RecoveryFailures.isEmpty())
		{
			// An empty table has no row to inspect, so the superclass answer of Object is used.
			return super.getColumnClass(col);
		}
		// Through getValueAt, column 0 gives String and any other column gives Integer.
		return getValueAt(0, col).getClass();
	}

	public void addRecoveryGuruFailure(InterfaceObject fail)
	{
		// Numbers outside 77, 84, 87, 88, 89 and 90 skip the duplicate check, so they are always
		// accepted and may repeat.
		if (createComponentStatusForFailure(fail))
		{
			m_RecoveryFailures.addElement(fail);
			updateRecoveryGuruTable();
		}
	}

	public void removeRecoveryFailures(int[] which)
	{
		int i;
		// Rows are looked up before anything is removed because each removal shifts later indices;
		// removing rows 0 and 1 by index one after another would take the original rows 0 and 2.
		InterfaceObject[] items = new InterfaceObject[which.length];

		for (i = 0; i < which.length; i++)
		{
			items[i] = (InterfaceObject)m_RecoveryFailures.elementAt(which[i]);
		}

		for (i = 0; i < items.length; i++)
		{
			removeComponetStatusForFailure(items[i]);
			// removeElement drops the first element equal to the item.
			m_RecoveryFailures.removeElement(items[i]);
		}
		updateRecoveryGuruTable();
	}

	public Object getValueAt(int row, int col)
	{
		InterfaceObject obj = (InterfaceObject)m_RecoveryFailures.elementAt(row);

		if (col == 0)
		{
			return obj.getName();
		}
		else
		{
			// Any column other than 0 is treated as the number column.
			return new Integer(obj.getNumber());
		}
	}

	private boolean createComponentStatusForFailure(InterfaceObject fail)
	{
		// For example, adding 87 marks an interconnect fault and sets the shared flag; a later 89
		// finds the flag set, shows the conflict dialog and returns false, so it is not added to
		// the table.
		switch (fail.getNumber())
		{
			case 77:
				if (m_NetSetupErrorCreated)
				{
					m_ArraySimulator.popupErrorDialog("");
					return false;
				}
				else
				{
					m_ArraySimulator.setControllerFailure(77);
					m_NetSetupErrorCreated = true;
				}
				break;
			case 84:
				if (m_RemovedFanErrorCreated)
				{
					m_ArraySimulator.popupErrorDialog("");
					return false;
				}
				else
				{
					m_ArraySimulator.setFanFailure(84);
					m_RemovedFanErrorCreated = true;
				}
				break;
			case 87:
				if (m_InterconnectCRUErrorCreated)
				{
					m_ArraySimulator.popupErrorDialog("There exist an interconnect CRU error, and it conflicts with this one.");
					return false;
				}
				else
				{
					m_ArraySimulator.setICCCRUFailure(87);
					m_InterconnectCRUErrorCreated = true;
				}
				break;
			case 88:
				if (m_RemovedSupportCRUErrorCreated)
				{
					m_ArraySimulator.popupErrorDialog("");
					return false;
				}
				else
				{
					m_ArraySimulator.setSupportCRUFailure(88);
					m_RemovedSupportCRUErrorCreated = true;
				}
				break;
			case 89:
				if (m_InterconnectCRUErrorCreated)
				{
					m_ArraySimulator.popupErrorDialog("There exist an interconnect CRU error, and it conflicts with this one.");
					return false;
				}
				else
				{
					m_ArraySimulator.setICCCRUFailure(89);
					m_InterconnectCRUErrorCreated = true;
				}
				break;
			case 90:
				if (m_FailedSupportCRUErrorCreated)
				{
					m_ArraySimulator.popupErrorDialog("");
					return false;
				}
				else
				{
					m_ArraySimulator.setSupportCRUFailure(90);
					m_FailedSupportCRUErrorCreated = true;
				}
				break;
			default:
				break;
		}

                return true;
	}

	/**
	 * Clears the simulator fault and the matching flag; other numbers change nothing.
	 */
	private void removeComponetStatusForFailure(InterfaceObject fail)
	{
		switch (fail.getNumber())
		{
			case 77:
				m_ArraySimulator.clearControllerFailure(77);
				m_NetSetupErrorCreated = false;
				break;
			case 84:
				m_ArraySimulator.clearFanFailure(84);
				m_RemovedFanErrorCreated = false;
				break;
			case 87:
				m_ArraySimulator.clearICCCRUFailure(87);
				m_InterconnectCRUErrorCreated = false;
				break;
			case 88:
				m_ArraySimulator.clearSupportCRUFailure(88);
				m_RemovedSupportCRUErrorCreated = false;
				break;
			case 89:
				m_ArraySimulator.clearICCCRUFailure(89);
				// Removing 89 also clears the flag shared with 87, so either one can be added
				// again afterwards.
				m_InterconnectCRUErrorCreated = false;
				break;
			case 90:
				m_ArraySimulator.clearSupportCRUFailure(90);
				m_FailedSupportCRUErrorCreated = false;
				break;
			default:
				break;
		}
	}
}
