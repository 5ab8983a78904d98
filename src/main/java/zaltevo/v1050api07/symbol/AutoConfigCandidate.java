/*
 * Pairs a summary with the template that produced it and frames both as one length-prefixed
 * record. Encoding writes the summary first and the template second, and decoding reads them back
 * in that order into the objects already held, so a decode overwrites their contents rather than
 * making new ones.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Auto config candidate, as AutoConfigCandidateList holds it.
 */
public class AutoConfigCandidate implements XDRType, SYMbolAPIConstants {
  public AutoConfigCandidate() {}

  private AutoConfigSummary autoConfigSummary = new AutoConfigSummary();
  public AutoConfigSummary getAutoConfigSummary() {return this.autoConfigSummary;}
  /**
   * Unlike the reference-only types, both members can be swapped; passing null here makes
   * xdrEncode throw NullPointerException when it reaches that member.
   */
  public void setAutoConfigSummary(AutoConfigSummary aValue) {this.autoConfigSummary = aValue;}

  private AutoConfigTemplate autoConfigTemplate = new AutoConfigTemplate();
  public AutoConfigTemplate getAutoConfigTemplate() {return this.autoConfigTemplate;}
  public void setAutoConfigTemplate(AutoConfigTemplate aValue) {this.autoConfigTemplate = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    autoConfigSummary.xdrEncode(xdr);
    autoConfigTemplate.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Length word plus current position gives where this record ends; after both members are read,
    // the skip moves any remaining bytes out of the way.
    int len = xdr.getInt() + xdr.getPosition();
    autoConfigSummary.xdrDecode(xdr);
    autoConfigTemplate.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
