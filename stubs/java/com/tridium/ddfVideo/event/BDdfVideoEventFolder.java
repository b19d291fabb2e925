/* Stand-in for the host framework's folder of video event points, written from this project's callers. */
package com.tridium.ddfVideo.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BDdfVideoEventFolder
  extends BFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfVideoEventFolder.class);
}
