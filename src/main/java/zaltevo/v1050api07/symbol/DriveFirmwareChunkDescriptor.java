/*
 * Carries a firmware byte chunk plus an int offset and a set id as a length-prefixed struct, with
 * the chunk first as an XDR opaque.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of sendDriveFirmware.
 */
public class DriveFirmwareChunkDescriptor implements XDRType, SYMbolAPIConstants {
  public DriveFirmwareChunkDescriptor() {}

  private byte[] firmwareChunkImage = new byte[0];
  public byte[] getFirmwareChunkImage() {return this.firmwareChunkImage;}

  private int offset;
  public int getOffset() {return this.offset;}

  private int setId;
  public int getSetId() {return this.setId;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putOpaque(firmwareChunkImage);
    xdr.putInt(offset);
    xdr.putInt(setId);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The field is reassigned to the array that getOpaque returns, so an array taken earlier from
    // getFirmwareChunkImage keeps its old contents; offset and setId follow the chunk, so where
    // they sit depends on its length.
    firmwareChunkImage = xdr.getOpaque();
    offset = xdr.getInt();
    setId = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
