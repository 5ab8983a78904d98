/*
 * Holds staged firmware details: four opaque version byte arrays, a version string, a validity
 * flag and a long timestamp, in one length-prefixed body. The byte arrays start empty and the
 * string starts as an empty string, so a fresh object encodes those fields as empty values. Both
 * codecs visit the fields in declaration order.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Staged firmware, as StorageArray holds it.
 */
public class StagedFirmware implements XDRType, SYMbolAPIConstants {
  public StagedFirmware() {}

  private byte[] appVersion = new byte[0];
  public byte[] getAppVersion() {return this.appVersion;}
  public void setAppVersion(byte[] aValue) {this.appVersion = aValue;}

  private byte[] bootVersion = new byte[0];
  public byte[] getBootVersion() {return this.bootVersion;}
  public void setBootVersion(byte[] aValue) {this.bootVersion = aValue;}

  private byte[] fwVersion = new byte[0];
  public byte[] getFwVersion() {return this.fwVersion;}
  public void setFwVersion(byte[] aValue) {this.fwVersion = aValue;}

  private byte[] nvsramVersion = new byte[0];
  public byte[] getNvsramVersion() {return this.nvsramVersion;}
  public void setNvsramVersion(byte[] aValue) {this.nvsramVersion = aValue;}

  private String nvsramVersionString = "";
  public void setNvsramVersionString(String aValue) {this.nvsramVersionString = aValue;}

  private boolean stagedFwValid;
  public boolean getStagedFwValid() {return this.stagedFwValid;}
  public void setStagedFwValid(boolean aValue) {this.stagedFwValid = aValue;}

  private long timeStamp;
  public void setTimeStamp(long aValue) {this.timeStamp = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // The four opaque fields go in the order app, boot, firmware, NVSRAM, and xdrDecode reads them
    // in the same order. Swapping two would silently exchange their contents rather than fail.
    xdr.putOpaque(appVersion);
    xdr.putOpaque(bootVersion);
    xdr.putOpaque(fwVersion);
    xdr.putOpaque(nvsramVersion);
    xdr.putString(nvsramVersionString);
    xdr.putBoolean(stagedFwValid);
    // timeStamp is written with putLong, not putInt, and xdrDecode must read it with getLong to
    // stay aligned.
    xdr.putLong(timeStamp);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Each opaque read returns an array that replaces the field, so a reference taken earlier from
    // getAppVersion keeps the old bytes.
    appVersion = xdr.getOpaque();
    bootVersion = xdr.getOpaque();
    fwVersion = xdr.getOpaque();
    nvsramVersion = xdr.getOpaque();
    nvsramVersionString = xdr.getString();
    stagedFwValid = xdr.getBoolean();
    timeStamp = xdr.getLong();
    // Skips any bytes left after timeStamp, up to the body's end.
    xdr.skip(len - xdr.getPosition());
  }
}
