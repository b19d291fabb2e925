/* Stand-in for the host framework's DDF IP communicator: a communicator with a local network interface
 * that calls ipCommunicatorStarted/ipCommunicatorStopped around its life cycle. */
package com.tridium.ddfIp.comm;

import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfIpCommunicator
  extends BDdfCommunicator
{
  /** The local interface sockets are made on. */
  public static final Property networkInterface = newProperty(0, new BDdfIpAdapter(), null);
  public BDdfIpAdapter getNetworkInterface() { return (BDdfIpAdapter)get(networkInterface); }
  public void setNetworkInterface(BDdfIpAdapter v) { set(networkInterface, v, null); }

  /** Starts communicating, then ipCommunicatorStarted(). */
  public void started()
    throws Exception
  {
    super.started();
    ipCommunicatorStarted();
  }

  /** ipCommunicatorStopped(), then stops communicating. */
  public void stopped()
    throws Exception
  {
    try { ipCommunicatorStopped(); }
    finally { super.stopped(); }
  }

  public void ipCommunicatorStarted() throws Exception {}
  public void ipCommunicatorStopped() throws Exception {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfIpCommunicator.class);
}
