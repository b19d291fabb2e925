/* Stand-in for the host framework's playback widget, written from this project's callers. */
package com.tridium.videoDriver.ui.playback;

import com.tridium.videoDriver.camera.control.BIVideoPlaybackIndividualControls;
import com.tridium.videoDriver.videoStream.IVideoPlayback;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Playback controls for one source: updateControls reads which of them the source enables.
 */
public class BVideoPlayback
  extends BObject
  implements IVideoPlayback
{
  public BVideoPlayback(BIVideoPlaybackIndividualControls source) { this.source = source; }

  public void updateControls()
  {
    fastForward = source.isFastForwardEnabled();
    fastRewind = source.isFastRewindEnabled();
    slowForward = source.isSlowForwardEnabled();
    slowRewind = source.isSlowRewindEnabled();
    pause = source.isPauseEnabled();
  }

  public String toString()
  {
    return "fastFwd=" + fastForward + " fastRwd=" + fastRewind + " slowFwd=" + slowForward + " slowRwd=" + slowRewind + " pause=" + pause;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoPlayback.class);

  private final BIVideoPlaybackIndividualControls source;
  private boolean fastForward, fastRewind, slowForward, slowRewind, pause;
}
