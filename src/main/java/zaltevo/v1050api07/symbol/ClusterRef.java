package zaltevo.v1050api07.symbol;

/**
 * Reference to a cluster: an opaque token.
 */
public class ClusterRef extends SYMbolRef {
  public ClusterRef() {}
}
