/* Stand-in for the host framework's camera info (which of a camera's features are enabled), written from this project's callers. */
package com.tridium.videoDriver.camera;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVideoCameraInfo
  extends BStruct
{
  public static final Property ptzEnabled = newProperty(0, true, null);
  public static final Property presetsEnabled = newProperty(0, true, null);
  public static final Property playbackEnabled = newProperty(0, true, null);


  /** True when every enabled flag is set. */
  public boolean areAllEnabled()
  {
    for (Property p : getPropertiesArray())
      if (get(p) instanceof BBoolean && !getBoolean(p)) return false;
    return true;
  }

  /** Sets every enabled flag to enable. */
  public void enableAll(boolean enable)
  {
    for (Property p : getPropertiesArray())
      if (get(p) instanceof BBoolean) setBoolean(p, enable, null);
  }

  public BVideoCameraInfo() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoCameraInfo.class);
}
