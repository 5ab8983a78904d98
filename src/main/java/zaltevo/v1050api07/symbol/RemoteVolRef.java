package zaltevo.v1050api07.symbol;

/**
 * Reference to a remote vol: an opaque token.
 */
public class RemoteVolRef extends SYMbolRef {
  public RemoteVolRef() {}
}
