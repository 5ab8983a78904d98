/*
 * Holds a SOC port's diagnostic counters together with its loop and port states, packed as one
 * length-prefixed body. Eleven values go out in declaration order: nine plain ints and two
 * enumerated states. Each state encodes itself as a single bare int, so the body is eleven ints in
 * a row. xdrDecode reads them back in the same positions.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Soc port diagnostic data, as SocPortData holds it.
 */
public class SocPortDiagnosticData implements XDRType, SYMbolAPIConstants {
  public SocPortDiagnosticData() {}

  private int crcErrorCount;
  public void setCrcErrorCount(int aValue) {this.crcErrorCount = aValue;}

  private int loopCycleCount;
  public void setLoopCycleCount(int aValue) {this.loopCycleCount = aValue;}

  private SocLoopState loopState = new SocLoopState();
  public void setLoopState(SocLoopState aValue) {this.loopState = aValue;}

  private int loopUpCount;
  public void setLoopUpCount(int aValue) {this.loopUpCount = aValue;}

  private int osErrorCount;
  public void setOsErrorCount(int aValue) {this.osErrorCount = aValue;}

  private int portConnectionsAttemptedCount;
  public void setPortConnectionsAttemptedCount(int aValue) {this.portConnectionsAttemptedCount = aValue;}

  private int portConnectionsHeldOffCount;
  public void setPortConnectionsHeldOffCount(int aValue) {this.portConnectionsHeldOffCount = aValue;}

  private int portInsertionCount;
  public void setPortInsertionCount(int aValue) {this.portInsertionCount = aValue;}

  private SocPortState portState = new SocPortState();
  public void setPortState(SocPortState aValue) {this.portState = aValue;}

  private int portUtilization;
  public void setPortUtilization(int aValue) {this.portUtilization = aValue;}

  private int relativeFrequencyDriftErrorAverage;
  public void setRelativeFrequencyDriftErrorAverage(int aValue) {this.relativeFrequencyDriftErrorAverage = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The mark returned here is handed to setLength once all eleven values are written. The
    // decoder uses the leading int to find this body's end.
    int len = xdr.prepareLength();
    // The wire format fixes the order. crcErrorCount comes first, loopState third and portState
    // ninth; moving any of these in only one method would shift every value after it.
    xdr.putInt(crcErrorCount);
    xdr.putInt(loopCycleCount);
    loopState.xdrEncode(xdr);
    xdr.putInt(loopUpCount);
    xdr.putInt(osErrorCount);
    xdr.putInt(portConnectionsAttemptedCount);
    xdr.putInt(portConnectionsHeldOffCount);
    xdr.putInt(portInsertionCount);
    portState.xdrEncode(xdr);
    xdr.putInt(portUtilization);
    xdr.putInt(relativeFrequencyDriftErrorAverage);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End offset for this body, from the leading count plus the position after it.
    int len = xdr.getInt() + xdr.getPosition();
    crcErrorCount = xdr.getInt();
    loopCycleCount = xdr.getInt();
    // loopState decodes in place into the existing object rather than being replaced; portState
    // below does the same.
    loopState.xdrDecode(xdr);
    loopUpCount = xdr.getInt();
    osErrorCount = xdr.getInt();
    portConnectionsAttemptedCount = xdr.getInt();
    portConnectionsHeldOffCount = xdr.getInt();
    portInsertionCount = xdr.getInt();
    portState.xdrDecode(xdr);
    portUtilization = xdr.getInt();
    relativeFrequencyDriftErrorAverage = xdr.getInt();
    // Skips whatever the body holds past relativeFrequencyDriftErrorAverage, so a longer body
    // still leaves the stream at its end.
    xdr.skip(len - xdr.getPosition());
  }
}
