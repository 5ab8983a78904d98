/*
 * Holds two variable-length arrays, redundancy-check flags and reconstruction priorities, in one
 * length-framed XDR record. Each array goes out as a count followed by its elements.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Volume properties settings, as VolumePropertiesUpdateDescriptor holds it.
 */
public class VolumePropertiesSettings implements XDRType, SYMbolAPIConstants {
  public VolumePropertiesSettings() {}

  private boolean[] preReadRedundancyCheckEnabled = new boolean[0];
  /**
   * Returns the held array itself, not a copy, so changes made through it are encoded. xdrDecode
   * puts a new array in the field, so a reference taken earlier does not see decoded values.
   */
  public boolean[] getPreReadRedundancyCheckEnabled() {return this.preReadRedundancyCheckEnabled;}

  private int[] reconPriority = new int[0];
  public int[] getReconPriority() {return this.reconPriority;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    // Each count precedes its elements. An empty array is sent as a count of 0 with no elements
    // after it.
    xdr.putInt(preReadRedundancyCheckEnabled.length);
    for (int i = 0; i < preReadRedundancyCheckEnabled.length; i++) xdr.putBoolean(preReadRedundancyCheckEnabled[i]);
    xdr.putInt(reconPriority.length);
    for (int i = 0; i < reconPriority.length; i++) xdr.putInt(reconPriority[i]);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // The array is sized from the count just read, so the element loop reads exactly that many
    // values before the second count.
    preReadRedundancyCheckEnabled = new boolean[xdr.getInt()];
    for (int i = 0; i < preReadRedundancyCheckEnabled.length; i++) preReadRedundancyCheckEnabled[i] = xdr.getBoolean();
    reconPriority = new int[xdr.getInt()];
    for (int i = 0; i < reconPriority.length; i++) reconPriority[i] = xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
