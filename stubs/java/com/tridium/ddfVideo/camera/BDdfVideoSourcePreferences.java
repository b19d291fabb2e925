/* Stand-in for the host framework's video source preferences base, written from this project's callers. */
package com.tridium.ddfVideo.camera;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The preferences (resolution, frame rate, timeouts...) that a driver's subclass declares as
 * properties for its video sources.
 */
public abstract class BDdfVideoSourcePreferences
  extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfVideoSourcePreferences.class);
}
