package zaltevo.v1050api07.symbol;

/**
 * Reference to a mirror proxy: an opaque token.
 */
public class MirrorProxyRef extends SYMbolRef {
  public MirrorProxyRef() {}
}
