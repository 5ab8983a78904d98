package zaltevo.v1050api07.symbol;

/**
 * Reference to a lun mapping: an opaque token.
 */
public class LUNMappingRef extends SYMbolRef {
  public LUNMappingRef() {}
}
