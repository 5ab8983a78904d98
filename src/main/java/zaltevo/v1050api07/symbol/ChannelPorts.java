/*
 * Holds two flags and an SFPPort and writes them as one length-framed XDR record: a length slot,
 * the bypass flag, the port, then the speed-detection flag. Decode reads the same order into the
 * port object it already holds, then skips to the record's end.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Channel ports, as FibreInterface holds it.
 */
public class ChannelPorts implements XDRType, SYMbolAPIConstants {
  public ChannelPorts() {}

  private boolean manuallyBypassed;
  public void setManuallyBypassed(boolean aValue) {this.manuallyBypassed = aValue;}

  private SFPPort portNumber = new SFPPort();
  public void setPortNumber(SFPPort aValue) {this.portNumber = aValue;}

  private boolean speedDetError;
  public void setSpeedDetError(boolean aValue) {this.speedDetError = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(manuallyBypassed);
    portNumber.xdrEncode(xdr);
    xdr.putBoolean(speedDetError);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Java evaluates getInt before getPosition, so len is the absolute end of the frame: a prefix
    // of 12 whose read ends at offset 12 gives 12 + 12 = 24.
    int len = xdr.getInt() + xdr.getPosition();
    manuallyBypassed = xdr.getBoolean();
    portNumber.xdrDecode(xdr);
    speedDetError = xdr.getBoolean();
    xdr.skip(len - xdr.getPosition());
  }
}
