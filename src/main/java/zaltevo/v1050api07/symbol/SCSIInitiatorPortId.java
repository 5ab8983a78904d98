/*
 * Identifies an initiator port by an IOInterfaceType, name bytes and a SasAddress, encoded in that
 * fixed order inside a length-prefixed XDR struct, which xdrDecode must read in the same order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * SCSI initiator port id, as ITNexus holds it.
 */
public class SCSIInitiatorPortId implements XDRType, SYMbolAPIConstants {
  public SCSIInitiatorPortId() {}

  private IOInterfaceType ioInterfaceType = new IOInterfaceType();
  public IOInterfaceType getIoInterfaceType() {return this.ioInterfaceType;}
  public void setIoInterfaceType(IOInterfaceType aValue) {this.ioInterfaceType = aValue;}

  private byte[] portName = new byte[0];
  /**
   * Returns the field itself, not a copy.
   */
  public byte[] getPortName() {return this.portName;}
  public void setPortName(byte[] aValue) {this.portName = aValue;}

  private SasAddress sasPortName = new SasAddress();
  public void setSasPortName(SasAddress aValue) {this.sasPortName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    ioInterfaceType.xdrEncode(xdr);
    xdr.putOpaque(portName);
    sasPortName.xdrEncode(xdr);
    xdr.setLength(len);
  }

  /**
   * The nested types decode into the existing instances, so an object returned by
   * getIoInterfaceType stays current, while portName is replaced by a new array.
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    ioInterfaceType.xdrDecode(xdr);
    portName = xdr.getOpaque();
    sasPortName.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
