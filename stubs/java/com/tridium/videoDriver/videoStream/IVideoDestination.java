/* Stand-in for the host framework's video destination (where a stream's frames go), written from this project's callers. */
package com.tridium.videoDriver.videoStream;

import com.tridium.videoDriver.videoStream.decoder.IVideoDecoder;

public interface IVideoDestination
{
  public IVideoDecoder getVideoDecoder();
  public IVideoSession getVideoSession();
}
