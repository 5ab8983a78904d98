/*
 * Returns a list of registrations plus a return code in one length-framed record: the count, then
 * the registrations, then the return code.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getPRegistrations, getPRegistrationsForVolume.
 */
public class PRegistrationList implements XDRType, SYMbolAPIConstants {
  public PRegistrationList() {}

  private PRegistration[] persistentRegistration = new PRegistration[0];
  public PRegistration[] getPersistentRegistration() {return this.persistentRegistration;}
  public void setPersistentRegistration(PRegistration[] aValue) {this.persistentRegistration = aValue;}

  /**
   * returnCode is decoded in place, so the instance returned by getReturnCode stays current across
   * decodes unless a setter replaces it.
   */
  private ReturnCode returnCode = new ReturnCode();
  public ReturnCode getReturnCode() {return this.returnCode;}
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(persistentRegistration.length);
    // The return code comes after the array, so a decoder must consume every registration before
    // it can reach it.
    for (int i = 0; i < persistentRegistration.length; i++) persistentRegistration[i].xdrEncode(xdr);
    returnCode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // With a count of 2, decode builds two new registrations, decodes each through its own frame,
    // and then reads the return code into the existing object.
    persistentRegistration = new PRegistration[xdr.getInt()];
    for (int i = 0; i < persistentRegistration.length; i++) {
      persistentRegistration[i] = new PRegistration();
      persistentRegistration[i].xdrDecode(xdr);
    }
    returnCode.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
