package zaltevo.v1050api07.symbol;

/**
 * Reference to a volume with its own storage (standard or ghost).
 */
public class LegacyVolRef extends AbstractVolRef {
  public LegacyVolRef() {}
}
