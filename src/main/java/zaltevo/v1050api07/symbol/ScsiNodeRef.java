package zaltevo.v1050api07.symbol;

/**
 * Reference to a scsi node: an opaque token.
 */
public class ScsiNodeRef extends SYMbolRef {
  public ScsiNodeRef() {}
}
