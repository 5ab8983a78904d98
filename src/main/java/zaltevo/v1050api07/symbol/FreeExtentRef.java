package zaltevo.v1050api07.symbol;

/**
 * Reference to a free extent: an opaque token.
 */
public class FreeExtentRef extends SYMbolRef {
  public FreeExtentRef() {}
}
