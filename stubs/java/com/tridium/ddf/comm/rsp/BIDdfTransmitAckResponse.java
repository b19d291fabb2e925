/* Stand-in for the host framework's DDF response type that has bytes to send back. */
package com.tridium.ddf.comm.rsp;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfTransmitAckResponse
  extends BIDdfResponse, IDdfTransmitAckResponse
{
  public static final Type TYPE = Sys.loadType(BIDdfTransmitAckResponse.class);
}
