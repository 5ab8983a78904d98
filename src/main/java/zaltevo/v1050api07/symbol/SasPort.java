/*
 * Describes one port as a length-prefixed XDR record: attached device, channel port ref, miswire
 * type, parent, port type data, a counted phy list and the state, in that order. Both methods walk
 * that order. Every nested object except the phy array is decoded into the instance already held,
 * which the getters return directly.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas port, as SasExpander and SasInterface hold it.
 */
public class SasPort implements XDRType, SYMbolAPIConstants {
  public SasPort() {}

  private SasAttachedDevice attachedDevice = new SasAttachedDevice();
  public SasAttachedDevice getAttachedDevice() {return this.attachedDevice;}

  private ChannelPortRef channelPortRef = new ChannelPortRef();
  public ChannelPortRef getChannelPortRef() {return this.channelPortRef;}

  private SasMiswireType miswireType = new SasMiswireType();
  public SasMiswireType getMiswireType() {return this.miswireType;}

  private SasPortParent parent = new SasPortParent();
  public SasPortParent getParent() {return this.parent;}

  private SasPortTypeData portTypeData = new SasPortTypeData();
  public SasPortTypeData getPortTypeData() {return this.portTypeData;}

  private SasPhy[] sasPhys = new SasPhy[0];
  public SasPhy[] getSasPhys() {return this.sasPhys;}
  public void setSasPhys(SasPhy[] aValue) {this.sasPhys = aValue;}

  private SasPortState state = new SasPortState();
  public SasPortState getState() {return this.state;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    attachedDevice.xdrEncode(xdr);
    channelPortRef.xdrEncode(xdr);
    miswireType.xdrEncode(xdr);
    parent.xdrEncode(xdr);
    portTypeData.xdrEncode(xdr);
    // The count goes out first so the reader knows how many phy records follow; encode needs a
    // non-null array without null entries.
    xdr.putInt(sasPhys.length);
    for (int i = 0; i < sasPhys.length; i++) sasPhys[i].xdrEncode(xdr);
    state.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    attachedDevice.xdrDecode(xdr);
    channelPortRef.xdrDecode(xdr);
    miswireType.xdrDecode(xdr);
    parent.xdrDecode(xdr);
    portTypeData.xdrDecode(xdr);
    sasPhys = new SasPhy[xdr.getInt()];
    for (int i = 0; i < sasPhys.length; i++) {
      sasPhys[i] = new SasPhy();
      sasPhys[i].xdrDecode(xdr);
    }
    // The state comes after the phy list, so the count read above must match the phy records
    // actually present for the state to land right.
    state.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
