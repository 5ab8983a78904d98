/*
 * Bundles an initiator reference, a node name string and a label into one length-framed XDR
 * structure; encode and decode visit the three in the same order, and that order is the wire
 * layout.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * An iSCSI initiator known to the array: its iSCSI name and label.
 */
public class Initiator implements XDRType, SYMbolAPIConstants {
  public Initiator() {}

  private ScsiNodeRef initiatorRef = new ScsiNodeRef();
  public ScsiNodeRef getInitiatorRef() {return this.initiatorRef;}

  private String nodeName = "";
  public String getNodeName() {return this.nodeName;}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    initiatorRef.xdrEncode(xdr);
    xdr.putString(nodeName);
    label.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    initiatorRef.xdrDecode(xdr);
    nodeName = xdr.getString();
    label.xdrDecode(xdr);
    // Moves to the end offset found at the start: a length of 40 read with the position then at 8
    // gives end 48, and if the fields stopped at 44, four bytes are skipped.
    xdr.skip(len - xdr.getPosition());
  }
}
