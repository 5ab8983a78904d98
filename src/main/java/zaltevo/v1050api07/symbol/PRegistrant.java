/*
 * Pairs an IT nexus record with an opaque registration key in one length-framed record. Encode
 * writes the nexus and then the key, and decode reads them back in that order before skipping to
 * the end of the frame.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * P registrant, as PRegistrantList holds it.
 */
public class PRegistrant implements XDRType, SYMbolAPIConstants {
  public PRegistrant() {}

  private ITNexus itNexus = new ITNexus();
  public ITNexus getItNexus() {return this.itNexus;}
  public void setItNexus(ITNexus aValue) {this.itNexus = aValue;}

  /**
   * The key starts as an empty array, so a registrant whose key was never set encodes an empty
   * opaque rather than failing on null.
   */
  private byte[] registrationKey = new byte[0];
  public void setRegistrationKey(byte[] aValue) {this.registrationKey = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    itNexus.xdrEncode(xdr);
    xdr.putOpaque(registrationKey);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    itNexus.xdrDecode(xdr);
    registrationKey = xdr.getOpaque();
    xdr.skip(len - xdr.getPosition());
  }
}
