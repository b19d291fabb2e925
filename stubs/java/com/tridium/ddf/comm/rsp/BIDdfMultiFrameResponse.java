/* Stand-in for the host framework's DDF response spread over several frames; the request stays outstanding until it is complete. */
package com.tridium.ddf.comm.rsp;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfMultiFrameResponse
  extends BIDdfResponse
{
  public boolean isComplete();

  public static final Type TYPE = Sys.loadType(BIDdfMultiFrameResponse.class);
}
