/* Stand-in for the host framework's DDF discovery request base: it knows the discovery job that sent it. */
package com.tridium.ddf.comm.req;

import com.tridium.ddf.discover.BDdfDiscoveryJob;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfDiscoveryRequest
  extends BDdfRequest
{
  /** The discovery job that sent this request, or null. */
  public BDdfDiscoveryJob getDiscoverer() { return discoverer; }
  public void setDiscoverer(BDdfDiscoveryJob job) { discoverer = job; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDiscoveryRequest.class);

  private BDdfDiscoveryJob discoverer;
}
