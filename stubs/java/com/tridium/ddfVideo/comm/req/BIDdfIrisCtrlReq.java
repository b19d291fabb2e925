/* Stand-in for the host framework's iris control request interface, written from this project's callers. */
package com.tridium.ddfVideo.comm.req;

import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.videoDriver.enums.BVideoIrisEnum;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfIrisCtrlReq
  extends BIDdfRequest
{
  public static final Type TYPE = Sys.loadType(BIDdfIrisCtrlReq.class);

  public BVideoIrisEnum getIrisEnum();
  public void setIrisEnum(BVideoIrisEnum v);
}
