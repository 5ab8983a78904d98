/*
 * Names one component and whether to reset its battery age, as a single length-framed record
 * holding the reference followed by one boolean. Both xdrEncode and xdrDecode handle the reference
 * first, then the boolean.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setBatteryParams.
 */
public class BatteryParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public BatteryParamsUpdateDescriptor() {}

  private SYMbolRef component = new SYMbolRef();
  public SYMbolRef getComponent() {return this.component;}

  private boolean resetBatteryAge;
  /**
   * There is no setter, so inside this class only xdrDecode changes the flag; a freshly built
   * descriptor encodes false.
   */
  public boolean getResetBatteryAge() {return this.resetBatteryAge;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    component.xdrEncode(xdr);
    xdr.putBoolean(resetBatteryAge);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Length word plus position marks the end, and the skip moves past any bytes beyond the two
    // fields.
    int len = xdr.getInt() + xdr.getPosition();
    component.xdrDecode(xdr);
    resetBatteryAge = xdr.getBoolean();
    xdr.skip(len - xdr.getPosition());
  }
}
