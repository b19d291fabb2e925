/* Stand-in for the host framework's video decoder interface, written from this project's callers. */
package com.tridium.videoDriver.videoStream.decoder;

import com.tridium.videoDriver.ui.BIVideoPlayer;
import com.tridium.videoDriver.videoStream.BIVideoSource;
import com.tridium.videoDriver.videoStream.IVideoSession;
import com.tridium.videoDriver.videoStream.IVideoStream;
import com.tridium.videoDriver.videoStream.WaitForStopDecoding;

import javax.baja.sys.BRelTime;

public interface IVideoDecoder
{
  public void init(BIVideoSource source, BIVideoPlayer player, BRelTime interframeTimeout, IVideoSession session);

  /** Decodes stream until maxImages images were handed to the player, the decoding is stopped or
      no image comes within the interframe timeout; then closes the stream. Returns the image count. */
  public int decode(IVideoStream stream, int maxImages);

  public void stopDecoding(WaitForStopDecoding wait);
}
