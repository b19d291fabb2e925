/* Stand-in for the host framework's store-preset request base, written from this project's callers. */
package com.tridium.ddfVideo.comm.req;

import com.tridium.ddf.comm.req.BDdfRequest;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A camera's store-preset command: the camera sets the device id and the preset position (the action's
 * argument); the driver's subclass encodes them.
 */
public abstract class BDdfStorePresetReq
  extends BDdfRequest
{
  public static final Property position = newProperty(0, BDynamicEnum.DEFAULT, null);

  public BValue getPosition() { return get(position); }
  public void setPosition(BValue v) { set(position, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfStorePresetReq.class);
}
