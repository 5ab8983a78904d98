/*
 * Carries one chunk of a firmware image, with its version bytes, file count, offset and size
 * figures, as a length-prefixed XDR record. xdrEncode and xdrDecode walk the seven fields in one
 * fixed order, and the peer matches fields by that order, not by name. A field added or moved must
 * therefore change in both methods together.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of loadControllerFirmware, loadControllerNVSRAM, loadControllerFirmwareOnLockdown.
 */
public class FirmwareUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public FirmwareUpdateDescriptor() {}

  private byte[] firmwareChunkImage = new byte[0];
  public byte[] getFirmwareChunkImage() {return this.firmwareChunkImage;}
  public void setFirmwareChunkImage(byte[] aValue) {this.firmwareChunkImage = aValue;}

  private byte[] firmwareVersion = new byte[0];
  public byte[] getFirmwareVersion() {return this.firmwareVersion;}
  public void setFirmwareVersion(byte[] aValue) {this.firmwareVersion = aValue;}

  private int numberOfFiles;
  public int getNumberOfFiles() {return this.numberOfFiles;}
  public void setNumberOfFiles(int aValue) {this.numberOfFiles = aValue;}

  private long offset;
  public long getOffset() {return this.offset;}
  public void setOffset(long aValue) {this.offset = aValue;}

  private long sizeOfStream;
  public long getSizeOfStream() {return this.sizeOfStream;}
  public void setSizeOfStream(long aValue) {this.sizeOfStream = aValue;}

  private boolean stagedDownload;
  public boolean getStagedDownload() {return this.stagedDownload;}
  public void setStagedDownload(boolean aValue) {this.stagedDownload = aValue;}

  private long totalSize;
  public long getTotalSize() {return this.totalSize;}
  public void setTotalSize(long aValue) {this.totalSize = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The value from prepareLength is handed back to setLength after the last field, so the prefix
    // that xdrDecode reads covers every field written in between.
    int len = xdr.prepareLength();
    xdr.putOpaque(firmwareChunkImage);
    xdr.putOpaque(firmwareVersion);
    xdr.putInt(numberOfFiles);
    xdr.putLong(offset);
    xdr.putLong(sizeOfStream);
    xdr.putBoolean(stagedDownload);
    xdr.putLong(totalSize);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Turns the length prefix into an absolute end position: a prefix of 60 read at position 200
    // gives 260.
    int len = xdr.getInt() + xdr.getPosition();
    firmwareChunkImage = xdr.getOpaque();
    firmwareVersion = xdr.getOpaque();
    numberOfFiles = xdr.getInt();
    offset = xdr.getLong();
    sizeOfStream = xdr.getLong();
    stagedDownload = xdr.getBoolean();
    totalSize = xdr.getLong();
    // Passes over anything past totalSize, so a longer record still leaves the stream at its end;
    // if the fields stop at 252, the remaining 8 bytes are skipped.
    xdr.skip(len - xdr.getPosition());
  }
}
