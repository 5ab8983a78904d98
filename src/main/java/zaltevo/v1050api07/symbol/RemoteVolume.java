/*
 * Describes a volume on a remote array: its managing controller, the remote array id, the node and
 * volume WWNs, capacity, reference, user label, two reserved blobs and a world wide name. All of
 * it is serialized as one length-framed XDR record, with byte arrays sent as opaque values and the
 * other members written as nested records. xdrEncode and xdrDecode share one field order, which is
 * the wire layout.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Remote volume, as HLVolumeBundle holds it.
 */
public class RemoteVolume implements XDRType, SYMbolAPIConstants {
  public RemoteVolume() {}

  /**
   * Shallow copy: the new object shares the field values of obj.
   */
  public RemoteVolume(RemoteVolume obj) {
    this.manager = obj.manager;
    this.remoteArrayId = obj.remoteArrayId;
    this.remoteNodeWWN = obj.remoteNodeWWN;
    this.remoteVolCapacity = obj.remoteVolCapacity;
    this.remoteVolRef = obj.remoteVolRef;
    this.remoteVolUserLabel = obj.remoteVolUserLabel;
    this.remoteVolWWN = obj.remoteVolWWN;
    this.reserved1 = obj.reserved1;
    this.reserved2 = obj.reserved2;
    this.worldWideName = obj.worldWideName;
  }

  private ControllerRef manager = new ControllerRef();
  public ControllerRef getManager() {return this.manager;}
  public void setManager(ControllerRef aValue) {this.manager = aValue;}

  private SAIdentifier remoteArrayId = new SAIdentifier();
  public SAIdentifier getRemoteArrayId() {return this.remoteArrayId;}

  /**
   * The byte arrays start empty rather than null, and the getters hand out the stored array
   * itself, so writing into that array changes what the next xdrEncode sends.
   */
  private byte[] remoteNodeWWN = new byte[0];
  public byte[] getRemoteNodeWWN() {return this.remoteNodeWWN;}
  public void setRemoteNodeWWN(byte[] aValue) {this.remoteNodeWWN = aValue;}

  private long remoteVolCapacity;
  public void setRemoteVolCapacity(long aValue) {this.remoteVolCapacity = aValue;}

  private RemoteVolRef remoteVolRef = new RemoteVolRef();
  public RemoteVolRef getRemoteVolRef() {return this.remoteVolRef;}
  public void setRemoteVolRef(RemoteVolRef aValue) {this.remoteVolRef = aValue;}

  private UserAssignedLabel remoteVolUserLabel = new UserAssignedLabel();
  public UserAssignedLabel getRemoteVolUserLabel() {return this.remoteVolUserLabel;}

  private byte[] remoteVolWWN = new byte[0];
  public byte[] getRemoteVolWWN() {return this.remoteVolWWN;}
  public void setRemoteVolWWN(byte[] aValue) {this.remoteVolWWN = aValue;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private byte[] reserved2 = new byte[0];
  public void setReserved2(byte[] aValue) {this.reserved2 = aValue;}

  private byte[] worldWideName = new byte[0];
  public void setWorldWideName(byte[] aValue) {this.worldWideName = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    manager.xdrEncode(xdr);
    remoteArrayId.xdrEncode(xdr);
    // getOpaque takes no size, so each opaque value must carry its own length in the stream; this
    // lets arrays of any length, the empty default included, fit the frame.
    xdr.putOpaque(remoteNodeWWN);
    xdr.putLong(remoteVolCapacity);
    remoteVolRef.xdrEncode(xdr);
    remoteVolUserLabel.xdrEncode(xdr);
    xdr.putOpaque(remoteVolWWN);
    xdr.putOpaque(reserved1);
    xdr.putOpaque(reserved2);
    xdr.putOpaque(worldWideName);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    manager.xdrDecode(xdr);
    remoteArrayId.xdrDecode(xdr);
    remoteNodeWWN = xdr.getOpaque();
    remoteVolCapacity = xdr.getLong();
    remoteVolRef.xdrDecode(xdr);
    remoteVolUserLabel.xdrDecode(xdr);
    remoteVolWWN = xdr.getOpaque();
    reserved1 = xdr.getOpaque();
    reserved2 = xdr.getOpaque();
    worldWideName = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
