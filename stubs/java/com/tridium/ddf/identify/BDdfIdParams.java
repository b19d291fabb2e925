/* Stand-in for the host framework's DDF identity parameters (a device's, point's or request's id), written from this project's callers. */
package com.tridium.ddf.identify;

import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfIdParams
  extends BStruct
{
  public BDdfIdParams() {}

  /** The request type a device with this id is pinged with; null: no ping request. */
  public Type getPingRequestType() { return null; }

  /** Whether this id names the same thing as the given one. */
  public boolean isExisting(BDdfIdParams id, Context cx) { return equivalent(id); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfIdParams.class);
}
