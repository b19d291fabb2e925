/* Stand-in for the host framework's open video stream, written from this project's callers. */
package com.tridium.videoDriver.videoStream;

import java.io.IOException;
import java.io.InputStream;

public interface IVideoStream
{
  /** The stream's input, or null while it is not (or no longer) open. */
  public InputStream getInputStream();
  public BPlaybackParams getPlaybackParams();
  public void closeVideoStream() throws IOException;
}
