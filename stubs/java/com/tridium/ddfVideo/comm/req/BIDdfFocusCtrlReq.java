/* Stand-in for the host framework's focus control request interface, written from this project's callers. */
package com.tridium.ddfVideo.comm.req;

import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.videoDriver.enums.BVideoFocusEnum;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfFocusCtrlReq
  extends BIDdfRequest
{
  public static final Type TYPE = Sys.loadType(BIDdfFocusCtrlReq.class);

  public BVideoFocusEnum getFocusEnum();
  public void setFocusEnum(BVideoFocusEnum v);
}
