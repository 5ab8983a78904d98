/*
 * Supplies SAS values to GenericHostPortStrategy: port-name bytes become a SasAddress set on the
 * initiator port id, with at most 8 name bytes, a delimiter separation of 2 and a port type value
 * of 4.
 */
package zaltevo.vAURORADemoSimAPI.sam.mapping;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.v1050api07.symbol.SCSIInitiatorPortId;
import zaltevo.v1050api07.symbol.SasAddress;

class SASHostPortStrategy extends GenericHostPortStrategy{

	SASHostPortStrategy( StorageArrayFacade facade ){
		super(facade);
	}

	/**
	 * The byte array is wrapped as given; this method checks no length.
	 */
	void setupInitiatorPortId(SCSIInitiatorPortId portId, byte[] bytes){

		SasAddress sasAddr = new SasAddress();
		sasAddr.setValue( bytes );
		portId.setSasPortName( sasAddr );
	}//setupInitiatorPortId

	int getPortDelimiterSeparation(){
		return SASHostPortStrategy.PORT_DELIMITER_SEPARATION;
	}//getPortDelimiterSeparation

	int getMaxPortNameBytes(){
		return 8;
	}//getMaxPortNameBytes

	int getPortTypeValue(){
		return 4;
	}//getPortTypeValue
	
	private static final int PORT_DELIMITER_SEPARATION = 2;
}//SASHostPortStrategy
