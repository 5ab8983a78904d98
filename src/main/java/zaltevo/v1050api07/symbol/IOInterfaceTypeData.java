/*
 * Serializes a tagged union: an IOInterfaceType tag, then exactly one body chosen by the tag's
 * value, all inside a length-prefixed XDR block. Tag 2 selects fibre, 4 sas, 5 iscsi and 6 ib, and
 * any other tag carries no body. Both methods must use the same mapping, or the stream will be
 * misread.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * IO interface type data, as Controller and IOInterfaceTypeDataList hold it.
 */
public class IOInterfaceTypeData implements XDRType, SYMbolAPIConstants {
  public IOInterfaceTypeData() {}

  private IOInterfaceType interfaceType = new IOInterfaceType();
  public IOInterfaceType getInterfaceType() {return this.interfaceType;}
  public void setInterfaceType(IOInterfaceType aValue) {this.interfaceType = aValue;}

  private FibreInterface fibre = new FibreInterface();
  public FibreInterface getFibre() {return this.fibre;}
  public void setFibre(FibreInterface aValue) {this.fibre = aValue;}

  private SasInterface sas = new SasInterface();
  public SasInterface getSas() {return this.sas;}
  public void setSas(SasInterface aValue) {this.sas = aValue;}

  private IbInterface ib = new IbInterface();
  public void setIb(IbInterface aValue) {this.ib = aValue;}

  private IscsiInterface iscsi = new IscsiInterface();
  public IscsiInterface getIscsi() {return this.iscsi;}
  public void setIscsi(IscsiInterface aValue) {this.iscsi = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    interfaceType.xdrEncode(xdr);
    // Only the branch that matches the tag is written, and the other three bodies are not sent
    // even if they hold data, so setting a body without the matching tag loses it.
    switch (interfaceType.getValue()) {
      case 2: fibre.xdrEncode(xdr); break;
      case 4: sas.xdrEncode(xdr); break;
      case 5: iscsi.xdrEncode(xdr); break;
      case 6: ib.xdrEncode(xdr); break;
      default: break;
    }
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    interfaceType.xdrDecode(xdr);
    // Bodies the tag does not select are not read and keep their earlier contents.
    switch (interfaceType.getValue()) {
      case 2: fibre.xdrDecode(xdr); break;
      case 4: sas.xdrDecode(xdr); break;
      case 5: iscsi.xdrDecode(xdr); break;
      case 6: ib.xdrDecode(xdr); break;
      default: break;
    }
    xdr.skip(len - xdr.getPosition());
  }
}
