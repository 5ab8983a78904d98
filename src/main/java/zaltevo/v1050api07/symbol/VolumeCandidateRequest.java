/*
 * Carries the four selectors of a candidate query as a length-prefixed XDR record built entirely
 * from nested types: selection-type data, drive type, RAID level and security type.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of getVolumeCandidates.
 */
public class VolumeCandidateRequest implements XDRType, SYMbolAPIConstants {
  public VolumeCandidateRequest() {}

  /**
   * No setters exist, so callers fill the request through the objects the getters return, which
   * are the very objects encode writes.
   */
  private CandidateSelectionTypeData candidateSelectionType = new CandidateSelectionTypeData();
  public CandidateSelectionTypeData getCandidateSelectionType() {return this.candidateSelectionType;}

  private PhysicalDriveType phyDriveType = new PhysicalDriveType();
  public PhysicalDriveType getPhyDriveType() {return this.phyDriveType;}

  private RAIDLevel raidLevel = new RAIDLevel();
  public RAIDLevel getRaidLevel() {return this.raidLevel;}

  private SecurityType securityType = new SecurityType();
  public SecurityType getSecurityType() {return this.securityType;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    candidateSelectionType.xdrEncode(xdr);
    phyDriveType.xdrEncode(xdr);
    raidLevel.xdrEncode(xdr);
    securityType.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    candidateSelectionType.xdrDecode(xdr);
    phyDriveType.xdrDecode(xdr);
    raidLevel.xdrDecode(xdr);
    securityType.xdrDecode(xdr);
    // Unread bytes up to the prefixed end are skipped, so a longer record still leaves the stream
    // at the next value.
    xdr.skip(len - xdr.getPosition());
  }
}
