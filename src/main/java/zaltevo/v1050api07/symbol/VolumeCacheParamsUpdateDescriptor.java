/*
 * Bundles the writable cache settings for one volume into a length-prefixed XDR record: a flush
 * modifier, four flags, a read-ahead int and a volume reference. Compared with VolumeCache, it
 * leaves out the active flags and enterpriseCacheDump and adds volumeRef in the middle. The two
 * layouts therefore differ, and one cannot be decoded as the other.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setVolumeCacheParams.
 */
public class VolumeCacheParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeCacheParamsUpdateDescriptor() {}

  private CacheFlushModifier cacheFlushModifier = new CacheFlushModifier();
  public CacheFlushModifier getCacheFlushModifier() {return this.cacheFlushModifier;}

  /**
   * There are getters only, so the primitive values arrive only through xdrDecode.
   */
  private boolean cwob;
  public boolean getCwob() {return this.cwob;}

  private boolean mirrorEnable;
  public boolean getMirrorEnable() {return this.mirrorEnable;}

  private int readAheadMultiplier;
  public int getReadAheadMultiplier() {return this.readAheadMultiplier;}

  private boolean readCacheEnable;
  public boolean getReadCacheEnable() {return this.readCacheEnable;}

  private AbstractVolRef volumeRef = new AbstractVolRef();
  public AbstractVolRef getVolumeRef() {return this.volumeRef;}

  private boolean writeCacheEnable;
  public boolean getWriteCacheEnable() {return this.writeCacheEnable;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    cacheFlushModifier.xdrEncode(xdr);
    xdr.putBoolean(cwob);
    xdr.putBoolean(mirrorEnable);
    xdr.putInt(readAheadMultiplier);
    xdr.putBoolean(readCacheEnable);
    // volumeRef sits between readCacheEnable and writeCacheEnable, and decode must read it at the
    // same place.
    volumeRef.xdrEncode(xdr);
    xdr.putBoolean(writeCacheEnable);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    cacheFlushModifier.xdrDecode(xdr);
    cwob = xdr.getBoolean();
    mirrorEnable = xdr.getBoolean();
    readAheadMultiplier = xdr.getInt();
    readCacheEnable = xdr.getBoolean();
    volumeRef.xdrDecode(xdr);
    writeCacheEnable = xdr.getBoolean();
    xdr.skip(len - xdr.getPosition());
  }
}
