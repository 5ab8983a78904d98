package zaltevo.v1050api07.symbol;

/**
 * Reference to a volume copy: an opaque token.
 */
public class VolumeCopyRef extends SYMbolRef {
  public VolumeCopyRef() {}
}
