/*
 * Collects eight counted arrays of records into one length-prefixed body: clusters, hosts, host
 * ports, LUN mappings, SA ports, SA port groups, targets and initiators. Each array is written as
 * its element count followed by each element's own encoding. xdrDecode reads them back in the same
 * order, building a new array and new elements for each. The arrays carry no names or tags, so
 * their position alone tells the reader which list it is decoding. Adding or moving an array must
 * be done at the same place in both methods.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Hosts, host ports, clusters and LUN mappings; the iSCSI target and initiators.
 */
public class StoragePoolBundle implements XDRType, SYMbolAPIConstants {
  public StoragePoolBundle() {}

  private Cluster[] cluster = new Cluster[0];
  public Cluster[] getCluster() {return this.cluster;}
  public void setCluster(Cluster[] aValue) {this.cluster = aValue;}

  private Host[] host = new Host[0];
  public Host[] getHost() {return this.host;}
  public void setHost(Host[] aValue) {this.host = aValue;}

  private HostPort[] hostPort = new HostPort[0];
  public HostPort[] getHostPort() {return this.hostPort;}
  public void setHostPort(HostPort[] aValue) {this.hostPort = aValue;}

  private LUNMapping[] lunMapping = new LUNMapping[0];
  public LUNMapping[] getLunMapping() {return this.lunMapping;}
  public void setLunMapping(LUNMapping[] aValue) {this.lunMapping = aValue;}

  private SAPort[] saPort = new SAPort[0];
  public void setSaPort(SAPort[] aValue) {this.saPort = aValue;}

  private SAPortGroup[] saPortGroup = new SAPortGroup[0];
  public void setSaPortGroup(SAPortGroup[] aValue) {this.saPortGroup = aValue;}

  private Target[] target = new Target[0];
  public Target[] getTarget() {return this.target;}
  public void setTarget(Target[] aValue) {this.target = aValue;}

  private Initiator[] initiator = new Initiator[0];
  public Initiator[] getInitiator() {return this.initiator;}
  public void setInitiator(Initiator[] aValue) {this.initiator = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The mark from prepareLength is passed to setLength after all eight lists are written, so the
    // body length covers all of them.
    int len = xdr.prepareLength();
    // With cluster empty, this writes only 0 and moves on to host. Every element in each array
    // must be non-null.
    xdr.putInt(cluster.length);
    for (int i = 0; i < cluster.length; i++) cluster[i].xdrEncode(xdr);
    xdr.putInt(host.length);
    for (int i = 0; i < host.length; i++) host[i].xdrEncode(xdr);
    xdr.putInt(hostPort.length);
    for (int i = 0; i < hostPort.length; i++) hostPort[i].xdrEncode(xdr);
    xdr.putInt(lunMapping.length);
    for (int i = 0; i < lunMapping.length; i++) lunMapping[i].xdrEncode(xdr);
    xdr.putInt(saPort.length);
    for (int i = 0; i < saPort.length; i++) saPort[i].xdrEncode(xdr);
    xdr.putInt(saPortGroup.length);
    for (int i = 0; i < saPortGroup.length; i++) saPortGroup[i].xdrEncode(xdr);
    xdr.putInt(target.length);
    for (int i = 0; i < target.length; i++) target[i].xdrEncode(xdr);
    // initiator is the last list in the body, and xdrDecode reads it last as well.
    xdr.putInt(initiator.length);
    for (int i = 0; i < initiator.length; i++) initiator[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // End offset of the whole bundle, taken from the leading count plus the position right after
    // it.
    int len = xdr.getInt() + xdr.getPosition();
    // The count read sizes a fresh array that replaces the old one, and a negative count makes the
    // allocation throw.
    cluster = new Cluster[xdr.getInt()];
    for (int i = 0; i < cluster.length; i++) {
      // Each slot gets a new Cluster before decoding, because a freshly allocated array holds only
      // nulls; the seven lists below follow the same pattern.
      cluster[i] = new Cluster();
      cluster[i].xdrDecode(xdr);
    }
    host = new Host[xdr.getInt()];
    for (int i = 0; i < host.length; i++) {
      host[i] = new Host();
      host[i].xdrDecode(xdr);
    }
    hostPort = new HostPort[xdr.getInt()];
    for (int i = 0; i < hostPort.length; i++) {
      hostPort[i] = new HostPort();
      hostPort[i].xdrDecode(xdr);
    }
    lunMapping = new LUNMapping[xdr.getInt()];
    for (int i = 0; i < lunMapping.length; i++) {
      lunMapping[i] = new LUNMapping();
      lunMapping[i].xdrDecode(xdr);
    }
    saPort = new SAPort[xdr.getInt()];
    for (int i = 0; i < saPort.length; i++) {
      saPort[i] = new SAPort();
      saPort[i].xdrDecode(xdr);
    }
    saPortGroup = new SAPortGroup[xdr.getInt()];
    for (int i = 0; i < saPortGroup.length; i++) {
      saPortGroup[i] = new SAPortGroup();
      saPortGroup[i].xdrDecode(xdr);
    }
    target = new Target[xdr.getInt()];
    for (int i = 0; i < target.length; i++) {
      target[i] = new Target();
      target[i].xdrDecode(xdr);
    }
    initiator = new Initiator[xdr.getInt()];
    for (int i = 0; i < initiator.length; i++) {
      initiator[i] = new Initiator();
      initiator[i].xdrDecode(xdr);
    }
    // Skips the bytes left after the initiator list, up to the bundle's end.
    xdr.skip(len - xdr.getPosition());
  }
}
