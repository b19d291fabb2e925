/* Stand-in for the host framework's video stream request base, written from this project's callers. */
package com.tridium.ddfVideo.comm.req;

import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.videoDriver.videoStream.BIVideoSource;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Opens a stream of a video source to a destination with the given playback parameters. The
 * camera sets the device id, the source, the parameters and the destination; the driver's
 * subclass transmits it and makes the stream.
 */
public abstract class BDdfVideoStreamRequest
  extends BDdfRequest
  implements BIDdfVideoStreamRequest
{
  public BIVideoSource getVideoSource() { return videoSource; }
  public void setVideoSource(BIVideoSource v) { videoSource = v; }

  public BPlaybackParams getPlaybackParams() { return playbackParams; }
  public void setPlaybackParams(BPlaybackParams v) { playbackParams = v; }

  public IVideoDestination getVideoDestination() { return videoDestination; }
  public void setVideoDestination(IVideoDestination v) { videoDestination = v; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfVideoStreamRequest.class);

  protected BIVideoSource videoSource;
  protected BPlaybackParams playbackParams;
  protected IVideoDestination videoDestination;
}
