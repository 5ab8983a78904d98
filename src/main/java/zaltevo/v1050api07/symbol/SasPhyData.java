/*
 * Records one phy's current and maximum speed, a validity flag and its identifier in one
 * length-prefixed XDR record. The speed objects are decoded in place, so one swapped in through
 * its setter before decoding receives the decoded value. The flag and identifier are simply
 * assigned.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas phy data, as SasPortData holds it.
 */
public class SasPhyData implements XDRType, SYMbolAPIConstants {
  public SasPhyData() {}

  private InterfaceSpeed currentSpeed = new InterfaceSpeed();
  public void setCurrentSpeed(InterfaceSpeed aValue) {this.currentSpeed = aValue;}

  private boolean isValid;
  public void setIsValid(boolean aValue) {this.isValid = aValue;}

  private InterfaceSpeed maximumSpeed = new InterfaceSpeed();
  public void setMaximumSpeed(InterfaceSpeed aValue) {this.maximumSpeed = aValue;}

  private int phyIdentifier;
  public void setPhyIdentifier(int aValue) {this.phyIdentifier = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    currentSpeed.xdrEncode(xdr);
    xdr.putBoolean(isValid);
    maximumSpeed.xdrEncode(xdr);
    xdr.putInt(phyIdentifier);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // A length of 16 read with the position then at 80 gives an end of 96; any bytes left before
    // 96 are skipped.
    int len = xdr.getInt() + xdr.getPosition();
    currentSpeed.xdrDecode(xdr);
    isValid = xdr.getBoolean();
    maximumSpeed.xdrDecode(xdr);
    phyIdentifier = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
