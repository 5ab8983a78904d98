package zaltevo.v1050api07.symbol;

/**
 * Reference to a metadata vol: an opaque token.
 */
public class MetadataVolRef extends SYMbolRef {
  public MetadataVolRef() {}
}
