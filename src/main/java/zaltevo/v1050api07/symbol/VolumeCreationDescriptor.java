/*
 * Gathers a volume candidate, a 64-bit capacity, two user labels, a controller reference, a
 * boolean flag and two int sizes, and serializes them as one length-prefixed record in that order.
 * On decode, nested objects are filled in place while the primitives are overwritten. Because the
 * copy constructor shares the nested objects, two instances stay linked until one of them receives
 * a new object through a setter.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of createVolume.
 */
public class VolumeCreationDescriptor implements XDRType, SYMbolAPIConstants {
  public VolumeCreationDescriptor() {}

  /**
   * Shallow copy: the new object shares the field values of obj.
   */
  public VolumeCreationDescriptor(VolumeCreationDescriptor obj) {
    // Because candidate, label, manager and volumeGroupLabel are shared, an xdrDecode on either
    // instance rewrites those objects for both. capacity, noMapping, readAhead and segmentSize are
    // independent copies.
    this.candidate = obj.candidate;
    this.capacity = obj.capacity;
    this.label = obj.label;
    this.manager = obj.manager;
    this.noMapping = obj.noMapping;
    this.readAhead = obj.readAhead;
    this.segmentSize = obj.segmentSize;
    this.volumeGroupLabel = obj.volumeGroupLabel;
  }

  private VolumeCandidate candidate = new VolumeCandidate();
  public VolumeCandidate getCandidate() {return this.candidate;}
  public void setCandidate(VolumeCandidate aValue) {this.candidate = aValue;}

  private long capacity;
  public long getCapacity() {return this.capacity;}
  public void setCapacity(long aValue) {this.capacity = aValue;}

  private UserAssignedLabel label = new UserAssignedLabel();
  public UserAssignedLabel getLabel() {return this.label;}
  public void setLabel(UserAssignedLabel aValue) {this.label = aValue;}

  private ControllerRef manager = new ControllerRef();
  public ControllerRef getManager() {return this.manager;}
  public void setManager(ControllerRef aValue) {this.manager = aValue;}

  private boolean noMapping;
  public boolean getNoMapping() {return this.noMapping;}
  public void setNoMapping(boolean aValue) {this.noMapping = aValue;}

  private int readAhead;
  public int getReadAhead() {return this.readAhead;}
  public void setReadAhead(int aValue) {this.readAhead = aValue;}

  private int segmentSize;
  public int getSegmentSize() {return this.segmentSize;}
  public void setSegmentSize(int aValue) {this.segmentSize = aValue;}

  private UserAssignedLabel volumeGroupLabel = new UserAssignedLabel();
  public UserAssignedLabel getVolumeGroupLabel() {return this.volumeGroupLabel;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    candidate.xdrEncode(xdr);
    xdr.putLong(capacity);
    label.xdrEncode(xdr);
    manager.xdrEncode(xdr);
    xdr.putBoolean(noMapping);
    xdr.putInt(readAhead);
    xdr.putInt(segmentSize);
    volumeGroupLabel.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Decoding follows xdrEncode's write order field by field. The final skip moves from wherever
    // volumeGroupLabel ends to the record end; for example, it moves zero bytes when the fields
    // consumed the whole length.
    int len = xdr.getInt() + xdr.getPosition();
    candidate.xdrDecode(xdr);
    capacity = xdr.getLong();
    label.xdrDecode(xdr);
    manager.xdrDecode(xdr);
    noMapping = xdr.getBoolean();
    readAhead = xdr.getInt();
    segmentSize = xdr.getInt();
    volumeGroupLabel.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
