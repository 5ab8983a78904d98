/*
 * Serializes diagnostic results as a diag type followed by a counted array of write-read-verify
 * records inside a length-framed body. The array is written whatever the type value is;
 * ChannelDiagResultsReturned carries this only when its return code is 1.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Channel diag results, as ChannelDiagResultsReturned holds it.
 */
public class ChannelDiagResults implements XDRType, SYMbolAPIConstants {
  public ChannelDiagResults() {}

  private ChannelDiagType type = new ChannelDiagType();
  public ChannelDiagType getType() {return this.type;}

  private ChannelDiagWrRdVfyResults[] writeReadVerifyData = new ChannelDiagWrRdVfyResults[0];
  public ChannelDiagWrRdVfyResults[] getWriteReadVerifyData() {return this.writeReadVerifyData;}
  public void setWriteReadVerifyData(ChannelDiagWrRdVfyResults[] aValue) {this.writeReadVerifyData = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    type.xdrEncode(xdr);
    // The count precedes the records so decode can allocate; an empty array writes just a zero
    // count.
    xdr.putInt(writeReadVerifyData.length);
    for (int i = 0; i < writeReadVerifyData.length; i++) writeReadVerifyData[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    type.xdrDecode(xdr);
    // Every decode allocates new record objects, so an array returned earlier by
    // getWriteReadVerifyData is not modified.
    writeReadVerifyData = new ChannelDiagWrRdVfyResults[xdr.getInt()];
    for (int i = 0; i < writeReadVerifyData.length; i++) {
      writeReadVerifyData[i] = new ChannelDiagWrRdVfyResults();
      writeReadVerifyData[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
