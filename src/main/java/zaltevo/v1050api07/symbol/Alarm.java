/*
 * Holds one alarm's reference, manageability flag, location and status, and moves them to and from
 * the wire. xdrEncode writes a length word and then the four fields in a fixed order, and
 * xdrDecode must read them back in exactly that order or every later field is misread.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Alarm, as ComponentBundle holds it.
 */
public class Alarm implements XDRType, SYMbolAPIConstants {
  public Alarm() {}

  /**
   * The reference, location and status objects are never replaced; their getters return these same
   * objects, so callers edit them in place.
   */
  private ComponentRef alarmRef = new ComponentRef();
  public ComponentRef getAlarmRef() {return this.alarmRef;}

  private boolean isManageable;
  public boolean getIsManageable() {return this.isManageable;}
  public void setIsManageable(boolean aValue) {this.isManageable = aValue;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private AlarmStatus status = new AlarmStatus();
  public AlarmStatus getStatus() {return this.status;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    alarmRef.xdrEncode(xdr);
    xdr.putBoolean(isManageable);
    physicalLocation.xdrEncode(xdr);
    status.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Position where this record ends: the length word plus the position right after it, e.g. 20
    // read at position 100 gives 120.
    int len = xdr.getInt() + xdr.getPosition();
    alarmRef.xdrDecode(xdr);
    isManageable = xdr.getBoolean();
    physicalLocation.xdrDecode(xdr);
    status.xdrDecode(xdr);
    // Passes over any bytes left after the known fields, so the stream is left at the start of the
    // next value.
    xdr.skip(len - xdr.getPosition());
  }
}
