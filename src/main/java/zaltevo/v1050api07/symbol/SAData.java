/*
 * Storage array summary record of fourteen members, written in alphabetical order of their field
 * names: byte blocks, an int array, a long, booleans, strings and two nested records. xdrEncode
 * and xdrDecode walk the same sequence inside one length prefix, so adding or moving a member
 * means changing both methods at the same place.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Result of getSAData.
 */
public class SAData implements XDRType, SYMbolAPIConstants {
  public SAData() {}

  private byte[] appVersion = new byte[0];
  public void setAppVersion(byte[] aValue) {this.appVersion = aValue;}

  /**
   * Written as a count followed by that many ints. The array must not be null, since encode reads
   * its length.
   */
  private int[] arrayAttributes = new int[0];
  public void setArrayAttributes(int[] aValue) {this.arrayAttributes = aValue;}

  /**
   * A single long on the wire; its unit and epoch are not fixed by this class.
   */
  private long bootTime;
  public long getBootTime() {return this.bootTime;}
  public void setBootTime(long aValue) {this.bootTime = aValue;}

  private byte[] bootVersion = new byte[0];
  public void setBootVersion(byte[] aValue) {this.bootVersion = aValue;}

  private boolean fixing;
  public void setFixing(boolean aValue) {this.fixing = aValue;}

  /**
   * Strings start as empty rather than null, so a new object has a value ready for each string
   * write.
   */
  private String fwPrefix = "";
  public void setFwPrefix(String aValue) {this.fwPrefix = aValue;}

  private byte[] fwVersion = new byte[0];
  /**
   * The getter hands back this object's own array, so changing its bytes changes what the next
   * encode sends.
   */
  public byte[] getFwVersion() {return this.fwVersion;}
  public void setFwVersion(byte[] aValue) {this.fwVersion = aValue;}

  private String managementClassName = "";
  public String getManagementClassName() {return this.managementClassName;}
  public void setManagementClassName(String aValue) {this.managementClassName = aValue;}

  private boolean needsAttention;
  public boolean getNeedsAttention() {return this.needsAttention;}
  public void setNeedsAttention(boolean aValue) {this.needsAttention = aValue;}

  private String nvsramVersion = "";
  public String getNvsramVersion() {return this.nvsramVersion;}
  public void setNvsramVersion(String aValue) {this.nvsramVersion = aValue;}

  private String res1 = "";
  public void setRes1(String aValue) {this.res1 = aValue;}

  private String res2 = "";
  public void setRes2(String aValue) {this.res2 = aValue;}

  private SAIdentifier saId = new SAIdentifier();
  /**
   * There is no setter. The identifier changes through the returned object, or in place when
   * xdrDecode fills it.
   */
  public SAIdentifier getSaId() {return this.saId;}

  private UserAssignedLabel storageArrayLabel = new UserAssignedLabel();
  public UserAssignedLabel getStorageArrayLabel() {return this.storageArrayLabel;}
  public void setStorageArrayLabel(UserAssignedLabel aValue) {this.storageArrayLabel = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putOpaque(appVersion);
    xdr.putInt(arrayAttributes.length);
    for (int i = 0; i < arrayAttributes.length; i++) xdr.putInt(arrayAttributes[i]);
    xdr.putLong(bootTime);
    xdr.putOpaque(bootVersion);
    xdr.putBoolean(fixing);
    xdr.putString(fwPrefix);
    xdr.putOpaque(fwVersion);
    xdr.putString(managementClassName);
    xdr.putBoolean(needsAttention);
    xdr.putString(nvsramVersion);
    xdr.putString(res1);
    xdr.putString(res2);
    saId.xdrEncode(xdr);
    storageArrayLabel.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    appVersion = xdr.getOpaque();
    // The int array is sized from the wire count before the loop, so a count of 0 yields an empty
    // array.
    arrayAttributes = new int[xdr.getInt()];
    for (int i = 0; i < arrayAttributes.length; i++) arrayAttributes[i] = xdr.getInt();
    bootTime = xdr.getLong();
    bootVersion = xdr.getOpaque();
    fixing = xdr.getBoolean();
    fwPrefix = xdr.getString();
    fwVersion = xdr.getOpaque();
    managementClassName = xdr.getString();
    needsAttention = xdr.getBoolean();
    nvsramVersion = xdr.getString();
    res1 = xdr.getString();
    res2 = xdr.getString();
    // The two nested records decode into the existing objects rather than new ones, so references
    // taken earlier through the getters see the new values.
    saId.xdrDecode(xdr);
    storageArrayLabel.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
