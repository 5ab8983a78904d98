package zaltevo.v1050api07.symbol;

/**
 * Reference to a tray: an opaque token.
 */
public class TrayRef extends SYMbolRef {
  public TrayRef() {}
}
