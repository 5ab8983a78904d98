package zaltevo.v1050api07.symbol;

/**
 * Reference to a drive: an opaque token.
 */
public class DriveRef extends SYMbolRef {
  public DriveRef() {}
}
