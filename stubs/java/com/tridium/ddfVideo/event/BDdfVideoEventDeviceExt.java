/* Stand-in for the host framework's events ext of a video camera (a point device ext whose points follow camera events), written from this project's callers. */
package com.tridium.ddfVideo.event;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfVideoEventDeviceExt
  extends BPointDeviceExt
{
  /** The proxy ext type given to the event points. */
  public abstract Type getProxyExtType();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfVideoEventDeviceExt.class);
}
