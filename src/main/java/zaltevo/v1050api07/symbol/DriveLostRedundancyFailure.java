/*
 * Records a drive that lost redundancy, a reference named failedEsm and the working channel
 * number, serialized as a length-prefixed struct in that order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Drive lost redundancy failure, as FailureTypeEntry holds it.
 */
public class DriveLostRedundancyFailure implements XDRType, SYMbolAPIConstants {
  public DriveLostRedundancyFailure() {}

  private DriveRef driveLostRedundancy = new DriveRef();
  public void setDriveLostRedundancy(DriveRef aValue) {this.driveLostRedundancy = aValue;}

  /**
   * Typed as the base SYMbolRef, yet on the wire it matches the drive reference above, because
   * DriveRef adds no members and both calls therefore run the SYMbolRef encode and decode.
   */
  private SYMbolRef failedEsm = new SYMbolRef();
  public void setFailedEsm(SYMbolRef aValue) {this.failedEsm = aValue;}

  private int workingChannel;
  public void setWorkingChannel(int aValue) {this.workingChannel = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    driveLostRedundancy.xdrEncode(xdr);
    failedEsm.xdrEncode(xdr);
    xdr.putInt(workingChannel);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    driveLostRedundancy.xdrDecode(xdr);
    failedEsm.xdrDecode(xdr);
    workingChannel = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
