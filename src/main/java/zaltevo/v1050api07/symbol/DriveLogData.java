/*
 * Carries a drive's log bytes, physical location, return code and serial number as a
 * length-prefixed struct in that order, with the logs as an XDR opaque and the serial number as an
 * XDR string.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getDriveLogData.
 */
public class DriveLogData implements XDRType, SYMbolAPIConstants {
  public DriveLogData() {}

  private byte[] logs = new byte[0];
  public void setLogs(byte[] aValue) {this.logs = aValue;}

  private Location physicalLocation = new Location();
  public void setPhysicalLocation(Location aValue) {this.physicalLocation = aValue;}

  private ReturnCode returnCode = new ReturnCode();
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  private String serialNumber = "";
  public void setSerialNumber(String aValue) {this.serialNumber = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putOpaque(logs);
    physicalLocation.xdrEncode(xdr);
    returnCode.xdrEncode(xdr);
    xdr.putString(serialNumber);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // logs and serialNumber are replaced by what the stream returns, while physicalLocation and
    // returnCode are decoded in place, so only references to the latter two see the new data.
    logs = xdr.getOpaque();
    physicalLocation.xdrDecode(xdr);
    returnCode.xdrDecode(xdr);
    serialNumber = xdr.getString();
    xdr.skip(len - xdr.getPosition());
  }
}
