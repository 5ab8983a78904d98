/*
 * Reports a tray that lost redundancy as a length-prefixed XDR record: a generic reference to the
 * failed ESM, the tray's reference and a working channel number. Only setters are offered. Encode
 * and decode handle the three fields in the same order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Tray lost redundancy failure, as FailureTypeEntry holds it.
 */
public class TrayLostRedundancyFailure implements XDRType, SYMbolAPIConstants {
  public TrayLostRedundancyFailure() {}

  private SYMbolRef failedEsm = new SYMbolRef();
  /**
   * A plain SYMbolRef rather than a TrayRef, so it can hold whatever reference the sender
   * supplies.
   */
  public void setFailedEsm(SYMbolRef aValue) {this.failedEsm = aValue;}

  private TrayRef trayLostRedundancy = new TrayRef();
  public void setTrayLostRedundancy(TrayRef aValue) {this.trayLostRedundancy = aValue;}

  private int workingChannel;
  /**
   * Stored and sent as a plain int; no range is enforced here.
   */
  public void setWorkingChannel(int aValue) {this.workingChannel = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    failedEsm.xdrEncode(xdr);
    trayLostRedundancy.xdrEncode(xdr);
    xdr.putInt(workingChannel);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Body length plus the position after it gives the end offset, so any extra bytes beyond the
    // three fields are skipped.
    int len = xdr.getInt() + xdr.getPosition();
    failedEsm.xdrDecode(xdr);
    trayLostRedundancy.xdrDecode(xdr);
    workingChannel = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
