/*
 * Collects seventeen arrays of component records into one length-framed XDR record. Each array
 * goes on the wire as an int count followed by that many element records, in one fixed order
 * shared by encode and decode. Decode replaces every array with a new one sized from the stream,
 * so after a decode no array is null. Getters hand out the held arrays themselves, so edits to
 * their elements show up in the next encode.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * The field-replaceable components of the array, one array per kind.
 */
public class ComponentBundle implements XDRType, SYMbolAPIConstants {
  public ComponentBundle() {}

  /**
   * Every array starts empty rather than null, so a freshly built bundle encodes as seventeen zero
   * counts inside its frame.
   */
  private Alarm[] alarm = new Alarm[0];
  public Alarm[] getAlarm() {return this.alarm;}
  public void setAlarm(Alarm[] aValue) {this.alarm = aValue;}

  private Battery[] battery = new Battery[0];
  public Battery[] getBattery() {return this.battery;}
  public void setBattery(Battery[] aValue) {this.battery = aValue;}

  private CacheBackupDevice[] cacheBackupDevice = new CacheBackupDevice[0];
  /**
   * cacheBackupDevice has a setter but no getter; it is still written and read in its slot between
   * battery and cacheMemoryDimm.
   */
  public void setCacheBackupDevice(CacheBackupDevice[] aValue) {this.cacheBackupDevice = aValue;}

  private CacheMemoryDimm[] cacheMemoryDimm = new CacheMemoryDimm[0];
  public void setCacheMemoryDimm(CacheMemoryDimm[] aValue) {this.cacheMemoryDimm = aValue;}

  private Esm[] esm = new Esm[0];
  public Esm[] getEsm() {return this.esm;}
  public void setEsm(Esm[] aValue) {this.esm = aValue;}

  private Fan[] fan = new Fan[0];
  public Fan[] getFan() {return this.fan;}
  public void setFan(Fan[] aValue) {this.fan = aValue;}

  private Gbic[] gbic = new Gbic[0];
  public Gbic[] getGbic() {return this.gbic;}
  public void setGbic(Gbic[] aValue) {this.gbic = aValue;}

  private HostBoard[] hostBoard = new HostBoard[0];
  public HostBoard[] getHostBoard() {return this.hostBoard;}
  public void setHostBoard(HostBoard[] aValue) {this.hostBoard = aValue;}

  private InterconnectCRU[] interconnectCRU = new InterconnectCRU[0];
  public InterconnectCRU[] getInterconnectCRU() {return this.interconnectCRU;}
  public void setInterconnectCRU(InterconnectCRU[] aValue) {this.interconnectCRU = aValue;}

  private Minihub[] minihub = new Minihub[0];
  public Minihub[] getMinihub() {return this.minihub;}
  public void setMinihub(Minihub[] aValue) {this.minihub = aValue;}

  private PowerSupply[] powerSupply = new PowerSupply[0];
  public PowerSupply[] getPowerSupply() {return this.powerSupply;}
  public void setPowerSupply(PowerSupply[] aValue) {this.powerSupply = aValue;}

  private ProcessorMemoryDimm[] processorMemoryDimm = new ProcessorMemoryDimm[0];
  public ProcessorMemoryDimm[] getProcessorMemoryDimm() {return this.processorMemoryDimm;}
  public void setProcessorMemoryDimm(ProcessorMemoryDimm[] aValue) {this.processorMemoryDimm = aValue;}

  private SasExpander[] sasExpander = new SasExpander[0];
  public SasExpander[] getSasExpander() {return this.sasExpander;}
  public void setSasExpander(SasExpander[] aValue) {this.sasExpander = aValue;}

  private Sfp[] sfp = new Sfp[0];
  public Sfp[] getSfp() {return this.sfp;}
  public void setSfp(Sfp[] aValue) {this.sfp = aValue;}

  private SupportCRU[] supportCRU = new SupportCRU[0];
  public SupportCRU[] getSupportCRU() {return this.supportCRU;}
  public void setSupportCRU(SupportCRU[] aValue) {this.supportCRU = aValue;}

  private ThermalSensor[] thermalSensor = new ThermalSensor[0];
  public ThermalSensor[] getThermalSensor() {return this.thermalSensor;}
  public void setThermalSensor(ThermalSensor[] aValue) {this.thermalSensor = aValue;}

