package zaltevo.v1050api07.symbol;

/**
 * Reference to a standard volume.
 */
public class VolumeRef extends LegacyVolRef {
  public VolumeRef() {}
}
