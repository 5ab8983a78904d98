/*
 * Request body for creating a LUN mapping: the LUN number, the map reference and the volume
 * reference. Encode writes them in that order after a length prefix, and decode reads the same
 * order, filling the two references in place. Only lun has a setter; the references are changed
 * through the objects their getters return.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of createLUNMapping.
 */
public class LUNMappingCreationDescriptor implements XDRType, SYMbolAPIConstants {
  public LUNMappingCreationDescriptor() {}

  private int lun;
  public int getLun() {return this.lun;}
  public void setLun(int aValue) {this.lun = aValue;}

  private SYMbolRef mapRef = new SYMbolRef();
  public SYMbolRef getMapRef() {return this.mapRef;}

  private AbstractVolRef volumeRef = new AbstractVolRef();
  public AbstractVolRef getVolumeRef() {return this.volumeRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(lun);
    mapRef.xdrEncode(xdr);
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    lun = xdr.getInt();
    mapRef.xdrDecode(xdr);
    volumeRef.xdrDecode(xdr);
    // Any unread bytes up to the end offset are skipped.
    xdr.skip(len - xdr.getPosition());
  }
}
