/*
 * Describes an iSCSI target as a length-prefixed XDR record: a node reference, the node name, the
 * alias and the authentication method. Encode and decode walk the four fields in the same order.
 * The reference and method are nested objects decoded in place, while the two strings are replaced
 * on each decode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * The array's iSCSI target: its iSCSI name, its alias, and how initiators authenticate to it
 * (an AuthenticationMethod: 2 none, 4 CHAP).
 */
public class Target implements XDRType, SYMbolAPIConstants {
  public Target() {}

  private ScsiNodeRef targetRef = new ScsiNodeRef();
  /**
   * Returns the live object, so callers change the reference by mutating it; the class offers no
   * setter for it.
   */
  public ScsiNodeRef getTargetRef() {return this.targetRef;}

  private String nodeName = "";
  public String getNodeName() {return this.nodeName;}
  public void setNodeName(String aValue) {this.nodeName = aValue;}

  private String alias = "";
  public String getAlias() {return this.alias;}
  public void setAlias(String aValue) {this.alias = aValue;}

  private AuthenticationMethod authMethod = new AuthenticationMethod();
  public AuthenticationMethod getAuthMethod() {return this.authMethod;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    targetRef.xdrEncode(xdr);
    xdr.putString(nodeName);
    xdr.putString(alias);
    authMethod.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Byte length read from the stream plus the current position gives the body's end, used at the
    // last step to pass over any bytes past alias and method.
    int len = xdr.getInt() + xdr.getPosition();
    targetRef.xdrDecode(xdr);
    nodeName = xdr.getString();
    alias = xdr.getString();
    authMethod.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
