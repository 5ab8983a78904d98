/*
 * Holds one premium feature's capability and three booleans for compliance, enablement and limits,
 * and moves them to and from an XDR stream as one length-framed record. xdrEncode and xdrDecode
 * walk the same order, capability first and then the three flags, and that order is the wire
 * layout, so it must change in both methods together.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Premium feature, as StorageArray holds it.
 */
public class PremiumFeature implements XDRType, SYMbolAPIConstants {
  public PremiumFeature() {}

  /**
   * Shallow copy: the new object shares the field values of obj.
   */
  public PremiumFeature(PremiumFeature obj) {
    this.capability = obj.capability;
    this.isCompliant = obj.isCompliant;
    this.isEnabled = obj.isEnabled;
    this.isWithinLimits = obj.isWithinLimits;
  }

  private Capability capability = new Capability();
  public Capability getCapability() {return this.capability;}
  public void setCapability(Capability aValue) {this.capability = aValue;}

  private boolean isCompliant;
  public boolean getIsCompliant() {return this.isCompliant;}
  public void setIsCompliant(boolean aValue) {this.isCompliant = aValue;}

  private boolean isEnabled;
  public boolean getIsEnabled() {return this.isEnabled;}
  public void setIsEnabled(boolean aValue) {this.isEnabled = aValue;}

  private boolean isWithinLimits;
  public boolean getIsWithinLimits() {return this.isWithinLimits;}
  public void setIsWithinLimits(boolean aValue) {this.isWithinLimits = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    capability.xdrEncode(xdr);
    xdr.putBoolean(isCompliant);
    xdr.putBoolean(isEnabled);
    xdr.putBoolean(isWithinLimits);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // len is the end offset of this record, the length int plus the position after reading it: a
    // length of 28 at position 100 gives 128, and fields ending at 124 leave skip(4).
    int len = xdr.getInt() + xdr.getPosition();
    capability.xdrDecode(xdr);
    isCompliant = xdr.getBoolean();
    isEnabled = xdr.getBoolean();
    isWithinLimits = xdr.getBoolean();
    xdr.skip(len - xdr.getPosition());
  }
}
