/*
 * Carries the samples of a remote communication check, together with two return codes and a
 * timeout, as one length-framed XDR record. The samples go out as a count followed by that many
 * ints, then returnCode, testStatus and timeout, in the same order in both directions.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of communicationCheck.
 */
public class RemoteCommunicationCheckSampleList implements XDRType, SYMbolAPIConstants {
  public RemoteCommunicationCheckSampleList() {}

  private int[] remoteCommunicationCheckSamples = new int[0];
  public void setRemoteCommunicationCheckSamples(int[] aValue) {this.remoteCommunicationCheckSamples = aValue;}

  private ReturnCode returnCode = new ReturnCode();
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  private ReturnCode testStatus = new ReturnCode();
  public void setTestStatus(ReturnCode aValue) {this.testStatus = aValue;}

  private int timeout;
  public void setTimeout(int aValue) {this.timeout = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(remoteCommunicationCheckSamples.length);
    for (int i = 0; i < remoteCommunicationCheckSamples.length; i++) xdr.putInt(remoteCommunicationCheckSamples[i]);
    returnCode.xdrEncode(xdr);
    testStatus.xdrEncode(xdr);
    xdr.putInt(timeout);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The sample array is rebuilt from the wire count, so a count of 3 reads the next three ints.
    // A negative count makes the allocation throw NegativeArraySizeException.
    remoteCommunicationCheckSamples = new int[xdr.getInt()];
    for (int i = 0; i < remoteCommunicationCheckSamples.length; i++) remoteCommunicationCheckSamples[i] = xdr.getInt();
    returnCode.xdrDecode(xdr);
    testStatus.xdrDecode(xdr);
    timeout = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
