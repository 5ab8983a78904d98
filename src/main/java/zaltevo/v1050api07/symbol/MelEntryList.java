/*
 * Holds the entries of an event log as an array and codes it as a count followed by each entry,
 * all inside one length prefix. Decode allocates the array from the count and decodes a new
 * MelEntry into every slot, so no entry object is reused across decodes.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * A list of major event log entries; the event log of a bundle file.
 */
public class MelEntryList implements XDRType, SYMbolAPIConstants {
  public MelEntryList() {}

  private MelEntry[] events = new MelEntry[0];
  public MelEntry[] getEvents() {return this.events;}
  public void setEvents(MelEntry[] aValue) {this.events = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(events.length);
    for (int i = 0; i < events.length; i++) events[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // A count of zero gives an empty array; a negative count makes the allocation throw
    // NegativeArraySizeException.
    events = new MelEntry[xdr.getInt()];
    for (int i = 0; i < events.length; i++) {
      events[i] = new MelEntry();
      events[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
