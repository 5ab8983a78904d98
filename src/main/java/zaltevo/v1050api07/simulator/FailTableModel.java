package zaltevo.v1050api07.simulator;

import java.util.Collections;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Table model for a JTable that displays all of the fail return codes that
 * the user has created for the simulator to send.
 *
 */
public class FailTableModel extends AbstractTableModel {
	
	/**
	 * Must equal the length of columnNames, because getColumnName indexes that array with any
	 * column below this count.
	 */
	static final int NUM_OF_COLUMNS = 3;
	
	// Column names
	static final String WILL_SEND_COLUMN = "Will Send";
	static final String SYMBOL_COMMAND_COLUMN = "SYMbol Command";
	static final String RETURN_CODE_COLUMN = "Return Code";
	
	final String[] columnNames = {WILL_SEND_COLUMN, SYMBOL_COMMAND_COLUMN, RETURN_CODE_COLUMN};

	// All of the fail return codes to send
	Vector m_FailCommands = new Vector();
	
	// The listeners on this table
	Vector m_Listeners = new Vector();

	
	/**
	 * Adds a listener to this table model.
	 * 
	 * @param listener  The listener to add
	 */
	public void addTableModelListener(TableModelListener listener) {
		// Listeners are kept in this vector instead of AbstractTableModel's own list, so only
		// tellListeners reaches them and the inherited fire methods do not.
		m_Listeners.addElement(listener);
	}

	
	/**
	 * Removes a listener from this table model.
	 * 
	 * @param listener  The listener to remove.
	 */
	public void removeTableModelListener(TableModelListener listener) {
		m_Listeners.removeElement(listener);
	}

	
	/**
	 * Tells all of this table model's listeners that the table
	 * was changed.
	 */
	public void tellListeners() {

		// One whole-table event is sent, so listeners re-read every row and cell after a sort, add
		// or removal.
		TableModelEvent modelEvent = new TableModelEvent(this);

		for(int i = 0; i < m_Listeners.size(); i++) {
			TableModelListener listener = (TableModelListener)m_Listeners.elementAt(i);
			listener.tableChanged(modelEvent);
		}
	}


	/**
	 * Sorts the fail commands and calls tellListeners so that the JTable
	 * will be notified of the change
	 */
	public void updateFailTable() {
		// Sorting must come first, because resetProcessNext only treats same-name commands as a
		// group when they are adjacent.
		Collections.sort(m_FailCommands);
		resetProcessNext(m_FailCommands);
		tellListeners();
	}

	/**
	 * Returns the FailCommand of the selected row of the table.
	 *
	 * @param selectedRow  The row for which to return the FailCommand
	 * @return  The FailCommand for the given row
	 */
	public FailCommand getFailCommand(int selectedRow) {
		return (FailCommand)m_FailCommands.elementAt(selectedRow);
	}

	
	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return NUM_OF_COLUMNS;
	}

	
	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return m_FailCommands.size();
	}

	
	/**
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	
	/**
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public Class getColumnClass(int columnIndex) {
		// The class is taken from the value in row 0. Column 0 yields Boolean from the boxed
		// process-next flag.
		if (m_FailCommands.isEmpty()) {
			return super.getColumnClass(columnIndex);
		}
		return getValueAt(0, columnIndex).getClass();
	}
	
	/**
	 * Get the fail return code for use by SymSimulator.
	 *
	 * @param symbolNumber  The SYMbol command number that is being responded to
	 * @return  The fail code to send in response, or 1 if none applies
	 */	
	public int getReturnCode(int symbolNumber) {
		
		FailCommand currentElement, nextElement = null;
		int returnCode = 1;
		
		// Sends from the first command with this symbol number that holds the process-next flag.
		// The flag then passes to the next command of the same name, or wraps to the earliest one
		// above it, and a command alone under its name keeps it. Returns 1 when no command
		// matches.
		for (int i = 0; i < m_FailCommands.size(); ++i) {
			currentElement = (FailCommand) m_FailCommands.elementAt(i);
			
			if (currentElement.getSymbolNumber() == symbolNumber && currentElement.getProcessNext()) {

				if (i + 1 < m_FailCommands.size()) {
					nextElement = (FailCommand) m_FailCommands.elementAt(i+1);
				} 
				if (nextElement != null && nextElement.getSymbolName().equals(currentElement.getSymbolName())) {
					currentElement.setProcessNext(false);
					nextElement.setProcessNext(true);
				} else {
					//search through the list and look for the next entry that matches the name
					for (int j = 0; j < i; ++j) {
						nextElement = (FailCommand) m_FailCommands.elementAt(j);
						if (nextElement.getSymbolName().equals(currentElement.getSymbolName())) {
							currentElement.setProcessNext(false);
							nextElement.setProcessNext(true);
							break;
						}
					}
				}

				returnCode = currentElement.getReturnCode();
				
				// Re-sorts, repairs the flags after the hand-off and notifies the table.
				updateFailTable();
				break;
			}
		}
		return returnCode;
	}

	
	/**
	 * Adds a fail command to the fail commands vector.
	 *
	 * @param cmd  The fail command to add
	 */
	public void addFailCommand(FailCommand cmd) {
		m_FailCommands.addElement(cmd);

		// forces an update of the rpc fail table
		updateFailTable();
	}

	
	/**
	 * Removes the fail commands at the given rows.
	 */
	public void removeFailCommand(int[] rows) {

		FailCommand[] cmds = new FailCommand[rows.length];

		// Rows are mapped to commands before any removal, because each removal shifts the indexes
		// of later rows.
		for(int i=0; i<rows.length ;i++) {
			cmds[i] = getFailCommand(rows[i]);
		}

		for(int i=0; i<cmds.length ;i++) {
			m_FailCommands.removeElement(cmds[i]);
		}

		// forces an update of the rpc fail table
		updateFailTable();
	}

	
	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		FailCommand command = (FailCommand)m_FailCommands.elementAt(rowIndex);
		if (columnIndex == 0) {
			return command.getProcessNext();
		} else if (columnIndex == 1) {
			return command.getSymbolName();
		} else {
			return command.getReturnName();
		}
	}


	// Makes sure each group of commands with the same name has one marked to be sent next
	private void resetProcessNext(Vector commands) {
		// Relies on sorted input. For each run of equal names where no entry holds the flag, the
		// run's first entry gets it. Example: A, A, B with no flags set marks the first A and the
		// B. An empty vector is left unchanged.
		FailCommand lastElement = null;
		FailCommand currentElement = null;
		FailCommand previousElement = null;
		boolean AlreadyInChain = false;
		
		if (commands.size() > 0) {
			lastElement = (FailCommand) commands.elementAt(0);
			previousElement = lastElement;
			if (lastElement.getProcessNext()) {
				AlreadyInChain = true;
			}
		}

		for (int i = 1; i < commands.size(); ++i) {
			currentElement = (FailCommand) commands.elementAt(i);
			if (lastElement.getSymbolName().equals(currentElement.getSymbolName())) {
				if (currentElement.getProcessNext()) {
					AlreadyInChain = true;
				}
			} else {
				if (!AlreadyInChain) {
					previousElement.setProcessNext(true);
				}
				lastElement = currentElement;
				previousElement = lastElement;
				AlreadyInChain = false;
				if (lastElement.getProcessNext()) {
					AlreadyInChain = true;
				}
			}
		}
		// The last run is only closed here, after the loop ends.
		if (commands.size() > 0 && !AlreadyInChain) {
			previousElement.setProcessNext(true);
		}
	}

}
