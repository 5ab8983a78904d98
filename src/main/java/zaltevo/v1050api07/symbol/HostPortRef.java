package zaltevo.v1050api07.symbol;

/**
 * Reference to a host port: an opaque token.
 */
public class HostPortRef extends SYMbolRef {
  public HostPortRef() {}
}
