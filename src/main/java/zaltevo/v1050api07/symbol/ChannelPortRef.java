package zaltevo.v1050api07.symbol;

/**
 * Reference to a channel port: an opaque token.
 */
public class ChannelPortRef extends SYMbolRef {
  public ChannelPortRef() {}
}
