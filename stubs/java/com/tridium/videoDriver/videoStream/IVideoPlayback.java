/* Stand-in for the host framework's playback widget, written from this project's callers. */
package com.tridium.videoDriver.videoStream;

public interface IVideoPlayback
{
  /** Refreshes the playback controls from the source's capabilities. */
  public void updateControls();
}
