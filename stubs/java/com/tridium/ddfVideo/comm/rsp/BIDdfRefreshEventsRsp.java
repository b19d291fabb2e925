/* Stand-in for the host framework's response carrying recorded video events, written from this project's callers. */
package com.tridium.ddfVideo.comm.rsp;

import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.videoDriver.event.BVideoEvent;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfRefreshEventsRsp
  extends BIDdfResponse
{
  public BVideoEvent[] getVideoEvents();

  public static final Type TYPE = Sys.loadType(BIDdfRefreshEventsRsp.class);
}
