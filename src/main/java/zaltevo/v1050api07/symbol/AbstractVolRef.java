package zaltevo.v1050api07.symbol;

/**
 * Reference to a volume of any kind.
 */
public class AbstractVolRef extends SYMbolRef {
  public AbstractVolRef() {}
}
