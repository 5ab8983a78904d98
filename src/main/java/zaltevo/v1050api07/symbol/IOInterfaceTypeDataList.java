/*
 * Carries the result of getControllerHostInterfaces: a counted array of IOInterfaceTypeData
 * entries, each in its own nested length-prefixed block, inside an outer length-prefixed block.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getControllerHostInterfaces.
 */
public class IOInterfaceTypeDataList implements XDRType, SYMbolAPIConstants {
  public IOInterfaceTypeDataList() {}

  private IOInterfaceTypeData[] interfaces = new IOInterfaceTypeData[0];
  public void setInterfaces(IOInterfaceTypeData[] aValue) {this.interfaces = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(interfaces.length);
    for (int i = 0; i < interfaces.length; i++) interfaces[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // A fresh array, with a fresh entry for each slot, is made on every decode, so an array passed
    // in through setInterfaces is replaced rather than filled.
    interfaces = new IOInterfaceTypeData[xdr.getInt()];
    for (int i = 0; i < interfaces.length; i++) {
      interfaces[i] = new IOInterfaceTypeData();
      interfaces[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
