/*
 * Carries one iSCSI host port record across the RPC stream. xdrEncode writes the channel, the
 * interface reference, the MAC bytes and the IP settings after a length prefix, and xdrDecode
 * reads them back in that same order. Nested records are decoded into the objects already held, so
 * objects got from the getters before a decode see the decoded values.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * An iSCSI host port of a controller (the iSCSI arm of IOInterfaceTypeData).
 */
public class IscsiInterface implements XDRType, SYMbolAPIConstants {
  public IscsiInterface() {}

  private int channel;
  public int getChannel() {return this.channel;}
  public void setChannel(int aValue) {this.channel = aValue;}

  private InterfaceRef interfaceRef = new InterfaceRef();
  public InterfaceRef getInterfaceRef() {return this.interfaceRef;}

  private byte[] macAddr = new byte[0];
  public byte[] getMacAddr() {return this.macAddr;}

  private IpInterfaceSettings settings = new IpInterfaceSettings();
  public IpInterfaceSettings getSettings() {return this.settings;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    interfaceRef.xdrEncode(xdr);
    xdr.putOpaque(macAddr);
    settings.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The first int is the body's byte count; adding the current position gives the offset where
    // this record ends.
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    interfaceRef.xdrDecode(xdr);
    // Unlike the nested records, the opaque read replaces the array, so an array got earlier from
    // getMacAddr keeps the old bytes.
    macAddr = xdr.getOpaque();
    settings.xdrDecode(xdr);
    // Skips any bytes left before the end offset, so the stream ends exactly at this record's end.
    xdr.skip(len - xdr.getPosition());
  }
}
