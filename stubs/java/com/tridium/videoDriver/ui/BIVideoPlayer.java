/* Stand-in for the host framework's video player (the viewer a decoder hands images to), written from this project's callers. */
package com.tridium.videoDriver.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIVideoPlayer
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIVideoPlayer.class);

  /** Shows a decoded image and the time of its frame. */
  public void setImage(BImage image, BAbsTime timeIndex);

  /** Shows a status text ("" clears it). */
  public void setMessage(String message);
}
