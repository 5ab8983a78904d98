/*
 * Collects host-specific settings and serializes them as one length-prefixed XDR block in a fixed
 * order: the auto LUN transfer flag, two labels, the restricted-LUN limit, reserved bytes, two
 * more flags, then the unowned block-zero read value. The class has setters only, so its fields
 * are filled either by callers before xdrEncode or by xdrDecode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Host specific values, as StorageArray holds it.
 */
public class HostSpecificValues implements XDRType, SYMbolAPIConstants {
  public HostSpecificValues() {}

  private boolean autoLUNTransfer;
  public void setAutoLUNTransfer(boolean aValue) {this.autoLUNTransfer = aValue;}

  private UserAssignedLabel hostPortType = new UserAssignedLabel();
  public void setHostPortType(UserAssignedLabel aValue) {this.hostPortType = aValue;}

  private UserAssignedLabel hostType = new UserAssignedLabel();
  public void setHostType(UserAssignedLabel aValue) {this.hostType = aValue;}

  private int maxRestrictedLUNs;
  public void setMaxRestrictedLUNs(int aValue) {this.maxRestrictedLUNs = aValue;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private boolean retainLogins;
  public void setRetainLogins(boolean aValue) {this.retainLogins = aValue;}

  private boolean suppressVolOffPreferredPathAlert;
  public void setSuppressVolOffPreferredPathAlert(boolean aValue) {this.suppressVolOffPreferredPathAlert = aValue;}

  private char unownedBlock0Read;
  public void setUnownedBlock0Read(char aValue) {this.unownedBlock0Read = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putBoolean(autoLUNTransfer);
    hostPortType.xdrEncode(xdr);
    hostType.xdrEncode(xdr);
    xdr.putInt(maxRestrictedLUNs);
    xdr.putOpaque(reserved1);
    xdr.putBoolean(retainLogins);
    xdr.putBoolean(suppressVolOffPreferredPathAlert);
    // The char widens to an int on the wire, giving values from 0 to 65535.
    xdr.putInt(unownedBlock0Read);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    autoLUNTransfer = xdr.getBoolean();
    hostPortType.xdrDecode(xdr);
    hostType.xdrDecode(xdr);
    maxRestrictedLUNs = xdr.getInt();
    reserved1 = xdr.getOpaque();
    retainLogins = xdr.getBoolean();
    suppressVolOffPreferredPathAlert = xdr.getBoolean();
    // Narrowing keeps only the low 16 bits of the int read, so 65537 comes back as 1 and -1 comes
    // back as 65535.
    unownedBlock0Read = (char) xdr.getInt();
    xdr.skip(len - xdr.getPosition());
  }
}
