/*
 * Describes one volume-to-LUN mapping as seven fields: the LUN number, the mapping reference, the
 * map reference, the perms and ssid ints, the mapping type and the volume reference. xdrEncode
 * writes them in that fixed order after a length prefix, and xdrDecode reads them back in the same
 * order, filling the nested references in place. perms and ssid can be set but have no getters, so
 * their decoded values leave the object only by re-encoding.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * LUN mapping, as LUNMappings and StoragePoolBundle hold it.
 */
public class LUNMapping implements XDRType, SYMbolAPIConstants {
  public LUNMapping() {}

  private int lun;
  public int getLun() {return this.lun;}
  public void setLun(int aValue) {this.lun = aValue;}

  private LUNMappingRef lunMappingRef = new LUNMappingRef();
  public LUNMappingRef getLunMappingRef() {return this.lunMappingRef;}

  private SYMbolRef mapRef = new SYMbolRef();
  public SYMbolRef getMapRef() {return this.mapRef;}

  private int perms;
  public void setPerms(int aValue) {this.perms = aValue;}

  private int ssid;
  public void setSsid(int aValue) {this.ssid = aValue;}

  private LUNMappingType type = new LUNMappingType();
  public LUNMappingType getType() {return this.type;}

  private VolumeRef volumeRef = new VolumeRef();
  public VolumeRef getVolumeRef() {return this.volumeRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(lun);
    lunMappingRef.xdrEncode(xdr);
    mapRef.xdrEncode(xdr);
    xdr.putInt(perms);
    xdr.putInt(ssid);
    // type goes out as a bare int with no length of its own, so it sits directly between ssid and
    // volumeRef.
    type.xdrEncode(xdr);
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    lun = xdr.getInt();
    lunMappingRef.xdrDecode(xdr);
    mapRef.xdrDecode(xdr);
    perms = xdr.getInt();
    ssid = xdr.getInt();
    type.xdrDecode(xdr);
    volumeRef.xdrDecode(xdr);
    // Passes over any bytes remaining before the end offset taken from the leading count, so the
    // next mapping in a list starts at the right place.
    xdr.skip(len - xdr.getPosition());
  }
}
