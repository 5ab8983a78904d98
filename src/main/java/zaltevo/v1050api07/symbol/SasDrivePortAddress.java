/*
 * Pairs a channel number with a port identifier in one length-prefixed record. The identifier is a
 * bare opaque nested inside the record, written after the channel and decoded into the held
 * SasAddress.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas drive port address, as SasDriveAddress holds it.
 */
public class SasDrivePortAddress implements XDRType, SYMbolAPIConstants {
  public SasDrivePortAddress() {}

  private int channel;
  public int getChannel() {return this.channel;}
  public void setChannel(int aValue) {this.channel = aValue;}

  private SasAddress portIdentifier = new SasAddress();
  public SasAddress getPortIdentifier() {return this.portIdentifier;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    portIdentifier.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The end offset is fixed before any field is read, so the closing skip can step over fields a
    // longer record adds after the identifier.
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    portIdentifier.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
