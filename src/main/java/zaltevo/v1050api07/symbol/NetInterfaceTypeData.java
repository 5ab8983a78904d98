/*
 * Encodes a tagged choice: the interface type is written first and decides whether the ethernet
 * record follows, all inside one length frame. Decode reads the tag, reads the ethernet record
 * only when the tag matches, and then skips to the end of the frame.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Net interface type data, as Controller holds it.
 */
public class NetInterfaceTypeData implements XDRType, SYMbolAPIConstants {
  public NetInterfaceTypeData() {}

  private NetInterfaceType interfaceType = new NetInterfaceType();
  public void setInterfaceType(NetInterfaceType aValue) {this.interfaceType = aValue;}

  private EthernetInterface ethernet = new EthernetInterface();
  public EthernetInterface getEthernet() {return this.ethernet;}
  public void setEthernet(EthernetInterface aValue) {this.ethernet = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    interfaceType.xdrEncode(xdr);
    // Only tag 1 writes the ethernet record; for tag 2, say, the frame holds just the tag int.
    switch (interfaceType.getValue()) {
      case 1: ethernet.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    interfaceType.xdrDecode(xdr);
    switch (interfaceType.getValue()) {
      case 1: ethernet.xdrDecode(xdr); break;
      default: break;
    }
    // For any tag other than 1, ethernet keeps whatever object it held before decoding, and this
    // skip jumps over any bytes the sender wrote for that arm.
    xdr.skip(len - xdr.getPosition());
  }
}
