package zaltevo.v1050api07.symbol;

/**
 * Reference to a component: an opaque token.
 */
public class ComponentRef extends SYMbolRef {
  public ComponentRef() {}
}
