/*
 * Serializes three fields as a length-prefixed XDR record: esmPortRef, the loop ID int, then
 * portRef. The two references have different types, DriveChannelPortRef and ChannelPortRef, so
 * swapping their positions in one method alone would feed each decoder the other's bytes.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Fibre esm, as Esm holds it.
 */
public class FibreEsm implements XDRType, SYMbolAPIConstants {
  public FibreEsm() {}

  private DriveChannelPortRef esmPortRef = new DriveChannelPortRef();
  public DriveChannelPortRef getEsmPortRef() {return this.esmPortRef;}
  public void setEsmPortRef(DriveChannelPortRef aValue) {this.esmPortRef = aValue;}

  private int loopID;
  public void setLoopID(int aValue) {this.loopID = aValue;}

  private ChannelPortRef portRef = new ChannelPortRef();
  public ChannelPortRef getPortRef() {return this.portRef;}
  public void setPortRef(ChannelPortRef aValue) {this.portRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    esmPortRef.xdrEncode(xdr);
    xdr.putInt(loopID);
    portRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Both references are decoded into the objects already held, so a reference obtained earlier
    // from a getter sees the new values.
    esmPortRef.xdrDecode(xdr);
    loopID = xdr.getInt();
    portRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
