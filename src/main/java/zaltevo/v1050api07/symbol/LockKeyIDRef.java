package zaltevo.v1050api07.symbol;

/**
 * Reference to a lock key id: an opaque token.
 */
public class LockKeyIDRef extends SYMbolRef {
  public LockKeyIDRef() {}
}
