/* Stand-in for the host framework's focus request base, written from this project's callers. */
package com.tridium.ddfVideo.comm.req;

import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.videoDriver.enums.BVideoFocusEnum;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A camera's focus command: the camera sets the device id and the action; the driver's subclass
 * encodes them.
 */
public abstract class BDdfFocusCtrlReq
  extends BDdfRequest
  implements BIDdfFocusCtrlReq
{
  public static final Property focusEnum = newProperty(0, BVideoFocusEnum.stop, null);

  public BVideoFocusEnum getFocusEnum() { return (BVideoFocusEnum)get(focusEnum); }
  public void setFocusEnum(BVideoFocusEnum v) { set(focusEnum, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfFocusCtrlReq.class);
}
