/*
 * Encodes a union keyed by interface type: value 1 is followed by the FC results, value 2 by the
 * SAS results, and any other value by nothing. Both result objects always exist, but only the one
 * matching the type reaches the wire.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Channel diag interface dependent results, as ChannelDiagWrRdVfyResults holds it.
 */
public class ChannelDiagInterfaceDependentResults implements XDRType, SYMbolAPIConstants {
  public ChannelDiagInterfaceDependentResults() {}

  private ChannelDiagInterfaceType interfaceType = new ChannelDiagInterfaceType();
  public ChannelDiagInterfaceType getInterfaceType() {return this.interfaceType;}

  private ChannelDiagFcDependentResults fcResults = new ChannelDiagFcDependentResults();
  public ChannelDiagFcDependentResults getFcResults() {return this.fcResults;}

  private ChannelDiagSasDependentResults sasResults = new ChannelDiagSasDependentResults();
  public ChannelDiagSasDependentResults getSasResults() {return this.sasResults;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    interfaceType.xdrEncode(xdr);
    // Example: type 2 writes the type int and then sasResults, leaving fcResults unsent even if it
    // holds data.
    switch (interfaceType.getValue()) {
      case 1: fcResults.xdrEncode(xdr); break;
      case 2: sasResults.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    interfaceType.xdrDecode(xdr);
    // On decode, the branch not selected keeps whatever it held before, so a reused instance may
    // still expose old FC or SAS data after reading the other type.
    switch (interfaceType.getValue()) {
      case 1: fcResults.xdrDecode(xdr); break;
      case 2: sasResults.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
