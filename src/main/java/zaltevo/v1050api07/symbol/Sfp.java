/*
 * Serialises an SFP's parent, location, port data, references, type and status as one
 * length-prefixed XDR record. Each nested object writes itself in turn, and xdrDecode reads them
 * back in exactly the order xdrEncode writes them, so reordering either method alone misaligns
 * every later field.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sfp, as ComponentBundle holds it.
 */
public class Sfp implements XDRType, SYMbolAPIConstants {
  public Sfp() {}

  private SfpParentData parentData = new SfpParentData();
  public SfpParentData getParentData() {return this.parentData;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  /**
   * Opaque bytes with no interpretation here; empty by default and replaced wholesale by whatever
   * array xdrDecode reads.
   */
  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private SFPPort sfpPort = new SFPPort();
  public SFPPort getSfpPort() {return this.sfpPort;}

  private ChannelPortRef sfpPortRef = new ChannelPortRef();
  public ChannelPortRef getSfpPortRef() {return this.sfpPortRef;}

  private ComponentRef sfpRef = new ComponentRef();
  public ComponentRef getSfpRef() {return this.sfpRef;}

  private SFPType sfpType = new SFPType();
  public SFPType getSfpType() {return this.sfpType;}

  private SfpStatus status = new SfpStatus();
  public SfpStatus getStatus() {return this.status;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    parentData.xdrEncode(xdr);
    physicalLocation.xdrEncode(xdr);
    xdr.putOpaque(reserved1);
    sfpPort.xdrEncode(xdr);
    sfpPortRef.xdrEncode(xdr);
    sfpRef.xdrEncode(xdr);
    sfpType.xdrEncode(xdr);
    status.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Stored length plus current position gives the record's end; after status is read, the skip
    // moves to that end, so trailing data from a longer record is passed over.
    int len = xdr.getInt() + xdr.getPosition();
    parentData.xdrDecode(xdr);
    physicalLocation.xdrDecode(xdr);
    reserved1 = xdr.getOpaque();
    sfpPort.xdrDecode(xdr);
    sfpPortRef.xdrDecode(xdr);
    sfpRef.xdrDecode(xdr);
    sfpType.xdrDecode(xdr);
    status.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
