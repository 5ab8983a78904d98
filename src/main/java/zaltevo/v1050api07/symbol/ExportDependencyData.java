/*
 * Holds a tagged union over three kinds of reference, for a snapshot, a volume copy and a metadata
 * volume, chosen by the type field, and writes only the chosen one after the tag inside a
 * length-prefixed XDR record.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Export dependency data, as ExportDependency holds it.
 */
public class ExportDependencyData implements XDRType, SYMbolAPIConstants {
  public ExportDependencyData() {}

  private ImportDependencyType type = new ImportDependencyType();
  public ImportDependencyType getType() {return this.type;}

  private SnapshotRef snapshotRef = new SnapshotRef();
  public void setSnapshotRef(SnapshotRef aValue) {this.snapshotRef = aValue;}

  private SYMbolRef volcopyRef = new SYMbolRef();
  public void setVolcopyRef(SYMbolRef aValue) {this.volcopyRef = aValue;}

  private MetadataVolRef metadataRef = new MetadataVolRef();
  public void setMetadataRef(MetadataVolRef aValue) {this.metadataRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    type.xdrEncode(xdr);
    // Tag 1 selects snapshotRef, 2 selects volcopyRef and 3 selects metadataRef; any other value
    // writes the tag alone, so the record carries no reference.
    switch (type.getValue()) {
      case 1: snapshotRef.xdrEncode(xdr); break;
      case 2: volcopyRef.xdrEncode(xdr); break;
      case 3: metadataRef.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    type.xdrDecode(xdr);
    // Only the selected reference is overwritten; the other two keep the values left from earlier
    // use of this instance.
    switch (type.getValue()) {
      case 1: snapshotRef.xdrDecode(xdr); break;
      case 2: volcopyRef.xdrDecode(xdr); break;
      case 3: metadataRef.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
