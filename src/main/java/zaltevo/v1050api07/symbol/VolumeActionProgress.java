/*
 * Carries two ints, percent complete and time to completion, as a length-prefixed XDR record. Both
 * fields have setters only, so their values leave the object only through xdrEncode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getVolumeActionProgress.
 */
public class VolumeActionProgress implements XDRType, SYMbolAPIConstants {
  public VolumeActionProgress() {}

  private int percentComplete;
  public void setPercentComplete(int aValue) {this.percentComplete = aValue;}

  private int timeToCompletion;
  public void setTimeToCompletion(int aValue) {this.timeToCompletion = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(percentComplete);
    xdr.putInt(timeToCompletion);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Uses the same end-offset scheme as the other records: the prefix plus the position, then a
    // skip of whatever the two ints leave unread.
    int len = xdr.getInt() + xdr.getPosition();
    percentComplete = xdr.getInt();
    timeToCompletion = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
