/* Stand-in for the host framework's video source (a camera), written from this project's callers. */
package com.tridium.videoDriver.videoStream;

import com.tridium.ddfVideo.comm.req.BIDdfVideoStreamRequest;
import com.tridium.videoDriver.videoStream.decoder.IVideoDecoder;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIVideoSource
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIVideoSource.class);

  /** Lets the source adjust the parameters a viewer asks for. */
  public void initPlaybackParams(BPlaybackParams params, IVideoSession session);

  /** A decoder for a stream of this source, or null when none can be made. */
  public IVideoDecoder makeVideoDecoder(BPlaybackParams params);

  /** The request that opens a stream of this source to dest. */
  public BIDdfVideoStreamRequest makeVideoStreamRequest(BPlaybackParams params, IVideoDestination dest);
}
