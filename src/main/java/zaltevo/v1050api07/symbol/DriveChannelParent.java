/*
 * Pairs a controller reference with a parent-type code and serializes the pair as a
 * length-prefixed struct, controller reference first.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Drive channel parent, as DriveChannelPort holds it.
 */
public class DriveChannelParent implements XDRType, SYMbolAPIConstants {
  public DriveChannelParent() {}

  private ControllerRef controllerRef = new ControllerRef();
  public ControllerRef getControllerRef() {return this.controllerRef;}
  public void setControllerRef(ControllerRef aValue) {this.controllerRef = aValue;}

  /**
   * There is no getter, so the value reaches other code only through xdrEncode.
   */
  private DriveChannelParentType driveChannelParent = new DriveChannelParentType();
  public void setDriveChannelParent(DriveChannelParentType aValue) {this.driveChannelParent = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    controllerRef.xdrEncode(xdr);
    driveChannelParent.xdrEncode(xdr);
    xdr.setLength(len);
  }

  /**
   * Both nested objects decode into the instances already held, so a reference previously obtained
   * from getControllerRef sees the new data.
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    controllerRef.xdrDecode(xdr);
    driveChannelParent.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
