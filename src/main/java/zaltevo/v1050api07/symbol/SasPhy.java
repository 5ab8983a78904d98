/*
 * Writes a phy's operational flag and identifier as one length-prefixed XDR record and reads them
 * back in that order. Because each record has its own length, a list of these stays readable if a
 * record grows.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Sas phy, as SasPort holds it.
 */
public class SasPhy implements XDRType, SYMbolAPIConstants {
  public SasPhy() {}

  private boolean isOperational;
  public boolean getIsOperational() {return this.isOperational;}
  public void setIsOperational(boolean aValue) {this.isOperational = aValue;}

  private int phyIdentifier;
  public int getPhyIdentifier() {return this.phyIdentifier;}
  public void setPhyIdentifier(int aValue) {this.phyIdentifier = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(isOperational);
    xdr.putInt(phyIdentifier);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    isOperational = xdr.getBoolean();
    phyIdentifier = xdr.getInt();
    // The skip count is 0 when the record holds exactly the two known fields.
    xdr.skip(len - xdr.getPosition());
  }
}
