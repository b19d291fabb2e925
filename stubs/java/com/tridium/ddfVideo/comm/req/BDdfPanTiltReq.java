/* Stand-in for the host framework's pan/tilt request base, written from this project's callers. */
package com.tridium.ddfVideo.comm.req;

import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A camera's pan/tilt command: the camera sets the device id and the action; the driver's subclass
 * encodes them.
 */
public abstract class BDdfPanTiltReq
  extends BDdfRequest
{
  public static final Property panTiltAction = newProperty(0, BVideoPanTiltEnum.stop, null);

  public BVideoPanTiltEnum getPanTiltAction() { return (BVideoPanTiltEnum)get(panTiltAction); }
  public void setPanTiltAction(BVideoPanTiltEnum v) { set(panTiltAction, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfPanTiltReq.class);
}
