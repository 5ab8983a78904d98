/*
 * Holds one ConsistencyGroupRef inside a length-framed XDR record. The ref has only a getter, so
 * decode writes into the object that getGroupRef returns, and ConsistencyGroupBundle builds a
 * fresh ConsistencyGroup for each element it reads.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Consistency group, as ConsistencyGroupBundle holds it.
 */
public class ConsistencyGroup implements XDRType, SYMbolAPIConstants {
  public ConsistencyGroup() {}

  private ConsistencyGroupRef groupRef = new ConsistencyGroupRef();
  public ConsistencyGroupRef getGroupRef() {return this.groupRef;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    groupRef.xdrEncode(xdr);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    groupRef.xdrDecode(xdr);
    xdr.skip(len - xdr.getPosition());
  }
}
