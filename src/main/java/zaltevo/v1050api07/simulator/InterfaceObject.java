package zaltevo.v1050api07.simulator;

/**
 * This object stores controller interface information to be used by 
 * the ArraySimulatorMenu class to display a user-friendly controller
 * interface list.
 *
 */
class InterfaceObject implements Comparable{
	
	// The interface name
	private String m_Name = null;
	
	// The 'integer id' of the channel
	private int m_Number = 0;


	/**
	 * @param name    the interface name
	 * @param number  the channel number
	 */
	public InterfaceObject(String name, int number) {
		super();
		// Copying the name throws NullPointerException when name is null.
		this.m_Name = new String(name);
		this.m_Number = number;
	}


	/** @return the channel name */
	public String getName() {
		return m_Name;
	}


	/** @return the channel number */
	public int getNumber() {
		return m_Number;
	}

	
	/**
	 * Return a user-friendly string name of the channel
	 */
	public String toString() {
		// Example: name "eth0" and number 3 give "eth0 (3)".
		return getName() + " (" + getNumber() + ")";
	}


	/**
	 * Compares two channel objects by name.
	 */
	public int compareTo(Object o) {
		InterfaceObject interfaceObject =(InterfaceObject)o;
		// Only names are compared, so two interfaces with the same name and different numbers
		// order as equal.
		return m_Name.compareTo(interfaceObject.getName());
	}
	
}
