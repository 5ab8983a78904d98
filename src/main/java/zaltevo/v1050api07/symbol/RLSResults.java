/*
 * Collects link status samples for controllers, drives and ESMs, plus an overall time and a return
 * code, and serializes them as one length-framed XDR record. Each list goes out as a count
 * followed by that many RLSData records. The three lists keep the order controllers, drives, esms
 * in both directions, and the time and return code follow them.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getReadLinkStatus.
 */
public class RLSResults implements XDRType, SYMbolAPIConstants {
  public RLSResults() {}

  private RLSData[] controllers = new RLSData[0];
  public RLSData[] getControllers() {return this.controllers;}
  public void setControllers(RLSData[] aValue) {this.controllers = aValue;}

  private RLSData[] drives = new RLSData[0];
  public RLSData[] getDrives() {return this.drives;}
  public void setDrives(RLSData[] aValue) {this.drives = aValue;}

  private RLSData[] esms = new RLSData[0];
  public RLSData[] getEsms() {return this.esms;}
  public void setEsms(RLSData[] aValue) {this.esms = aValue;}

  private long overallRLSTime;
  public void setOverallRLSTime(long aValue) {this.overallRLSTime = aValue;}

  private ReturnCode returnCode = new ReturnCode();
  public ReturnCode getReturnCode() {return this.returnCode;}
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // Example: two controllers, no drives and one esm write 2, two RLSData frames, 0, then 1 and
    // one frame, followed by the time and the return code.
    xdr.putInt(controllers.length);
    for (int i = 0; i < controllers.length; i++) controllers[i].xdrEncode(xdr);
    xdr.putInt(drives.length);
    for (int i = 0; i < drives.length; i++) drives[i].xdrEncode(xdr);
    xdr.putInt(esms.length);
    for (int i = 0; i < esms.length; i++) esms[i].xdrEncode(xdr);
    xdr.putLong(overallRLSTime);
    returnCode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The array is sized straight from the wire count and each slot gets a fresh RLSData, so
    // arrays returned earlier by the getters are left untouched. A negative count makes the
    // allocation throw NegativeArraySizeException.
    controllers = new RLSData[xdr.getInt()];
    for (int i = 0; i < controllers.length; i++) {
      controllers[i] = new RLSData();
      controllers[i].xdrDecode(xdr);
    }
    drives = new RLSData[xdr.getInt()];
    for (int i = 0; i < drives.length; i++) {
      drives[i] = new RLSData();
      drives[i].xdrDecode(xdr);
    }
    esms = new RLSData[xdr.getInt()];
    for (int i = 0; i < esms.length; i++) {
      esms[i] = new RLSData();
      esms[i].xdrDecode(xdr);
    }
    overallRLSTime = xdr.getLong();
    returnCode.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
