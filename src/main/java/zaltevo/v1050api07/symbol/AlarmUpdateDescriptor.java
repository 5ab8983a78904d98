/*
 * Carries a control code and the alarm it targets as one length-framed record. xdrEncode writes
 * the control value before the reference, and xdrDecode reads them back in that order; neither
 * nested object is ever replaced, so callers fill them through the getters.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Argument of setAlarm.
 */
public class AlarmUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  public AlarmUpdateDescriptor() {}

  private AlarmControl alarmControl = new AlarmControl();
  public AlarmControl getAlarmControl() {return this.alarmControl;}

  private ComponentRef alarmRef = new ComponentRef();
  public ComponentRef getAlarmRef() {return this.alarmRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    alarmControl.xdrEncode(xdr);
    alarmRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End offset of the record; e.g. a length of 16 read at position 40 means the fields must
    // finish by 56, and the final skip covers any shortfall.
    int len = xdr.getInt() + xdr.getPosition();
    alarmControl.xdrDecode(xdr);
    alarmRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
