/*
 * Wraps an array of registrants in a length frame: an int count followed by each registrant's own
 * framed record.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * P registrant list, as PRegistration holds it.
 */
public class PRegistrantList implements XDRType, SYMbolAPIConstants {
  public PRegistrantList() {}

  private PRegistrant[] registrant = new PRegistrant[0];
  public PRegistrant[] getRegistrant() {return this.registrant;}
  public void setRegistrant(PRegistrant[] aValue) {this.registrant = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(registrant.length);
    // Every slot must hold a registrant, since each slot's xdrEncode is called directly.
    for (int i = 0; i < registrant.length; i++) registrant[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Decode discards the current array and builds a new one of the size it reads, then constructs
    // and decodes each registrant in turn. A count of 0 gives an empty array and leaves only the
    // trailing skip.
    registrant = new PRegistrant[xdr.getInt()];
    for (int i = 0; i < registrant.length; i++) {
      registrant[i] = new PRegistrant();
      registrant[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
