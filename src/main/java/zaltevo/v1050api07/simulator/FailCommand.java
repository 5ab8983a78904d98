package zaltevo.v1050api07.simulator;

/**
 * One row of the tester's fail table: a SYMbol command and the return code to answer it with.
 * Of the rows for the same command, the one marked process-next answers the next call.
 */
class FailCommand implements Comparable {

	// The command and the return code, as picked in the combo boxes
	private InterfaceObject m_Symbol = null;
	private InterfaceObject m_Return = null;

	// Whether this row answers the next call of its command
	private boolean m_ProcessNext = false;


	/**
	 * @param symbol      the SYMbol command
	 * @param returnCode  the return code to answer it with
	 */
	public FailCommand(InterfaceObject symbol, InterfaceObject returnCode) {
		m_Symbol = symbol;
		m_Return = returnCode;
	}

	/** @return the command name */
	public String getSymbolName() {
		return m_Symbol.getName();
	}

	/** @return the command (procedure) number */
	public int getSymbolNumber() {
		return m_Symbol.getNumber();
	}

	/** @return the return code value */
	public int getReturnCode() {
		return m_Return.getNumber();
	}

	/** @return the return code name */
	public String getReturnName() {
		return m_Return.getName();
	}

	public boolean getProcessNext() {
		return m_ProcessNext;
	}

	public void setProcessNext(boolean processNext) {
		m_ProcessNext = processNext;
	}

	/**
	 * Orders by command name, so rows of the same command sort next to each other.
	 */
	public int compareTo(Object o) {
		return getSymbolName().compareTo(((FailCommand) o).getSymbolName());
	}
}
