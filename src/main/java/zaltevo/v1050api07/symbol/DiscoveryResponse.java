/*
 * Answer listing the controllers reachable through the agent, as a length-prefixed XDR record. It
 * holds the agent id as opaque bytes, a counted array of AccessibleController records, then a
 * flag, read and written in that order. On decode the array is rebuilt from scratch, so its length
 * always equals the count the peer sent.
 */
package zaltevo.v1050api07.symbol;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.jrpc.XDRInputStream;
import zaltevo.v1050api07.jrpc.XDROutputStream;
import zaltevo.v1050api07.jrpc.XDRType;

/**
 * Answer of discoverControllers: the controllers reachable through the agent.
 */
public class DiscoveryResponse implements XDRType, SYMbolAPIConstants {
  public DiscoveryResponse() {}

  private byte[] agentId = new byte[0];
  public void setAgentId(byte[] aValue) {this.agentId = aValue;}

  private AccessibleController[] controllers = new AccessibleController[0];
  public AccessibleController[] getControllers() {return this.controllers;}
  public void setControllers(AccessibleController[] aValue) {this.controllers = aValue;}

  private boolean responseFromAgent;
  public void setResponseFromAgent(boolean aValue) {this.responseFromAgent = aValue;}

  public void xdrEncode(XDROutputStream xdr) throws RPCError {
    int len = xdr.prepareLength();
    xdr.putOpaque(agentId);
    xdr.putInt(controllers.length);
    // A null element throws NullPointerException here, before the flag is written.
    for (int i = 0; i < controllers.length; i++) controllers[i].xdrEncode(xdr);
    xdr.putBoolean(responseFromAgent);
    xdr.setLength(len);
  }

  public void xdrDecode(XDRInputStream xdr) throws RPCError {
    int len = xdr.getInt() + xdr.getPosition();
    agentId = xdr.getOpaque();
    // Each slot gets a new AccessibleController before decoding into it, so the array returned
    // earlier by getControllers is not changed by a later decode.
    controllers = new AccessibleController[xdr.getInt()];
    for (int i = 0; i < controllers.length; i++) {
      controllers[i] = new AccessibleController();
      controllers[i].xdrDecode(xdr);
    }
    responseFromAgent = xdr.getBoolean();
    xdr.skip(len - xdr.getPosition());
  }
}
