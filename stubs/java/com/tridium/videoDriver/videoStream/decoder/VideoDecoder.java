/* Stand-in for the host framework's video decoder base (the decoding loop), written from this project's callers. */
package com.tridium.videoDriver.videoStream.decoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.tridium.videoDriver.ui.BIVideoPlayer;
import com.tridium.videoDriver.videoStream.BIVideoSource;
import com.tridium.videoDriver.videoStream.IVideoSession;
import com.tridium.videoDriver.videoStream.IVideoStream;
import com.tridium.videoDriver.videoStream.WaitForStopDecoding;

import javax.baja.gx.BImage;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;

/**
 * A decoder reads frames from one stream and hands their images to a player. decode runs the
 * loop on the calling thread: while not asked to stop and isStillBeingViewed(), readFrameData
 * then decodeFrame; each non-null image goes to the player. The loop also ends after maxImages
 * images, or when no image has come for the interframe timeout. closeStream() runs at the end.
 */
public abstract class VideoDecoder
  implements IVideoDecoder
{
  /** Shown when a frame has no size. */
  public static final BImage DISCONNECTED_IMAGE = BImage.make(320, 240);
  static
  {
    int[] grey = new int[320 * 240];
    java.util.Arrays.fill(grey, 0xFF808080);
    DISCONNECTED_IMAGE.setPixels(grey);
  }

  public void init(BIVideoSource videoSource, BIVideoPlayer player, BRelTime interframeTimeout, IVideoSession session)
  {
    this.videoSource = videoSource;
    this.player = player;
    this.interframeTimeout = interframeTimeout == null ? BRelTime.makeSeconds(10) : interframeTimeout;
    this.videoSession = session;
  }

  public BIVideoPlayer getVideoPlayer() { return player; }

  /** Reads the next frame's bytes (and time) into frame; may leave it empty. */
  public abstract void readFrameData(VidFrame frame) throws Exception;

  /** Turns frame's bytes into frame.image (null: no image). */
  public abstract void decodeFrame(VidFrame frame) throws Exception;

  public int decode(IVideoStream stream, int maxImages)
  {
    videoStream = stream;
    int images = 0;
    long lastImage = Clock.ticks();
    try
    {
      while (!requestToStop && images < maxImages && isStillBeingViewed())
      {
        VidFrame frame = new VidFrame();
        readFrameData(frame);
        if (requestToStop) break;
        decodeFrame(frame);
        if (frame.image != null)
        {
          player.setImage(frame.image, frame.timeIndex);
          images++;
          lastImage = Clock.ticks();
        }
        else if (Clock.ticks() - lastImage > interframeTimeout.getMillis())
        {
          player.setMessage("No video for " + interframeTimeout.getSeconds() + " s");
          break;
        }
      }
    }
    catch (Exception e)
    {
      if (player != null) player.setMessage("[" + e + "]");
    }
    finally
    {
      closeStream();
      List<WaitForStopDecoding> toWake;
      synchronized (this)
      {
        ended = true;
        toWake = new ArrayList<>(waiters);
        waiters.clear();
      }
      for (WaitForStopDecoding w : toWake) w.decodingStopped();
    }
    return images;
  }

  /** Asks the loop to end; wait (if not null) is told when it has. */
  public synchronized void stopDecoding(WaitForStopDecoding wait)
  {
    requestToStop = true;
    if (wait == null) return;
    if (ended) wait.decodingStopped();
    else waiters.add(wait);
  }

  /** Closes the stream being decoded. */
  protected void closeStream()
  {
    IVideoStream s = videoStream;
    videoStream = null;
    if (s == null) return;
    try { s.closeVideoStream(); }
    catch (IOException e) { if (player != null) player.setMessage("[" + e.getMessage() + "]"); }
  }

  /** True while someone still watches: a player is set and no stop was asked. */
  public boolean isStillBeingViewed() { return player != null && !requestToStop; }

  protected BIVideoSource videoSource;
  protected IVideoSession videoSession;
  protected volatile IVideoStream videoStream;
  protected volatile boolean requestToStop;
  protected BRelTime interframeTimeout;
  private BIVideoPlayer player;
  private boolean ended;
  private final List<WaitForStopDecoding> waiters = new ArrayList<>();
}
