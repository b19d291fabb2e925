/* Stand-in for the host framework's DDF response contract: a response carries the deviceId of the request it answers. */
package com.tridium.ddf.comm.rsp;

import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfResponse
  extends BInterface
{
  public BDdfIdParams getDeviceId();
  public void setDeviceId(BDdfIdParams id);

  public static final Type TYPE = Sys.loadType(BIDdfResponse.class);
}
