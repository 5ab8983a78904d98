/*
 * Describes one Ethernet port, covering addressing, IPv4 and IPv6 settings, link and speed state,
 * and location, and carries it across the XDR stream as one length-prefixed record. xdrEncode and
 * xdrDecode list the fields in the same order, and that order is the wire layout, so inserting or
 * moving a field in only one method shifts every field after it. Nested records are decoded into
 * the objects already held; the two arrays and the opaque byte fields are replaced on each decode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Ethernet interface, as NetInterfaceTypeData holds it.
 */
public class EthernetInterface implements XDRType, SYMbolAPIConstants {
  public EthernetInterface() {}

  private String alias = "";
  public void setAlias(String aValue) {this.alias = aValue;}

  private boolean bootpUsed;
  public boolean getBootpUsed() {return this.bootpUsed;}
  public void setBootpUsed(boolean aValue) {this.bootpUsed = aValue;}

  private int channel;
  public int getChannel() {return this.channel;}
  public void setChannel(int aValue) {this.channel = aValue;}

  private EthernetSpeedSetting configuredSpeedSetting = new EthernetSpeedSetting();
  public void setConfiguredSpeedSetting(EthernetSpeedSetting aValue) {this.configuredSpeedSetting = aValue;}

  private InterfaceSpeed currentSpeed = new InterfaceSpeed();
  public void setCurrentSpeed(InterfaceSpeed aValue) {this.currentSpeed = aValue;}

  private boolean fullDuplex;
  public void setFullDuplex(boolean aValue) {this.fullDuplex = aValue;}

  /**
   * gatewayIp, ip and subnetMask are plain ints written with putInt, kept apart from the
   * IpV4Address objects also held; encode sends both forms as they stand.
   */
  private int gatewayIp;
  public int getGatewayIp() {return this.gatewayIp;}
  public void setGatewayIp(int aValue) {this.gatewayIp = aValue;}

  private String interfaceName = "";
  public void setInterfaceName(String aValue) {this.interfaceName = aValue;}

  private InterfaceRef interfaceRef = new InterfaceRef();
  public InterfaceRef getInterfaceRef() {return this.interfaceRef;}
  public void setInterfaceRef(InterfaceRef aValue) {this.interfaceRef = aValue;}

  private int ip;
  public int getIp() {return this.ip;}
  public void setIp(int aValue) {this.ip = aValue;}

  private IpV4Address ipv4Address = new IpV4Address();
  public void setIpv4Address(IpV4Address aValue) {this.ipv4Address = aValue;}

  private IpV4ConfigMethod ipv4AddressConfigMethod = new IpV4ConfigMethod();
  public void setIpv4AddressConfigMethod(IpV4ConfigMethod aValue) {this.ipv4AddressConfigMethod = aValue;}

  private boolean ipv4Enabled;
  public boolean getIpv4Enabled() {return this.ipv4Enabled;}
  public void setIpv4Enabled(boolean aValue) {this.ipv4Enabled = aValue;}

  private IpV4Address ipv4SubnetMask = new IpV4Address();
  public void setIpv4SubnetMask(IpV4Address aValue) {this.ipv4SubnetMask = aValue;}

  private IpV6ConfigMethod ipv6AddressConfigMethod = new IpV6ConfigMethod();
  public IpV6ConfigMethod getIpv6AddressConfigMethod() {return this.ipv6AddressConfigMethod;}
  public void setIpv6AddressConfigMethod(IpV6ConfigMethod aValue) {this.ipv6AddressConfigMethod = aValue;}

  private boolean ipv6Enabled;
  public boolean getIpv6Enabled() {return this.ipv6Enabled;}
  public void setIpv6Enabled(boolean aValue) {this.ipv6Enabled = aValue;}

  private IpV6AddressData ipv6LocalAddress = new IpV6AddressData();
  public IpV6AddressData getIpv6LocalAddress() {return this.ipv6LocalAddress;}
  public void setIpv6LocalAddress(IpV6AddressData aValue) {this.ipv6LocalAddress = aValue;}

  /**
   * Starts as an empty array, so encoding before it is set writes a count of zero and no entries.
   */
  private IpV6AddressData[] ipv6PortRoutableAddresses = new IpV6AddressData[0];
  public void setIpv6PortRoutableAddresses(IpV6AddressData[] aValue) {this.ipv6PortRoutableAddresses = aValue;}

  private IpV6AddressData ipv6PortStaticRoutableAddress = new IpV6AddressData();
  public IpV6AddressData getIpv6PortStaticRoutableAddress() {return this.ipv6PortStaticRoutableAddress;}
  public void setIpv6PortStaticRoutableAddress(IpV6AddressData aValue) {this.ipv6PortStaticRoutableAddress = aValue;}

  private LinkStatus linkStatus = new LinkStatus();
  public void setLinkStatus(LinkStatus aValue) {this.linkStatus = aValue;}

  /**
   * The MAC address is held as raw bytes and sent as opaque data; the getter returns the held
   * array itself, so changes made through it reach the next encode.
   */
  private byte[] macAddr = new byte[0];
  public byte[] getMacAddr() {return this.macAddr;}
  public void setMacAddr(byte[] aValue) {this.macAddr = aValue;}

  private Location physicalLocation = new Location();
  public Location getPhysicalLocation() {return this.physicalLocation;}

  private byte[] reserved1 = new byte[0];
  public void setReserved1(byte[] aValue) {this.reserved1 = aValue;}

  private byte[] reserved2 = new byte[0];
  public void setReserved2(byte[] aValue) {this.reserved2 = aValue;}

