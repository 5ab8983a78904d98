/*
 * Carries the request body for changing a target: which node, its new alias, authentication method
 * and CHAP secret, as a length-prefixed XDR record. Unlike Target, every field has a setter, and
 * the two nested objects can be replaced whole. Encode and decode use the same field order, and
 * the secret goes last.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setTargetProperties: the target's new alias and authentication method, and its new
 * CHAP secret (empty: the secret stays as it is).
 */
public class TargetPropertiesUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public TargetPropertiesUpdateDescriptor() {}

  private ScsiNodeRef targetRef = new ScsiNodeRef();
  public ScsiNodeRef getTargetRef() {return this.targetRef;}
  /**
   * Stores the given object itself; encode later calls xdrEncode on whatever is held here.
   */
  public void setTargetRef(ScsiNodeRef aValue) {this.targetRef = aValue;}

  private String alias = "";
  public String getAlias() {return this.alias;}
  public void setAlias(String aValue) {this.alias = aValue;}

  private AuthenticationMethod authMethod = new AuthenticationMethod();
  public AuthenticationMethod getAuthMethod() {return this.authMethod;}
  public void setAuthMethod(AuthenticationMethod aValue) {this.authMethod = aValue;}

  private String chapSecret = "";
  public String getChapSecret() {return this.chapSecret;}
  /**
   * The string is kept and sent as it is, with no length or content check here.
   */
  public void setChapSecret(String aValue) {this.chapSecret = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    targetRef.xdrEncode(xdr);
    xdr.putString(alias);
    authMethod.xdrEncode(xdr);
    // Written after the authentication method, so decode must read it in that same position.
    xdr.putString(chapSecret);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End of this record: body length plus the position after the length word; whatever the body
    // holds past the four fields is skipped at the end.
    int len = xdr.getInt() + xdr.getPosition();
    targetRef.xdrDecode(xdr);
    alias = xdr.getString();
    authMethod.xdrDecode(xdr);
    chapSecret = xdr.getString();
    xdr.skip(len - xdr.getPosition());
  }
}
