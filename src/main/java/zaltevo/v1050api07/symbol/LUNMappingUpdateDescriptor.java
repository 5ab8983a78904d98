/*
 * Request body naming an existing mapping by reference, with a LUN number and a map reference.
 * Encode writes lun, the mapping reference and the map reference after a length prefix, and decode
 * reads them in that order. lun has no setter, so it stays 0 unless filled by xdrDecode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of moveLUNMapping.
 */
public class LUNMappingUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public LUNMappingUpdateDescriptor() {}

  private int lun;
  public int getLun() {return this.lun;}

  private LUNMappingRef lunMappingRef = new LUNMappingRef();
  public LUNMappingRef getLunMappingRef() {return this.lunMappingRef;}

  private SYMbolRef mapRef = new SYMbolRef();
  public SYMbolRef getMapRef() {return this.mapRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(lun);
    lunMappingRef.xdrEncode(xdr);
    mapRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    lun = xdr.getInt();
    lunMappingRef.xdrDecode(xdr);
    mapRef.xdrDecode(xdr);
    // Skips bytes left before the computed end offset.
    xdr.skip(len - xdr.getPosition());
  }
}
