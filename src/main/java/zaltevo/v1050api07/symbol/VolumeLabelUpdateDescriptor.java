/*
 * Pairs a user label with a volume reference in one length-prefixed record, label first. With no
 * setters, callers fill the objects returned by the getters before xdrEncode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setVolumeUserLabel.
 */
public class VolumeLabelUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeLabelUpdateDescriptor() {}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}

  private AbstractVolRef volumeRef = new AbstractVolRef();
  public AbstractVolRef getVolumeRef() {return this.volumeRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    label.xdrEncode(xdr);
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Reads in the encode order, label then volume, each into the object already held.
    label.xdrDecode(xdr);
    volumeRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
