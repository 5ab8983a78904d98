package zaltevo.v1050api07.symbol;

/**
 * Reference to a controller: an opaque token.
 */
public class ControllerRef extends SYMbolRef {
  public ControllerRef() {}
}
