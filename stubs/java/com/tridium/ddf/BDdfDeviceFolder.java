/* Stand-in for the host framework's DDF device folder. */
package com.tridium.ddf;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BDdfDeviceFolder
  extends BFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDeviceFolder.class);
}
