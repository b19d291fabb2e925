/* Stand-in for the host framework's zoom request base, written from this project's callers. */
package com.tridium.ddfVideo.comm.req;

import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.videoDriver.enums.BVideoZoomEnum;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A camera's zoom command: the camera sets the device id and the action; the driver's subclass
 * encodes them.
 */
public abstract class BDdfZoomReq
  extends BDdfRequest
{
  public static final Property zoomAction = newProperty(0, BVideoZoomEnum.stop, null);

  public BVideoZoomEnum getZoomAction() { return (BVideoZoomEnum)get(zoomAction); }
  public void setZoomAction(BVideoZoomEnum v) { set(zoomAction, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfZoomReq.class);
}
