/*
 * Carries a factory defaults version string and a supported flag as a length-prefixed XDR record,
 * with the string first and the flag second in both directions.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Esm factory defaults version data, as Esm holds it.
 */
public class EsmFactoryDefaultsVersionData implements XDRType, SYMbolAPIConstants {
  public EsmFactoryDefaultsVersionData() {}

  private String factoryDefaultsVersion = "";
  public void setFactoryDefaultsVersion(String aValue) {this.factoryDefaultsVersion = aValue;}

  private boolean isSupported;
  public void setIsSupported(boolean aValue) {this.isSupported = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putString(factoryDefaultsVersion);
    xdr.putBoolean(isSupported);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // Decode reassigns the string and the flag from the stream, then skips to the end offset
    // computed here.
    int len = xdr.getInt() + xdr.getPosition();
    factoryDefaultsVersion = xdr.getString();
    isSupported = xdr.getBoolean();
    xdr.skip(len - xdr.getPosition());
  }
}
