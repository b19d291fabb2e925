/* Stand-in for the host framework's DDF response base, written from this project's callers. */
package com.tridium.ddf.comm.rsp;

import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfResponse
  extends BStruct
  implements BIDdfResponse
{
  /** The device id of the request this answers (set by the engine). */
  public BDdfIdParams getDeviceId() { return deviceId; }
  public void setDeviceId(BDdfIdParams id) { deviceId = id; }

  public String toString() { return getType().getTypeName(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfResponse.class);

  private BDdfIdParams deviceId;
}
