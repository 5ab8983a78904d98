/*
 * Sends a count-prefixed array of persistent registrations followed by a return code, all inside
 * one length frame.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getPersistentRegistrations, getPersistentRegistrationsForVolume.
 */
public class PersistentRegistrationList implements XDRType, SYMbolAPIConstants {
  public PersistentRegistrationList() {}

  /**
   * Each element is written as its own frame, so the array takes up the count plus one frame per
   * element, even though the elements carry no fields.
   */
  private PersistentRegistration[] persistentRegistration = new PersistentRegistration[0];
  public void setPersistentRegistration(PersistentRegistration[] aValue) {this.persistentRegistration = aValue;}

  private ReturnCode returnCode = new ReturnCode();
  /**
   * No getters exist, so decoded values stay inside this object.
   */
  public void setReturnCode(ReturnCode aValue) {this.returnCode = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putInt(persistentRegistration.length);
    for (int i = 0; i < persistentRegistration.length; i++) persistentRegistration[i].xdrEncode(xdr);
    returnCode.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    // Decode builds new elements rather than reusing old ones. For a count of 3, it constructs
    // three registrations, lets each consume its frame, and then reads the return code into the
    // existing object.
    persistentRegistration = new PersistentRegistration[xdr.getInt()];
    for (int i = 0; i < persistentRegistration.length; i++) {
      persistentRegistration[i] = new PersistentRegistration();
      persistentRegistration[i].xdrDecode(xdr);
    }
    returnCode.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
