package zaltevo.v1050api07.symbol;

/**
 * Reference to a volume group: an opaque token.
 */
public class VolumeGroupRef extends SYMbolRef {
  public VolumeGroupRef() {}
}
