package zaltevo.v1050api07.symbol;

/**
 * Reference to a sa port group: an opaque token.
 */
public class SAPortGroupRef extends SYMbolRef {
  public SAPortGroupRef() {}
}
