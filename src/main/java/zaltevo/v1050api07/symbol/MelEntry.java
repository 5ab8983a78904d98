/*
 * Holds one event log entry and converts it to and from the wire as a length-framed record of
 * fourteen fields. xdrEncode writes aSC, aSCQ, category, component location and type, source
 * controller, event type, extended location, the validity flag, priority, raw data, sense key,
 * sequence number and timestamp. xdrDecode must read them in exactly that order, since nothing on
 * the wire names a field. Nested records are decoded into the objects already held, while rawData
 * is replaced by a fresh array. Several fields have setters but no getters, so their values leave
 * the object only through xdrEncode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * One major event log entry.
 */
public class MelEntry implements XDRType, SYMbolAPIConstants {
  public MelEntry() {}

  private int aSC;
  public void setASC(int aValue) {this.aSC = aValue;}

  private int aSCQ;
  public void setASCQ(int aValue) {this.aSCQ = aValue;}

  private EventCategory category = new EventCategory();
  public void setCategory(EventCategory aValue) {this.category = aValue;}

  private ComponentLocation componentLocation = new ComponentLocation();
  public ComponentLocation getComponentLocation() {return this.componentLocation;}
  public void setComponentLocation(ComponentLocation aValue) {this.componentLocation = aValue;}

  private EventComponentType componentType = new EventComponentType();
  public void setComponentType(EventComponentType aValue) {this.componentType = aValue;}

  private int eventSourceController;
  public void setEventSourceController(int aValue) {this.eventSourceController = aValue;}

  private int eventType;
  public int getEventType() {return this.eventType;}
  public void setEventType(int aValue) {this.eventType = aValue;}

  private ExtendedComponentLocation extComponentLocation = new ExtendedComponentLocation();
  public void setExtComponentLocation(ExtendedComponentLocation aValue) {this.extComponentLocation = aValue;}

  private boolean locationValid;
  public boolean getLocationValid() {return this.locationValid;}
  public void setLocationValid(boolean aValue) {this.locationValid = aValue;}

  private EventPriority priority = new EventPriority();
  public EventPriority getPriority() {return this.priority;}
  public void setPriority(EventPriority aValue) {this.priority = aValue;}

  private byte[] rawData = new byte[0];
  public void setRawData(byte[] aValue) {this.rawData = aValue;}

  private int senseKey;
  public void setSenseKey(int aValue) {this.senseKey = aValue;}

  /**
   * sequenceNumber is an int here, while MelExtent carries sequence numbers as longs.
   */
  private int sequenceNumber;
  public int getSequenceNumber() {return this.sequenceNumber;}
  public void setSequenceNumber(int aValue) {this.sequenceNumber = aValue;}

  private long timeStamp;
  public long getTimeStamp() {return this.timeStamp;}
  public void setTimeStamp(long aValue) {this.timeStamp = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(aSC);
    xdr.putInt(aSCQ);
    category.xdrEncode(xdr);
    // Both location records are written whatever locationValid holds; the flag travels as data and
    // does not gate them.
    componentLocation.xdrEncode(xdr);
    componentType.xdrEncode(xdr);
    xdr.putInt(eventSourceController);
    xdr.putInt(eventType);
    extComponentLocation.xdrEncode(xdr);
    xdr.putBoolean(locationValid);
    priority.xdrEncode(xdr);
    xdr.putOpaque(rawData);
    xdr.putInt(senseKey);
    xdr.putInt(sequenceNumber);
    // timeStamp is the only 64-bit field in the entry; decode reads it with getLong so the widths
    // match.
    xdr.putLong(timeStamp);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    aSC = xdr.getInt();
    aSCQ = xdr.getInt();
    category.xdrDecode(xdr);
    componentLocation.xdrDecode(xdr);
    componentType.xdrDecode(xdr);
    eventSourceController = xdr.getInt();
    eventType = xdr.getInt();
    extComponentLocation.xdrDecode(xdr);
    locationValid = xdr.getBoolean();
    priority.xdrDecode(xdr);
    rawData = xdr.getOpaque();
    senseKey = xdr.getInt();
    sequenceNumber = xdr.getInt();
    timeStamp = xdr.getLong();
    // Unread bytes up to the end offset from the leading count are skipped, keeping the next entry
    // of a MelEntryList aligned.
    xdr.skip(len - xdr.getPosition());
  }
}
