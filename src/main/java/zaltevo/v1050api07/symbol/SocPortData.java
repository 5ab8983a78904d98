/*
 * Holds one SOC port: the connected device, its diagnostic counters and its port mode, in one
 * length-prefixed body. The device and the diagnostics are nested bodies with their own length
 * prefixes, while the mode is a bare int written last.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Soc port data, as SocData holds it.
 */
public class SocPortData implements XDRType, SYMbolAPIConstants {
  public SocPortData() {}

  private SocConnectedDevice device = new SocConnectedDevice();
  public SocConnectedDevice getDevice() {return this.device;}
  public void setDevice(SocConnectedDevice aValue) {this.device = aValue;}

  private SocPortDiagnosticData socPortDiagData = new SocPortDiagnosticData();
  public void setSocPortDiagData(SocPortDiagnosticData aValue) {this.socPortDiagData = aValue;}

  private SocPortMode socPortMode = new SocPortMode();
  public void setSocPortMode(SocPortMode aValue) {this.socPortMode = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The device, diagnostics and mode order is shared with xdrDecode and must stay the same in
    // both.
    int len = xdr.prepareLength();
    device.xdrEncode(xdr);
    socPortDiagData.xdrEncode(xdr);
    socPortMode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End of this port's body, counted from just after its length int.
    int len = xdr.getInt() + xdr.getPosition();
    device.xdrDecode(xdr);
    socPortDiagData.xdrDecode(xdr);
    socPortMode.xdrDecode(xdr);
    // Passes over any bytes after the mode, up to the body's end.
    xdr.skip(len - xdr.getPosition());
  }
}
