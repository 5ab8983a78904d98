/*
 * Bundles the holding IT nexus, a lun int, the ptpl_A flag, a registrant list, a reservation type
 * and a volume reference into one length-framed record. Encode and decode visit these six members
 * in the same order. Nested objects are decoded in place, while the int and the boolean are
 * overwritten.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * P registration, as PRegistrationList holds it.
 */
public class PRegistration implements XDRType, SYMbolAPIConstants {
  public PRegistration() {}

  private ITNexus holdingITNexus = new ITNexus();
  public ITNexus getHoldingITNexus() {return this.holdingITNexus;}
  public void setHoldingITNexus(ITNexus aValue) {this.holdingITNexus = aValue;}

  private int lun;
  public int getLun() {return this.lun;}
  public void setLun(int aValue) {this.lun = aValue;}

  private boolean ptpl_A;
  public boolean getPtpl_A() {return this.ptpl_A;}
  public void setPtpl_A(boolean aValue) {this.ptpl_A = aValue;}

  /**
   * The nested registrant list carries its own length frame inside this one, so its trailing skip
   * only reaches its own end, not the end of this record.
   */
  private PRegistrantList registrantList = new PRegistrantList();
  public PRegistrantList getRegistrantList() {return this.registrantList;}
  public void setRegistrantList(PRegistrantList aValue) {this.registrantList = aValue;}

  private ReservationTypeID reservationTypeID = new ReservationTypeID();
  public ReservationTypeID getReservationTypeID() {return this.reservationTypeID;}
  public void setReservationTypeID(ReservationTypeID aValue) {this.reservationTypeID = aValue;}

  private VolumeRef volumeRef = new VolumeRef();
  public VolumeRef getVolumeRef() {return this.volumeRef;}
  public void setVolumeRef(VolumeRef aValue) {this.volumeRef = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    holdingITNexus.xdrEncode(xdr);
    xdr.putInt(lun);
    // ptpl_A goes out through putBoolean between the lun int and the registrant list. Moving it in
    // only one of the two methods would shift every later member on decode.
    xdr.putBoolean(ptpl_A);
    registrantList.xdrEncode(xdr);
    reservationTypeID.xdrEncode(xdr);
    volumeRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    holdingITNexus.xdrDecode(xdr);
    lun = xdr.getInt();
    ptpl_A = xdr.getBoolean();
    registrantList.xdrDecode(xdr);
    reservationTypeID.xdrDecode(xdr);
    volumeRef.xdrDecode(xdr);
    // Anything the sender wrote after volumeRef is skipped here, so a record carrying extra
    // trailing members still leaves the stream at the start of the next value.
    xdr.skip(len - xdr.getPosition());
  }
}
