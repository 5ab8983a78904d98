/*
 * Describes one host port by its name, its own reference, a type index, its host's reference and a
 * label, and serializes these five values in that order as a length-prefixed XDR block.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Host port, as StoragePoolBundle holds it.
 */
public class HostPort implements XDRType, SYMbolAPIConstants {
  public HostPort() {}

  private HostPortName hostPortName = new HostPortName();
  public HostPortName getHostPortName() {return this.hostPortName;}

  private HostPortRef hostPortRef = new HostPortRef();
  public HostPortRef getHostPortRef() {return this.hostPortRef;}

  private int hostPortTypeIndex;
  public int getHostPortTypeIndex() {return this.hostPortTypeIndex;}
  public void setHostPortTypeIndex(int aValue) {this.hostPortTypeIndex = aValue;}

  private HostRef hostRef = new HostRef();
  public HostRef getHostRef() {return this.hostRef;}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}
  /**
   * setLabel replaces the label object, so the new one is what xdrEncode writes; passing null
   * makes encoding throw a NullPointerException.
   */
  public void setLabel(UserAssignedLabel aValue) {this.label = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    hostPortName.xdrEncode(xdr);
    hostPortRef.xdrEncode(xdr);
    xdr.putInt(hostPortTypeIndex);
    hostRef.xdrEncode(xdr);
    label.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Skipping to the computed end after the five fields passes over any bytes the sender put
    // beyond them; when the fields fill the whole length the skip is zero.
    int len = xdr.getInt() + xdr.getPosition();
    hostPortName.xdrDecode(xdr);
    hostPortRef.xdrDecode(xdr);
    hostPortTypeIndex = xdr.getInt();
    hostRef.xdrDecode(xdr);
    label.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
