/*
 * Holds the attached device and a counted list of per-phy data for one port, written as one
 * length-prefixed XDR record in that order. Decode fills the held attached device in place but
 * always builds a new phy data array of the received size.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas port data, as SasData holds it.
 */
public class SasPortData implements XDRType, SYMbolAPIConstants {
  public SasPortData() {}

  private SasAttachedDevice attachedDevice = new SasAttachedDevice();
  public SasAttachedDevice getAttachedDevice() {return this.attachedDevice;}
  public void setAttachedDevice(SasAttachedDevice aValue) {this.attachedDevice = aValue;}

  private SasPhyData[] sasPhyData = new SasPhyData[0];
  public void setSasPhyData(SasPhyData[] aValue) {this.sasPhyData = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    attachedDevice.xdrEncode(xdr);
    xdr.putInt(sasPhyData.length);
    for (int i = 0; i < sasPhyData.length; i++) sasPhyData[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    attachedDevice.xdrDecode(xdr);
    // A count of 0 gives an empty array; a negative count throws NegativeArraySizeException.
    sasPhyData = new SasPhyData[xdr.getInt()];
    for (int i = 0; i < sasPhyData.length; i++) {
      sasPhyData[i] = new SasPhyData();
      sasPhyData[i].xdrDecode(xdr);
    }
    xdr.skip(len - xdr.getPosition());
  }
}
