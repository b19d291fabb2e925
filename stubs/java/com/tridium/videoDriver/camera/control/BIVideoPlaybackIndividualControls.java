/* Stand-in for the host framework's per-source playback capabilities, written from this project's callers. */
package com.tridium.videoDriver.camera.control;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIVideoPlaybackIndividualControls
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIVideoPlaybackIndividualControls.class);

  public boolean isFastForwardEnabled();
  public boolean isFastRewindEnabled();
  public boolean isSlowForwardEnabled();
  public boolean isSlowRewindEnabled();
  public boolean isPauseEnabled();
}
