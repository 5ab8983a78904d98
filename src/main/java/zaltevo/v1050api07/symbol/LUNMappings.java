/*
 * Carries a counted list of LUNMapping records. Encode writes the element count and then each
 * record, each with its own length prefix, all inside one outer length prefix. Decode reads the
 * count, builds a fresh LUNMapping for each slot and decodes into it.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getLUNMappings.
 */
public class LUNMappings implements XDRType, SYMbolAPIConstants {
  public LUNMappings() {}

  private LUNMapping[] lunMapping = new LUNMapping[0];
  public void setLunMapping(LUNMapping[] aValue) {this.lunMapping = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(lunMapping.length);
    // A null element in the array given to setLunMapping makes this loop throw
    // NullPointerException.
    for (int i = 0; i < lunMapping.length; i++) lunMapping[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The array is sized from the wire count: zero yields an empty list, and a negative count
    // makes the allocation throw NegativeArraySizeException.
    lunMapping = new LUNMapping[xdr.getInt()];
    for (int i = 0; i < lunMapping.length; i++) {
      lunMapping[i] = new LUNMapping();
      lunMapping[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
