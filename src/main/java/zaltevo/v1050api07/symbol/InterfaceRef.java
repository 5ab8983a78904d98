package zaltevo.v1050api07.symbol;

/**
 * Reference to a interface: an opaque token.
 */
public class InterfaceRef extends SYMbolRef {
  public InterfaceRef() {}
}