  private Ups[] ups = new Ups[0];
  /**
   * ups comes last in both methods; anything in the frame after it is skipped by decode.
   */
  public void setUps(Ups[] aValue) {this.ups = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    // The value from prepareLength is kept until setLength at the end, so the frame length is
    // filled in only after all seventeen arrays are written.
    int len = xdr.prepareLength();
    // Decode sizes each array from its count before reading elements, so the count must equal the
    // number of records that follow; two alarms write 2, then two Alarm records.
    xdr.putInt(alarm.length);
    for (int i = 0; i < alarm.length; i++) alarm[i].xdrEncode(xdr);
    xdr.putInt(battery.length);
    for (int i = 0; i < battery.length; i++) battery[i].xdrEncode(xdr);
    xdr.putInt(cacheBackupDevice.length);
    for (int i = 0; i < cacheBackupDevice.length; i++) cacheBackupDevice[i].xdrEncode(xdr);
    // The bundle builders leave cacheMemoryDimm null when the controllers have none.
    xdr.putInt(cacheMemoryDimm == null ? 0 : cacheMemoryDimm.length);
    // The null test also sits in the loop condition, so a null array writes a count of 0 above and
    // no elements here, which decode reads back as an empty array.
    for (int i = 0; cacheMemoryDimm != null && i < cacheMemoryDimm.length; i++) cacheMemoryDimm[i].xdrEncode(xdr);
    // The arrays other than the two DIMM arrays are dereferenced directly, so they must be
    // non-null, and every element of any array must be non-null, when encode runs.
    xdr.putInt(esm.length);
    for (int i = 0; i < esm.length; i++) esm[i].xdrEncode(xdr);
    xdr.putInt(fan.length);
    for (int i = 0; i < fan.length; i++) fan[i].xdrEncode(xdr);
    xdr.putInt(gbic.length);
    for (int i = 0; i < gbic.length; i++) gbic[i].xdrEncode(xdr);
    xdr.putInt(hostBoard.length);
    for (int i = 0; i < hostBoard.length; i++) hostBoard[i].xdrEncode(xdr);
    xdr.putInt(interconnectCRU.length);
    for (int i = 0; i < interconnectCRU.length; i++) interconnectCRU[i].xdrEncode(xdr);
    xdr.putInt(minihub.length);
    for (int i = 0; i < minihub.length; i++) minihub[i].xdrEncode(xdr);
    xdr.putInt(powerSupply.length);
    for (int i = 0; i < powerSupply.length; i++) powerSupply[i].xdrEncode(xdr);
    // The bundle builders leave processorMemoryDimm null when the controllers have none.
    xdr.putInt(processorMemoryDimm == null ? 0 : processorMemoryDimm.length);
    // Same guard as for cacheMemoryDimm: null gives a count of 0 and no loop pass.
    for (int i = 0; processorMemoryDimm != null && i < processorMemoryDimm.length; i++) processorMemoryDimm[i].xdrEncode(xdr);
    xdr.putInt(sasExpander.length);
    for (int i = 0; i < sasExpander.length; i++) sasExpander[i].xdrEncode(xdr);
    xdr.putInt(sfp.length);
    for (int i = 0; i < sfp.length; i++) sfp[i].xdrEncode(xdr);
    xdr.putInt(supportCRU.length);
    for (int i = 0; i < supportCRU.length; i++) supportCRU[i].xdrEncode(xdr);
    xdr.putInt(thermalSensor.length);
    for (int i = 0; i < thermalSensor.length; i++) thermalSensor[i].xdrEncode(xdr);
    xdr.putInt(ups.length);
    for (int i = 0; i < ups.length; i++) ups[i].xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    // getInt runs before getPosition, so len is the absolute frame end: a length of 100 whose read
    // ends at offset 40 gives 140.
    int len = xdr.getInt() + xdr.getPosition();
    // The count read here sizes a fresh array; a negative count makes the allocation throw
    // NegativeArraySizeException before any element is read.
    alarm = new Alarm[xdr.getInt()];
    for (int i = 0; i < alarm.length; i++) {
      // Each slot gets a new element before it decodes, because the newly allocated array holds
      // only nulls.
      alarm[i] = new Alarm();
      alarm[i].xdrDecode(xdr);
    }
    battery = new Battery[xdr.getInt()];
    for (int i = 0; i < battery.length; i++) {
      battery[i] = new Battery();
      battery[i].xdrDecode(xdr);
    }
    cacheBackupDevice = new CacheBackupDevice[xdr.getInt()];
    for (int i = 0; i < cacheBackupDevice.length; i++) {
      cacheBackupDevice[i] = new CacheBackupDevice();
      cacheBackupDevice[i].xdrDecode(xdr);
    }
    // Decode has no null path: a count of 0 yields an empty CacheMemoryDimm array, so this field
    // is never null after a decode.
    cacheMemoryDimm = new CacheMemoryDimm[xdr.getInt()];
    for (int i = 0; i < cacheMemoryDimm.length; i++) {
      cacheMemoryDimm[i] = new CacheMemoryDimm();
      cacheMemoryDimm[i].xdrDecode(xdr);
    }
    esm = new Esm[xdr.getInt()];
    for (int i = 0; i < esm.length; i++) {
      esm[i] = new Esm();
      esm[i].xdrDecode(xdr);
    }
    fan = new Fan[xdr.getInt()];
    for (int i = 0; i < fan.length; i++) {
      fan[i] = new Fan();
      fan[i].xdrDecode(xdr);
    }
    gbic = new Gbic[xdr.getInt()];
    for (int i = 0; i < gbic.length; i++) {
      gbic[i] = new Gbic();
      gbic[i].xdrDecode(xdr);
    }
    hostBoard = new HostBoard[xdr.getInt()];
    for (int i = 0; i < hostBoard.length; i++) {
      hostBoard[i] = new HostBoard();
      hostBoard[i].xdrDecode(xdr);
    }
    interconnectCRU = new InterconnectCRU[xdr.getInt()];
    for (int i = 0; i < interconnectCRU.length; i++) {
      interconnectCRU[i] = new InterconnectCRU();
      interconnectCRU[i].xdrDecode(xdr);
    }
    minihub = new Minihub[xdr.getInt()];
    for (int i = 0; i < minihub.length; i++) {
      minihub[i] = new Minihub();
      minihub[i].xdrDecode(xdr);
    }
    powerSupply = new PowerSupply[xdr.getInt()];
    for (int i = 0; i < powerSupply.length; i++) {
      powerSupply[i] = new PowerSupply();
      powerSupply[i].xdrDecode(xdr);
    }
    // As with cacheMemoryDimm, a zero count leaves an empty array here, not null.
    processorMemoryDimm = new ProcessorMemoryDimm[xdr.getInt()];
    for (int i = 0; i < processorMemoryDimm.length; i++) {
      processorMemoryDimm[i] = new ProcessorMemoryDimm();
      processorMemoryDimm[i].xdrDecode(xdr);
    }
    sasExpander = new SasExpander[xdr.getInt()];
    for (int i = 0; i < sasExpander.length; i++) {
      sasExpander[i] = new SasExpander();
      sasExpander[i].xdrDecode(xdr);
    }
    sfp = new Sfp[xdr.getInt()];
    for (int i = 0; i < sfp.length; i++) {
      sfp[i] = new Sfp();
      sfp[i].xdrDecode(xdr);
    }
    supportCRU = new SupportCRU[xdr.getInt()];
    for (int i = 0; i < supportCRU.length; i++) {
      supportCRU[i] = new SupportCRU();
      supportCRU[i].xdrDecode(xdr);
    }
    thermalSensor = new ThermalSensor[xdr.getInt()];
    for (int i = 0; i < thermalSensor.length; i++) {
      thermalSensor[i] = new ThermalSensor();
      thermalSensor[i].xdrDecode(xdr);
    }
    ups = new Ups[xdr.getInt()];
    for (int i = 0; i < ups.length; i++) {
      ups[i] = new Ups();
      ups[i].xdrDecode(xdr);
    }
    // Skips frame bytes beyond the seventeen arrays; with len 140 and the position at 132 it skips
    // 8.
    xdr.skip(len - xdr.getPosition());
  }
}
