/* Stand-in for the host framework's video stream request interface, written from this project's callers. */
package com.tridium.ddfVideo.comm.req;

import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;
import com.tridium.videoDriver.videoStream.IVideoStream;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfVideoStreamRequest
  extends BIDdfRequest
{
  public static final Type TYPE = Sys.loadType(BIDdfVideoStreamRequest.class);

  public BPlaybackParams getPlaybackParams();
  public IVideoDestination getVideoDestination();

  /** The stream this request opens (its input is there once the request has been transmitted). */
  public IVideoStream makeVideoStream();
}
