package zaltevo.vAURORADemoSimAPI.sam.hostwizard;

/**
 * A host port (initiator) as the host and mapping dialogs handle it: its identifier as typed or
 * shown, its alias and its host. The info object is the array's own object for the port (the
 * HostPort of the object graph), or null for a port the array does not have yet.
 */
public class GenericInitiator{

	public GenericInitiator(String name, String label, GenericHost host){
		this.m_Name = name;
		this.m_Label = label;
		this.m_Host = host;
	}

	/**
	 * The port identifier, as text.
	 */
	public String getName(){
		return this.m_Name;
	}

	/**
	 * The port's alias.
	 */
	public String getLabel(){
		return this.m_Label;
	}

	public GenericHost getHost(){
		return this.m_Host;
	}

	public Object getInfoObject(){
		return this.m_InfoObject;
	}

	public void setInfoObject(Object infoObject){
		this.m_InfoObject = infoObject;
	}

	private String m_Name;
	private String m_Label;
	private GenericHost m_Host;
	private Object m_InfoObject;
}
