/*
 * Carries one interface's description as a length-prefixed XDR record of nine fields, among them
 * two speeds, an interface reference, a nested SasPort, a degraded flag, a part string and a
 * location. Encode and decode list the fields in the same order, which both ends of the wire must
 * agree on. Nested objects are decoded into the instances already held, so whatever the getters
 * returned stays live. The boolean, string and ints are replaced.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas interface, as IOInterfaceTypeData holds it.
 */
public class SasInterface implements XDRType, SYMbolAPIConstants {
  public SasInterface() {}

  private int channel;
  public void setChannel(int aValue) {this.channel = aValue;}

  private InterfaceSpeed currentInterfaceSpeed = new InterfaceSpeed();
  public InterfaceSpeed getCurrentInterfaceSpeed() {return this.currentInterfaceSpeed;}
  public void setCurrentInterfaceSpeed(InterfaceSpeed aValue) {this.currentInterfaceSpeed = aValue;}

  private InterfaceRef interfaceRef = new InterfaceRef();
  public InterfaceRef getInterfaceRef() {return this.interfaceRef;}

  private SasPort iocPort = new SasPort();
  public SasPort getIocPort() {return this.iocPort;}
  public void setIocPort(SasPort aValue) {this.iocPort = aValue;}

  private boolean isDegraded;
  public void setIsDegraded(boolean aValue) {this.isDegraded = aValue;}

  private InterfaceSpeed maximumInterfaceSpeed = new InterfaceSpeed();
  public InterfaceSpeed getMaximumInterfaceSpeed() {return this.maximumInterfaceSpeed;}
  public void setMaximumInterfaceSpeed(InterfaceSpeed aValue) {this.maximumInterfaceSpeed = aValue;}

  private String part = "";
  public void setPart(String aValue) {this.part = aValue;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private int revision;
  public void setRevision(int aValue) {this.revision = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    currentInterfaceSpeed.xdrEncode(xdr);
    interfaceRef.xdrEncode(xdr);
    // The nested port carries its own length word and its decode ends at that record's end, so the
    // fields after it stay aligned even if it holds more than the known fields.
    iocPort.xdrEncode(xdr);
    xdr.putBoolean(isDegraded);
    maximumInterfaceSpeed.xdrEncode(xdr);
    xdr.putString(part);
    physicalLocation.xdrEncode(xdr);
    xdr.putInt(revision);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    currentInterfaceSpeed.xdrDecode(xdr);
    interfaceRef.xdrDecode(xdr);
    iocPort.xdrDecode(xdr);
    isDegraded = xdr.getBoolean();
    maximumInterfaceSpeed.xdrDecode(xdr);
    part = xdr.getString();
    physicalLocation.xdrDecode(xdr);
    // Revision is the last known field; whatever follows it inside the record is passed over by
    // the skip below.
    revision = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
