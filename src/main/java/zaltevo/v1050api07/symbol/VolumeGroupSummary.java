/*
 * Summarizes a volume group as a spindle speed, two boolean flags, a volume count, a 64-bit
 * capacity and a security type, written and read in that order inside one length-prefixed record.
 * Values come in through setters or xdrDecode. The security type has no setter, so it changes only
 * through the object its getter returns or by decoding.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Volume group summary, as AutoConfigSummary holds it.
 */
public class VolumeGroupSummary implements XDRType, SYMbolAPIConstants {
  public VolumeGroupSummary() {}

  private int spindleSpeed;
  public void setSpindleSpeed(int aValue) {this.spindleSpeed = aValue;}

  private boolean spindleSpeedMatch;
  public void setSpindleSpeedMatch(boolean aValue) {this.spindleSpeedMatch = aValue;}

  private boolean trayLossProtection;
  public void setTrayLossProtection(boolean aValue) {this.trayLossProtection = aValue;}

  private int volumeCount;
  public int getVolumeCount() {return this.volumeCount;}
  public void setVolumeCount(int aValue) {this.volumeCount = aValue;}

  private long volumeGroupCapacity;
  public long getVolumeGroupCapacity() {return this.volumeGroupCapacity;}
  public void setVolumeGroupCapacity(long aValue) {this.volumeGroupCapacity = aValue;}

  private SecurityType volumeGroupSecurityType = new SecurityType();
  public SecurityType getVolumeGroupSecurityType() {return this.volumeGroupSecurityType;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(spindleSpeed);
    xdr.putBoolean(spindleSpeedMatch);
    xdr.putBoolean(trayLossProtection);
    xdr.putInt(volumeCount);
    xdr.putLong(volumeGroupCapacity);
    volumeGroupSecurityType.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Adding the read length to the position after it gives the record end; for example, 30 plus
    // 100 is 130. The closing skip then passes any bytes beyond the six known fields.
    int len = xdr.getInt() + xdr.getPosition();
    spindleSpeed = xdr.getInt();
    spindleSpeedMatch = xdr.getBoolean();
    trayLossProtection = xdr.getBoolean();
    volumeCount = xdr.getInt();
    volumeGroupCapacity = xdr.getLong();
    volumeGroupSecurityType.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
