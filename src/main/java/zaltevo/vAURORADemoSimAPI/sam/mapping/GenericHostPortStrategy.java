package zaltevo.vAURORADemoSimAPI.sam.mapping;

import zaltevo.vAURORADemoSimAPI.sam.hostwizard.GenericInitiator;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.v1050api07.symbol.HostPort;
import zaltevo.v1050api07.symbol.HostPortCreationDescriptor;
import zaltevo.v1050api07.symbol.IOInterfaceType;
import zaltevo.v1050api07.symbol.SCSIInitiatorPortId;
import zaltevo.v1050api07.symbol.UnicodeTranslator;

/**
 * Host port strategy for fibre channel, the default: a port identifier is the port's world wide
 * name, hexadecimal digits two to a byte, with ':' allowed between groups of digits. Strategies
 * for other port types change the rules and where the identifier bytes go in an initiator port
 * id.
 */
class GenericHostPortStrategy{

	GenericHostPortStrategy( StorageArrayFacade facade ){
		this.m_Facade = facade;
	}

	void setupInitiatorPortId(SCSIInitiatorPortId portId, byte[] bytes){
		// A fibre channel port is known by its port name alone, which getInitiatorPortId has set.
	}//setupInitiatorPortId

	int getPortDelimiterSeparation(){
		return GenericHostPortStrategy.PORT_DELIMITER_SEPARATION;
	}//getPortDelimiterSeparation

	int getMaxPortNameBytes(){
		// A world wide port name is 64 bits.
		return 8;
	}//getMaxPortNameBytes

	int getPortTypeValue(){
		// The IOInterfaceType value of fibre channel.
		return 2;
	}//getPortTypeValue

	/**
	 * The bytes of a port identifier, or null when it breaks this strategy's rules: hexadecimal
	 * digits, two to a byte, at most getMaxPortNameBytes bytes, and a PORT_DELIMITER only between
	 * groups of a multiple of getPortDelimiterSeparation digits.
	 */
	byte[] getPortNameBytes( String name ){

		String digits = "";
		String text = name.trim();
		for( int i = 0; i < text.length(); i++ ){
			char c = text.charAt(i);
			if( c == PORT_DELIMITER ){
				if( digits.length() == 0 || digits.length() % this.getPortDelimiterSeparation() != 0
						|| i + 1 == text.length() || text.charAt(i + 1) == PORT_DELIMITER ){
					return null;
				}
			}
			else if( Character.digit(c, 16) < 0 ){
				return null;
			}
			else{
				digits += c;
			}
		}
		if( digits.length() == 0 || digits.length() % 2 != 0 || digits.length() / 2 > this.getMaxPortNameBytes() ){
			return null;
		}

		byte[] bytes = new byte[digits.length() / 2];
		for( int i = 0; i < bytes.length; i++ ){
			bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}//getPortNameBytes

	/**
	 * The initiator port id of this strategy's port type for the identifier bytes.
	 */
	SCSIInitiatorPortId getInitiatorPortId( byte[] bytes ){

		SCSIInitiatorPortId portId = new SCSIInitiatorPortId();
		portId.setIoInterfaceType( new IOInterfaceType( this.getPortTypeValue() ) );
		portId.setPortName( bytes );
		this.setupInitiatorPortId( portId, bytes );
		return portId;
	}//getInitiatorPortId

	/**
	 * Gives the host port of the initiator's info object the initiator's identifier and alias, on
	 * the initiator's host with the port's host type. The array changes no port identifier in
	 * place, so the port is deleted and made again; the old port goes first, because the array
	 * takes no second port with the same alias.
	 */
	void modifyHostPort( GenericInitiator hostPort ) throws ManagementOperationFailedException{

		HostPort oldPort = (HostPort) hostPort.getInfoObject();
		SCSIInitiatorPortId portId = this.getInitiatorPortId( this.getPortNameBytes( hostPort.getName() ) );

		HostPortCreationDescriptor descriptor = new HostPortCreationDescriptor();
		descriptor.setHostPortTypeIndex( oldPort.getHostPortTypeIndex() );
		descriptor.getHostRef().setRefToken( hostPort.getHost().getInfoObject().getHostRef().getRefToken() );
		descriptor.getLabel().setValue( UnicodeTranslator.getBytes( hostPort.getLabel() ) );
		// The array's host port keeps the port name of the initiator port id.
		descriptor.setPortName( portId.getPortName() );

		this.m_Facade.deleteHostPort( oldPort.getHostPortRef() );
		this.m_Facade.createHostPort( descriptor );
	}//modifyHostPort

	static final char PORT_DELIMITER = ':';
	private static final int PORT_DELIMITER_SEPARATION = 2;

	private StorageArrayFacade m_Facade;
}//GenericHostPortStrategy
