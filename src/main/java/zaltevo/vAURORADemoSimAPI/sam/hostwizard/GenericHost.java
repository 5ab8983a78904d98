package zaltevo.vAURORADemoSimAPI.sam.hostwizard;

import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.UnicodeTranslator;

/**
 * A host of the array as the host and mapping dialogs handle it, over the array's own Host object.
 */
public class GenericHost{

	public GenericHost(Host host){
		this.m_Host = host;
	}

	public String getHostLabel(){
		return UnicodeTranslator.getString( this.m_Host.getLabel().getValue() );
	}

	/**
	 * The array's Host object.
	 */
	public Host getInfoObject(){
		return this.m_Host;
	}

	private Host m_Host;
}
