/*
 * Links one dependency record to the volume that depends on it, plus a portability flag, encoded
 * in the order dependency, volume, flag inside a length-prefixed XDR record.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Export dependency, as ExportDependenciesReturned holds it.
 */
public class ExportDependency implements XDRType, SYMbolAPIConstants {
  public ExportDependency() {}

  /**
   * The dependency has no setter; callers change it through the object returned by getDependency,
   * which is the held instance itself.
   */
  private ExportDependencyData dependency = new ExportDependencyData();
  public ExportDependencyData getDependency() {return this.dependency;}

  private VolumeRef dependentVolume = new VolumeRef();
  public void setDependentVolume(VolumeRef aValue) {this.dependentVolume = aValue;}

  private boolean isPortable;
  public void setIsPortable(boolean aValue) {this.isPortable = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    dependency.xdrEncode(xdr);
    dependentVolume.xdrEncode(xdr);
    xdr.putBoolean(isPortable);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Nested objects are decoded in place, then the flag is read and the rest of the record is
    // skipped.
    int len = xdr.getInt() + xdr.getPosition();
    dependency.xdrDecode(xdr);
    dependentVolume.xdrDecode(xdr);
    isPortable = xdr.getBoolean();
    xdr.skip(len - xdr.getPosition());
  }
}
