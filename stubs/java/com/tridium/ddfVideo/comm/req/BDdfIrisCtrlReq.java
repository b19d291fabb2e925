/* Stand-in for the host framework's iris request base, written from this project's callers. */
package com.tridium.ddfVideo.comm.req;

import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.videoDriver.enums.BVideoIrisEnum;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A camera's iris command: the camera sets the device id and the action; the driver's subclass
 * encodes them.
 */
public abstract class BDdfIrisCtrlReq
  extends BDdfRequest
  implements BIDdfIrisCtrlReq
{
  public static final Property irisEnum = newProperty(0, BVideoIrisEnum.stop, null);

  public BVideoIrisEnum getIrisEnum() { return (BVideoIrisEnum)get(irisEnum); }
  public void setIrisEnum(BVideoIrisEnum v) { set(irisEnum, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfIrisCtrlReq.class);
}
