/*
 * Records a channel number, the owning ControllerRef and a reserved opaque byte block in one
 * length-framed XDR record. Decode reads them back in that order, filling the current
 * ControllerRef in place but replacing reserved1 with a newly read byte array.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Controller GBIC, as GbicParentData holds it.
 */
public class ControllerGBIC implements XDRType, SYMbolAPIConstants {
  public ControllerGBIC() {}

  private int channel;
  public void setChannel(int aValue) {this.channel = aValue;}

  private ControllerRef parentController = new ControllerRef();
  public ControllerRef getParentController() {return this.parentController;}
  public void setParentController(ControllerRef aValue) {this.parentController = aValue;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(channel);
    parentController.xdrEncode(xdr);
    xdr.putOpaque(reserved1);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    channel = xdr.getInt();
    parentController.xdrDecode(xdr);
    reserved1 = xdr.getOpaque();
    // Skips frame bytes left after the opaque block so the next record in the stream starts where
    // it should.
    xdr.skip(len - xdr.getPosition());
  }
}
