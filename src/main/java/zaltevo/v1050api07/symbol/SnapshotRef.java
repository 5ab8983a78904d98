package zaltevo.v1050api07.symbol;

/**
 * Reference to a snapshot: an opaque token.
 */
public class SnapshotRef extends AbstractVolRef {
  public SnapshotRef() {}
}
