package zaltevo.vAURORADemoSimAPI.sam.mapping;

import zaltevo.vAURORADemoSimAPI.sam.hostwizard.GenericInitiator;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.HostPort;

/**
 * Chooses the host port strategy for an array by the port type of its host interfaces, and
 * changes the array's host ports with it.
 */
public class HostPortStrategyManager{

	public HostPortStrategyManager( StorageArrayFacade facade ){

		this.m_Facade = facade;
		this.m_Strategies = new GenericHostPortStrategy[]{ new GenericHostPortStrategy(facade),
		                                                   new SASHostPortStrategy(facade) };
	}

	/**
	 * The strategy whose port type is that of the first host interface of the array's first
	 * controller; the generic strategy when none is.
	 */
	GenericHostPortStrategy getStrategy(){

		Controller[] controllers = this.m_Facade.getBundle().getController();
		if( controllers.length > 0 && controllers[0].getHostInterfaces().length > 0 ){
			int portType = controllers[0].getHostInterfaces()[0].getInterfaceType().getValue();
			for( int i = 0; i < this.m_Strategies.length; i++ ){
				if( this.m_Strategies[i].getPortTypeValue() == portType ){
					return this.m_Strategies[i];
				}
			}
		}
		return this.m_Strategies[0];
	}//getStrategy

	/**
	 * The array's host ports, as last read.
	 */
	HostPort[] getHostPorts(){
		return this.m_Facade.getBundle().getStoragePoolBundle().getHostPort();
	}//getHostPorts

	/**
	 * Gives the host port of the initiator's info object the initiator's identifier and alias.
	 */
	public void modifyHostPort( GenericInitiator hostPort ) throws ManagementOperationFailedException{
		this.getStrategy().modifyHostPort( hostPort );
	}//modifyHostPort

	private StorageArrayFacade m_Facade;
	private GenericHostPortStrategy[] m_Strategies;
}//HostPortStrategyManager
