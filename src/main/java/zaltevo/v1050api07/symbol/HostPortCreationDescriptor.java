/*
 * Holds the createHostPort argument: a type index, one host reference, a label and a port name,
 * sent as a length-prefixed XDR block in exactly that order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of createHostPort.
 */
public class HostPortCreationDescriptor implements XDRType, SYMbolAPIConstants {
  public HostPortCreationDescriptor() {}

  private int hostPortTypeIndex;
  public int getHostPortTypeIndex() {return this.hostPortTypeIndex;}
  public void setHostPortTypeIndex(int aValue) {this.hostPortTypeIndex = aValue;}

  private HostRef hostRef = new HostRef();
  public HostRef getHostRef() {return this.hostRef;}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}

  private byte[] portName = new byte[0];
  public byte[] getPortName() {return this.portName;}
  /**
   * setPortName keeps the given array itself, so later changes to that array show up in the next
   * encode.
   */
  public void setPortName(byte[] aValue) {this.portName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(hostPortTypeIndex);
    hostRef.xdrEncode(xdr);
    label.xdrEncode(xdr);
    // The port name defaults to an empty array, so encoding works without setPortName having been
    // called.
    xdr.putOpaque(portName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    hostPortTypeIndex = xdr.getInt();
    hostRef.xdrDecode(xdr);
    label.xdrDecode(xdr);
    // The decoded bytes replace the array object held before rather than being copied into it.
    portName = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
