package zaltevo.v1050api07.symbol;

/**
 * Reference to a host: an opaque token.
 */
public class HostRef extends SYMbolRef {
  public HostRef() {}
}
