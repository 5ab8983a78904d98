/*
 * Describes a metadata volume as six fields: the associated volume reference, its own reference,
 * its type, its permissions, a preferred-manager controller reference and a reserved byte string.
 * Encode writes them in that order after a length prefix, and decode reads them in the same order,
 * filling the nested objects in place and replacing the reserved bytes with a fresh array. Type,
 * permissions, preferred manager and reserved bytes have setters only, so their decoded values
 * leave the object only by re-encoding. A null passed to a setter for a nested record makes
 * xdrEncode throw NullPointerException.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Metadata volume, as HLVolumeBundle holds it.
 */
public class MetadataVolume implements XDRType, SYMbolAPIConstants {
  public MetadataVolume() {}

  private AbstractVolRef associatedVolume = new AbstractVolRef();
  public AbstractVolRef getAssociatedVolume() {return this.associatedVolume;}
  public void setAssociatedVolume(AbstractVolRef aValue) {this.associatedVolume = aValue;}

  private MetadataVolRef metadataVolRef = new MetadataVolRef();
  public MetadataVolRef getMetadataVolRef() {return this.metadataVolRef;}
  public void setMetadataVolRef(MetadataVolRef aValue) {this.metadataVolRef = aValue;}

  private MetadataVolType metadataVolType = new MetadataVolType();
  public void setMetadataVolType(MetadataVolType aValue) {this.metadataVolType = aValue;}

  private VolumePerms perms = new VolumePerms();
  public void setPerms(VolumePerms aValue) {this.perms = aValue;}

  private ControllerRef preferredManager = new ControllerRef();
  public void setPreferredManager(ControllerRef aValue) {this.preferredManager = aValue;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    associatedVolume.xdrEncode(xdr);
    metadataVolRef.xdrEncode(xdr);
    metadataVolType.xdrEncode(xdr);
    perms.xdrEncode(xdr);
    preferredManager.xdrEncode(xdr);
    // reserved1 starts as an empty array, which encodes as a zero-length opaque.
    xdr.putOpaque(reserved1);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    associatedVolume.xdrDecode(xdr);
    metadataVolRef.xdrDecode(xdr);
    metadataVolType.xdrDecode(xdr);
    perms.xdrDecode(xdr);
    preferredManager.xdrDecode(xdr);
    reserved1 = xdr.getOpaque();
    // Skips trailing unread bytes up to the end offset from the leading count.
    xdr.skip(len - xdr.getPosition());
  }
}
