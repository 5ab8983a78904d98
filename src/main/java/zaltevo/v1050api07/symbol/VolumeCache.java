/*
 * Holds a volume's cache settings: a flush modifier, eight flags and a read-ahead int, moved as a
 * length-prefixed XDR record nested inside Volume's record. Every primitive field has only a
 * setter, so those values leave the object only through xdrEncode. The enable and active flags
 * come in pairs but are independent fields on the wire.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Volume cache, as Volume holds it.
 */
public class VolumeCache implements XDRType, SYMbolAPIConstants {
  public VolumeCache() {}

  /**
   * This is the only member with a getter, so it is the one part a caller can change in place as
   * well as replace.
   */
  private CacheFlushModifier cacheFlushModifier = new CacheFlushModifier();
  public CacheFlushModifier getCacheFlushModifier() {return this.cacheFlushModifier;}
  public void setCacheFlushModifier(CacheFlushModifier aValue) {this.cacheFlushModifier = aValue;}

  private boolean cwob;
  public void setCwob(boolean aValue) {this.cwob = aValue;}

  private boolean enterpriseCacheDump;
  public void setEnterpriseCacheDump(boolean aValue) {this.enterpriseCacheDump = aValue;}

  private boolean mirrorActive;
  public void setMirrorActive(boolean aValue) {this.mirrorActive = aValue;}

  private boolean mirrorEnable;
  public void setMirrorEnable(boolean aValue) {this.mirrorEnable = aValue;}

  private int readAheadMultiplier;
  public void setReadAheadMultiplier(int aValue) {this.readAheadMultiplier = aValue;}

  private boolean readCacheActive;
  public void setReadCacheActive(boolean aValue) {this.readCacheActive = aValue;}

  private boolean readCacheEnable;
  public void setReadCacheEnable(boolean aValue) {this.readCacheEnable = aValue;}

  private boolean writeCacheActive;
  public void setWriteCacheActive(boolean aValue) {this.writeCacheActive = aValue;}

  private boolean writeCacheEnable;
  public void setWriteCacheEnable(boolean aValue) {this.writeCacheEnable = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    cacheFlushModifier.xdrEncode(xdr);
    xdr.putBoolean(cwob);
    xdr.putBoolean(enterpriseCacheDump);
    xdr.putBoolean(mirrorActive);
    xdr.putBoolean(mirrorEnable);
    // readAheadMultiplier sits between the mirror flags and the read-cache flags; moving it in
    // only one of the two methods misaligns every flag after it.
    xdr.putInt(readAheadMultiplier);
    xdr.putBoolean(readCacheActive);
    xdr.putBoolean(readCacheEnable);
    xdr.putBoolean(writeCacheActive);
    xdr.putBoolean(writeCacheEnable);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The end offset is computed as elsewhere: the byte count read plus the position after it.
    int len = xdr.getInt() + xdr.getPosition();
    cacheFlushModifier.xdrDecode(xdr);
    cwob = xdr.getBoolean();
    enterpriseCacheDump = xdr.getBoolean();
    mirrorActive = xdr.getBoolean();
    mirrorEnable = xdr.getBoolean();
    readAheadMultiplier = xdr.getInt();
    readCacheActive = xdr.getBoolean();
    readCacheEnable = xdr.getBoolean();
    writeCacheActive = xdr.getBoolean();
    writeCacheEnable = xdr.getBoolean();
    // Trailing bytes up to the end offset are skipped, so Volume's decode resumes exactly at the
    // field after the cache.
    xdr.skip(len - xdr.getPosition());
  }
}
