/* Stand-in for the host framework's video device folder. */
package com.tridium.ddfVideo;

import com.tridium.ddf.BDdfDeviceFolder;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfVideoDeviceFolder
  extends BDdfDeviceFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfVideoDeviceFolder.class);
}
