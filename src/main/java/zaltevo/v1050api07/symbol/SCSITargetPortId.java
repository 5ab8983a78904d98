/*
 * Identifies a target port by interface type and name bytes, written in that order inside a
 * length-prefixed XDR struct.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * SCSI target port id, as ITNexus holds it.
 */
public class SCSITargetPortId implements XDRType, SYMbolAPIConstants {
  public SCSITargetPortId() {}

  private IOInterfaceType ioInterfaceType = new IOInterfaceType();
  public void setIoInterfaceType(IOInterfaceType aValue) {this.ioInterfaceType = aValue;}

  private byte[] portName = new byte[0];
  public byte[] getPortName() {return this.portName;}
  public void setPortName(byte[] aValue) {this.portName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The value from prepareLength is handed back to setLength once both fields are out, so the
    // length word covers them; xdrDecode reads it first.
    int len = xdr.prepareLength();
    ioInterfaceType.xdrEncode(xdr);
    xdr.putOpaque(portName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    ioInterfaceType.xdrDecode(xdr);
    // portName gets a new array; the old one is dropped.
    portName = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
