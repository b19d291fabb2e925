/* Stand-in for the host framework's video DVR device: a DDF device whose start calls videoDvrStarted(). */
package com.tridium.ddfVideo.dvr;

import com.tridium.ddf.BDdfDevice;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfVideoDvr
  extends BDdfDevice
{
  /** Multistream preferences (a DVR without multistream support hides them). */
  public static final Property multistreamPreferences = newProperty(0, "", null);

  public void started()
    throws Exception
  {
    super.started();
    videoDvrStarted();
  }

  public void videoDvrStarted() throws Exception {}

  public boolean supportsMultistream() { return true; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfVideoDvr.class);
}
