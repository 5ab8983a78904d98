/*
 * Frames a counted list of templates as one length-prefixed record. xdrEncode writes the count and
 * then each template's own record, and xdrDecode reads the count, makes that many new templates
 * and decodes each one.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of getAutoConfigCandidates.
 */
public class AutoConfigTemplateList implements XDRType, SYMbolAPIConstants {
  public AutoConfigTemplateList() {}

  private AutoConfigTemplate[] autoConfigTemplate = new AutoConfigTemplate[0];
  /**
   * There is no setter, so the array length changes only through xdrDecode; callers can replace
   * elements in the returned array but not resize it.
   */
  public AutoConfigTemplate[] getAutoConfigTemplate() {return this.autoConfigTemplate;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(autoConfigTemplate.length);
    for (int i = 0; i < autoConfigTemplate.length; i++) autoConfigTemplate[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // A negative count read here makes the allocation throw NegativeArraySizeException; a count of
    // 0 leaves an empty list.
    autoConfigTemplate = new AutoConfigTemplate[xdr.getInt()];
    for (int i = 0; i < autoConfigTemplate.length; i++) {
      autoConfigTemplate[i] = new AutoConfigTemplate();
      autoConfigTemplate[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