  private boolean rloginEnabled;
  public void setRloginEnabled(boolean aValue) {this.rloginEnabled = aValue;}

  private boolean setupError;
  public boolean getSetupError() {return this.setupError;}
  public void setSetupError(boolean aValue) {this.setupError = aValue;}

  private int speed;
  public void setSpeed(int aValue) {this.speed = aValue;}

  private int subnetMask;
  public int getSubnetMask() {return this.subnetMask;}
  public void setSubnetMask(int aValue) {this.subnetMask = aValue;}

  /**
   * Each entry is an EthernetSpeedSetting, a bare int with no length prefix, so the list goes out
   * as the count followed by one int per setting.
   */
  private EthernetSpeedSetting[] supportedSpeedSettings = new EthernetSpeedSetting[0];
  public void setSupportedSpeedSettings(EthernetSpeedSetting[] aValue) {this.supportedSpeedSettings = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The length is reserved before the first field and set after the last array, so it covers
    // every field in between.
    int len = xdr.prepareLength();
    xdr.putString(alias);
    xdr.putBoolean(bootpUsed);
    xdr.putInt(channel);
    configuredSpeedSetting.xdrEncode(xdr);
    currentSpeed.xdrEncode(xdr);
    xdr.putBoolean(fullDuplex);
    xdr.putInt(gatewayIp);
    xdr.putString(interfaceName);
    interfaceRef.xdrEncode(xdr);
    xdr.putInt(ip);
    ipv4Address.xdrEncode(xdr);
    ipv4AddressConfigMethod.xdrEncode(xdr);
    xdr.putBoolean(ipv4Enabled);
    ipv4SubnetMask.xdrEncode(xdr);
    ipv6AddressConfigMethod.xdrEncode(xdr);
    xdr.putBoolean(ipv6Enabled);
    ipv6LocalAddress.xdrEncode(xdr);
    // A variable array is written as its length and then each element in index order; every slot
    // must hold an object, since each element's xdrEncode is called.
    xdr.putInt(ipv6PortRoutableAddresses.length);
    for (int i = 0; i < ipv6PortRoutableAddresses.length; i++) ipv6PortRoutableAddresses[i].xdrEncode(xdr);
    ipv6PortStaticRoutableAddress.xdrEncode(xdr);
    linkStatus.xdrEncode(xdr);
    // macAddr starts empty, so an address that was never set goes out as zero-length opaque data.
    xdr.putOpaque(macAddr);
    physicalLocation.xdrEncode(xdr);
    xdr.putOpaque(reserved1);
    xdr.putOpaque(reserved2);
    xdr.putBoolean(rloginEnabled);
    xdr.putBoolean(setupError);
    xdr.putInt(speed);
    xdr.putInt(subnetMask);
    xdr.putInt(supportedSpeedSettings.length);
    for (int i = 0; i < supportedSpeedSettings.length; i++) supportedSpeedSettings[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // The end offset is the length word plus the position after reading it; for example, 200 read
    // with the position then at 48 gives 248.
    int len = xdr.getInt() + xdr.getPosition();
    alias = xdr.getString();
    bootpUsed = xdr.getBoolean();
    channel = xdr.getInt();
    configuredSpeedSetting.xdrDecode(xdr);
    currentSpeed.xdrDecode(xdr);
    fullDuplex = xdr.getBoolean();
    gatewayIp = xdr.getInt();
    interfaceName = xdr.getString();
    interfaceRef.xdrDecode(xdr);
    ip = xdr.getInt();
    ipv4Address.xdrDecode(xdr);
    ipv4AddressConfigMethod.xdrDecode(xdr);
    ipv4Enabled = xdr.getBoolean();
    ipv4SubnetMask.xdrDecode(xdr);
    ipv6AddressConfigMethod.xdrDecode(xdr);
    ipv6Enabled = xdr.getBoolean();
    ipv6LocalAddress.xdrDecode(xdr);
    // The array is sized from the count on the wire, and each slot gets a fresh IpV6AddressData
    // before decoding; a count of 0 leaves an empty array, and a negative count makes the
    // allocation throw NegativeArraySizeException.
    ipv6PortRoutableAddresses = new IpV6AddressData[xdr.getInt()];
    for (int i = 0; i < ipv6PortRoutableAddresses.length; i++) {
      ipv6PortRoutableAddresses[i] = new IpV6AddressData();
      ipv6PortRoutableAddresses[i].xdrDecode(xdr);
    }
    ipv6PortStaticRoutableAddress.xdrDecode(xdr);
    linkStatus.xdrDecode(xdr);
    // The MAC address array is replaced by the bytes read, so an array obtained earlier through
    // getMacAddr no longer reflects this object.
    macAddr = xdr.getOpaque();
    physicalLocation.xdrDecode(xdr);
    reserved1 = xdr.getOpaque();
    reserved2 = xdr.getOpaque();
    rloginEnabled = xdr.getBoolean();
    setupError = xdr.getBoolean();
    speed = xdr.getInt();
    subnetMask = xdr.getInt();
    // Uses the same count-then-elements layout as the IPv6 list, built from new
    // EthernetSpeedSetting objects.
    supportedSpeedSettings = new EthernetSpeedSetting[xdr.getInt()];
    for (int i = 0; i < supportedSpeedSettings.length; i++) {
      supportedSpeedSettings[i] = new EthernetSpeedSetting();
      supportedSpeedSettings[i].xdrDecode(xdr);
    }
    // Bytes after supportedSpeedSettings, up to the end offset, are skipped unread, leaving the
    // stream at the start of the next item.
    xdr.skip(len - xdr.getPosition());
  }
}
