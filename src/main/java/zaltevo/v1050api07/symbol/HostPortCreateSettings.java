/*
 * Serializes host port creation settings as a length-prefixed XDR block: type index, a counted
 * list of host references, a label, then the port name as opaque bytes.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Host port create settings, as HostPortCreateDescriptor holds it.
 */
public class HostPortCreateSettings implements XDRType, SYMbolAPIConstants {
  public HostPortCreateSettings() {}

  private int hostPortTypeIndex;
  public int getHostPortTypeIndex() {return this.hostPortTypeIndex;}

  private HostRef[] hostRef = new HostRef[0];
  public HostRef[] getHostRef() {return this.hostRef;}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}

  private byte[] portName = new byte[0];
  public byte[] getPortName() {return this.portName;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(hostPortTypeIndex);
    // The count goes before the elements so the reader can size its array; an empty array writes
    // just the count 0.
    xdr.putInt(hostRef.length);
    for (int i = 0; i < hostRef.length; i++) hostRef[i].xdrEncode(xdr);
    label.xdrEncode(xdr);
    xdr.putOpaque(portName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    hostPortTypeIndex = xdr.getInt();
    // Decode builds a fresh array of the count read and fills each slot with a newly decoded
    // HostRef, replacing the old array; a count of 3 reads three references in order.
    hostRef = new HostRef[xdr.getInt()];
    for (int i = 0; i < hostRef.length; i++) {
      hostRef[i] = new HostRef();
      hostRef[i].xdrDecode(xdr);
    }
    label.xdrDecode(xdr);
    portName = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
