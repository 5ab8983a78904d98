/*
 * Carries two ready-to-remove flags, whether an indicator exists and whether the part is ready, as
 * a length-framed XDR record of two booleans. The class has setters but no getters, and both
 * methods keep the indicator flag first and the ready flag second.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * RTR attributes, as ComponentRemovalData and SupportCRURtrAttributes hold it.
 */
public class RTRAttributes implements XDRType, SYMbolAPIConstants {
  public RTRAttributes() {}

  private boolean hasReadyToRemoveIndicator;
  public void setHasReadyToRemoveIndicator(boolean aValue) {this.hasReadyToRemoveIndicator = aValue;}

  private boolean readyToRemove;
  public void setReadyToRemove(boolean aValue) {this.readyToRemove = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(hasReadyToRemoveIndicator);
    xdr.putBoolean(readyToRemove);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    hasReadyToRemoveIndicator = xdr.getBoolean();
    readyToRemove = xdr.getBoolean();
    xdr.skip(len - xdr.getPosition());
  }
}
