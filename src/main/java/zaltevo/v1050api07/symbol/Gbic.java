/*
 * Packs a Gbic's identity, placement, parent and state into one length-prefixed XDR record. Each
 * nested value is handed to its own xdrEncode or xdrDecode, in a fixed order that both methods
 * must share.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Gbic, as ComponentBundle holds it.
 */
public class Gbic implements XDRType, SYMbolAPIConstants {
  public Gbic() {}

  private GbicPort gbicPort = new GbicPort();
  public GbicPort getGbicPort() {return this.gbicPort;}

  private ComponentRef gbicRef = new ComponentRef();
  public ComponentRef getGbicRef() {return this.gbicRef;}

  private GbicType gbicType = new GbicType();
  public GbicType getGbicType() {return this.gbicType;}

  private GbicParentData parentData = new GbicParentData();
  public GbicParentData getParentData() {return this.parentData;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private GbicStatus status = new GbicStatus();
  public GbicStatus getStatus() {return this.status;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    gbicPort.xdrEncode(xdr);
    gbicRef.xdrEncode(xdr);
    gbicType.xdrEncode(xdr);
    // parentData writes its own prefix and picks its contents from its parent type, so its size
    // differs from one Gbic to the next; the outer prefix still lets a reader find where this
    // record ends.
    parentData.xdrEncode(xdr);
    physicalLocation.xdrEncode(xdr);
    xdr.putOpaque(reserved1);
    status.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    gbicPort.xdrDecode(xdr);
    gbicRef.xdrDecode(xdr);
    gbicType.xdrDecode(xdr);
    parentData.xdrDecode(xdr);
    physicalLocation.xdrDecode(xdr);
    reserved1 = xdr.getOpaque();
    status.xdrDecode(xdr);
    // Drops bytes past status, leaving the stream at the end the outer prefix gave.
    xdr.skip(len - xdr.getPosition());
  }
}
