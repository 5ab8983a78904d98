/*
 * Gathers three TraySlot positions, two bare ints and an EventComponentType into one length-framed
 * XDR record. Encode and decode walk the fields in the same fixed order: alarm slot, channel port,
 * enclosure tray, event type, interconnect slot, support slot. Nested objects are decoded into the
 * instances already held, so a setter call before decode only changes which object receives the
 * data.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Component location, as MelEntry holds it.
 */
public class ComponentLocation implements XDRType, SYMbolAPIConstants {
  public ComponentLocation() {}

  private TraySlot alarmLocation = new TraySlot();
  public void setAlarmLocation(TraySlot aValue) {this.alarmLocation = aValue;}

  private int channelPort;
  public void setChannelPort(int aValue) {this.channelPort = aValue;}

  private int enclosureTray;
  public int getEnclosureTray() {return this.enclosureTray;}
  public void setEnclosureTray(int aValue) {this.enclosureTray = aValue;}

  private EventComponentType eventComponentType = new EventComponentType();
  public void setEventComponentType(EventComponentType aValue) {this.eventComponentType = aValue;}

  private TraySlot interconnectCruLocation = new TraySlot();
  public void setInterconnectCruLocation(TraySlot aValue) {this.interconnectCruLocation = aValue;}

  private TraySlot supportCruLocation = new TraySlot();
  public void setSupportCruLocation(TraySlot aValue) {this.supportCruLocation = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    alarmLocation.xdrEncode(xdr);
    // channelPort and enclosureTray go out as plain ints between the alarm slot and the event
    // type; swapping these two lines would make the other side read each value into the wrong
    // field.
    xdr.putInt(channelPort);
    xdr.putInt(enclosureTray);
    eventComponentType.xdrEncode(xdr);
    interconnectCruLocation.xdrEncode(xdr);
    supportCruLocation.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    alarmLocation.xdrDecode(xdr);
    channelPort = xdr.getInt();
    enclosureTray = xdr.getInt();
    eventComponentType.xdrDecode(xdr);
    interconnectCruLocation.xdrDecode(xdr);
    supportCruLocation.xdrDecode(xdr);
    // Skips any frame bytes past the support slot, so a longer record still leaves the stream at
    // its end.
    xdr.skip(len - xdr.getPosition());
  }
}
