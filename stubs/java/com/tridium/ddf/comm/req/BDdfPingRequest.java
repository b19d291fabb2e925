/* Stand-in for the host framework's DDF ping request base (a device's ping sends one). */
package com.tridium.ddf.comm.req;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfPingRequest
  extends BDdfRequest
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfPingRequest.class);
}
