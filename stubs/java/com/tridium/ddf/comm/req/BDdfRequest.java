/* Stand-in for the host framework's DDF request base, written from this project's callers. */
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfRequest
  extends BComponent
  implements BIDdfRequest
{
  /** Hooks for the outcome; nothing by default. */
  public void processResponse(BIDdfResponse response) {}
  public void processErrorResponse(DdfResponseException e) {}
  public void processTimeout() {}

  public BRelTime getResponseTimeout() { return responseTimeout; }
  public void setResponseTimeout(BRelTime t) { responseTimeout = t; }

  public int getRemainingRetryCount() { return remainingRetryCount; }
  public void setRemainingRetryCount(int n) { remainingRetryCount = n; }

  /** The "deviceId" slot when a subclass declares one, else a plain field. */
  public BDdfIdParams getDeviceId()
  {
    Property p = getProperty("deviceId");
    return p != null ? (BDdfIdParams)get(p) : deviceId;
  }

  public void setDeviceId(BDdfIdParams id)
  {
    Property p = getProperty("deviceId");
    if (p != null) set(p, id, null);
    else deviceId = id;
  }

  public String toString() { return getType().getTypeName(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfRequest.class);

  private BRelTime responseTimeout = BRelTime.make(-1);
  private int remainingRetryCount = -1;
  private BDdfIdParams deviceId;
}
