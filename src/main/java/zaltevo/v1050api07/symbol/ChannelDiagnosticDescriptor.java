/*
 * Builds the request body for starting channel diagnostics: a counted array of devices, then the
 * diag type and its parameters, the drive channel and a maximum time interval, all in one
 * length-framed body. Callers fill it through setDevices, the two int setters and the object
 * returned by getDiagParams, then call xdrEncode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of startChannelDiagnostics.
 */
public class ChannelDiagnosticDescriptor implements XDRType, SYMbolAPIConstants {
  public ChannelDiagnosticDescriptor() {}

  private ChannelDiagDevice[] devices = new ChannelDiagDevice[0];
  public ChannelDiagDevice[] getDevices() {return this.devices;}
  public void setDevices(ChannelDiagDevice[] aValue) {this.devices = aValue;}

  private ChannelDiagTypeParams diagParams = new ChannelDiagTypeParams();
  public ChannelDiagTypeParams getDiagParams() {return this.diagParams;}

  private int driveChannel;
  public int getDriveChannel() {return this.driveChannel;}
  public void setDriveChannel(int aValue) {this.driveChannel = aValue;}

  private int maxTimeInterval;
  public int getMaxTimeInterval() {return this.maxTimeInterval;}
  public void setMaxTimeInterval(int aValue) {this.maxTimeInterval = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // The device count comes first, then each device with its own framing; an empty array sends a
    // zero count and no devices.
    xdr.putInt(devices.length);
    for (int i = 0; i < devices.length; i++) devices[i].xdrEncode(xdr);
    diagParams.xdrEncode(xdr);
    xdr.putInt(driveChannel);
    xdr.putInt(maxTimeInterval);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Decode replaces the devices array with new objects but decodes diagParams in place, so an
    // object obtained earlier from getDiagParams sees the new values.
    devices = new ChannelDiagDevice[xdr.getInt()];
    for (int i = 0; i < devices.length; i++) {
      devices[i] = new ChannelDiagDevice();
      devices[i].xdrDecode(xdr);
    }
    diagParams.xdrDecode(xdr);
    driveChannel = xdr.getInt();
    maxTimeInterval = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
