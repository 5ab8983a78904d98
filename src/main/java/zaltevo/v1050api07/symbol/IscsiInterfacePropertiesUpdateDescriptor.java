/*
 * Request body that names an iSCSI port by its interface reference and carries its new IP
 * settings. Encode writes the two after a length prefix, and decode reads them in the same order.
 * The setters replace the nested objects, so a null passed in only fails, with a
 * NullPointerException, when xdrEncode runs.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setIscsiInterfaceProperties: the new settings of an iSCSI host port.
 */
public class IscsiInterfacePropertiesUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public IscsiInterfacePropertiesUpdateDescriptor() {}

  private InterfaceRef interfaceRef = new InterfaceRef();
  public void setInterfaceRef(InterfaceRef aValue) {this.interfaceRef = aValue;}

  private IpInterfaceSettings settings = new IpInterfaceSettings();
  public void setSettings(IpInterfaceSettings aValue) {this.settings = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    interfaceRef.xdrEncode(xdr);
    settings.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    interfaceRef.xdrDecode(xdr);
    settings.xdrDecode(xdr);
    // After filling the two existing objects in place, decode skips to the end offset computed
    // from the leading byte count, passing over any bytes it did not read.
    xdr.skip(len - xdr.getPosition());
  }
}
