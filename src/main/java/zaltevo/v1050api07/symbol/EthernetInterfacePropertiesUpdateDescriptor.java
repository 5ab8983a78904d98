/*
 * Bundles a controller reference, an interface reference and the IP settings to apply into one
 * length-prefixed XDR record, written and read in the order controller, interface, settings.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setEthernetInterfaceProperties: the new settings of a controller's management
 * Ethernet port.
 */
public class EthernetInterfacePropertiesUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public EthernetInterfacePropertiesUpdateDescriptor() {}

  private ControllerRef controllerRef = new ControllerRef();
  public ControllerRef getControllerRef() {return this.controllerRef;}
  public void setControllerRef(ControllerRef aValue) {this.controllerRef = aValue;}

  private InterfaceRef interfaceRef = new InterfaceRef();
  public InterfaceRef getInterfaceRef() {return this.interfaceRef;}
  public void setInterfaceRef(InterfaceRef aValue) {this.interfaceRef = aValue;}

  /**
   * All three members start as fresh default objects and the setters replace them outright, so a
   * caller may either fill the held object through its getter or pass in a new one.
   */
  private IpInterfaceSettings settings = new IpInterfaceSettings();
  public IpInterfaceSettings getSettings() {return this.settings;}
  public void setSettings(IpInterfaceSettings aValue) {this.settings = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    controllerRef.xdrEncode(xdr);
    interfaceRef.xdrEncode(xdr);
    settings.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Each nested object is decoded in place before the skip to the end offset.
    int len = xdr.getInt() + xdr.getPosition();
    controllerRef.xdrDecode(xdr);
    interfaceRef.xdrDecode(xdr);
    settings.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
