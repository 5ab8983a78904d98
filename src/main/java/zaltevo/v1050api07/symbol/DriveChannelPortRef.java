package zaltevo.v1050api07.symbol;

/**
 * Reference to a drive channel port: an opaque token.
 */
public class DriveChannelPortRef extends SYMbolRef {
  public DriveChannelPortRef() {}
}
