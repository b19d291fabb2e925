/* Stand-in for the host framework's video session (one viewing of a source), written from this project's callers. */
package com.tridium.videoDriver.videoStream;

public interface IVideoSession
{
  /** Identifies the viewing; a new id makes the transmitter open a new stream. */
  public int getVideoSessionId();
}
