package zaltevo.v1050api07.symbol;

/**
 * Reference to a consistency group: an opaque token.
 */
public class ConsistencyGroupRef extends SYMbolRef {
  public ConsistencyGroupRef() {}
}
