/*
 * Groups five kinds of higher-level volume as five counted lists inside one length-prefixed XDR
 * record. Each list is an int count followed by that many element records, and the lists follow
 * one another in a fixed order that both methods share. The decoder finds where one list ends only
 * by its count, so a wrong count shifts every list after it.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * The high-level volumes: snapshots, metadata, mirror proxies, remote volumes and volume copies.
 */
public class HLVolumeBundle implements XDRType, SYMbolAPIConstants {
  public HLVolumeBundle() {}

  private MetadataVolume[] metadataVol = new MetadataVolume[0];
  public MetadataVolume[] getMetadataVol() {return this.metadataVol;}
  public void setMetadataVol(MetadataVolume[] aValue) {this.metadataVol = aValue;}

  private MirrorProxyVolume[] mirrorVol = new MirrorProxyVolume[0];
  public MirrorProxyVolume[] getMirrorVol() {return this.mirrorVol;}
  public void setMirrorVol(MirrorProxyVolume[] aValue) {this.mirrorVol = aValue;}

  private RemoteVolume[] remoteVol = new RemoteVolume[0];
  public RemoteVolume[] getRemoteVol() {return this.remoteVol;}
  public void setRemoteVol(RemoteVolume[] aValue) {this.remoteVol = aValue;}

  private SnapshotVolume[] snapshotVol = new SnapshotVolume[0];
  public SnapshotVolume[] getSnapshotVol() {return this.snapshotVol;}
  public void setSnapshotVol(SnapshotVolume[] aValue) {this.snapshotVol = aValue;}

  private VolumeCopy[] volumeCopy = new VolumeCopy[0];
  public VolumeCopy[] getVolumeCopy() {return this.volumeCopy;}
  public void setVolumeCopy(VolumeCopy[] aValue) {this.volumeCopy = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // With 2 metadata volumes and no mirrors, the body starts with count 2, then two metadata
    // records, then count 0 with nothing after it.
    xdr.putInt(metadataVol.length);
    for (int i = 0; i < metadataVol.length; i++) metadataVol[i].xdrEncode(xdr);
    xdr.putInt(mirrorVol.length);
    for (int i = 0; i < mirrorVol.length; i++) mirrorVol[i].xdrEncode(xdr);
    xdr.putInt(remoteVol.length);
    for (int i = 0; i < remoteVol.length; i++) remoteVol[i].xdrEncode(xdr);
    xdr.putInt(snapshotVol.length);
    for (int i = 0; i < snapshotVol.length; i++) snapshotVol[i].xdrEncode(xdr);
    xdr.putInt(volumeCopy.length);
    for (int i = 0; i < volumeCopy.length; i++) volumeCopy[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // A negative count makes the array allocation throw NegativeArraySizeException, which ends the
    // decode.
    metadataVol = new MetadataVolume[xdr.getInt()];
    for (int i = 0; i < metadataVol.length; i++) {
      // Each element is a new object, so arrays handed out earlier by the getters keep their old
      // contents.
      metadataVol[i] = new MetadataVolume();
      metadataVol[i].xdrDecode(xdr);
    }
    mirrorVol = new MirrorProxyVolume[xdr.getInt()];
    for (int i = 0; i < mirrorVol.length; i++) {
      mirrorVol[i] = new MirrorProxyVolume();
      mirrorVol[i].xdrDecode(xdr);
    }
    remoteVol = new RemoteVolume[xdr.getInt()];
    for (int i = 0; i < remoteVol.length; i++) {
      remoteVol[i] = new RemoteVolume();
      remoteVol[i].xdrDecode(xdr);
    }
    snapshotVol = new SnapshotVolume[xdr.getInt()];
    for (int i = 0; i < snapshotVol.length; i++) {
      snapshotVol[i] = new SnapshotVolume();
      snapshotVol[i].xdrDecode(xdr);
    }
    volumeCopy = new VolumeCopy[xdr.getInt()];
    for (int i = 0; i < volumeCopy.length; i++) {
      volumeCopy[i] = new VolumeCopy();
      volumeCopy[i].xdrDecode(xdr);
    }
    // Skipping to the prefixed end passes over any bytes after the volume copies.
    xdr.skip(len - xdr.getPosition());
  }
}
