/* Stand-in for the host framework's decoder frame (raw data in, image out), written from this project's callers. */
package com.tridium.videoDriver.videoStream.decoder;

import javax.baja.gx.BImage;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BAbsTime;

public class VidFrame
{
  /** The frame's bytes, filled by readFrameData. */
  public ByteBuffer rawData;
  /** The frame's time, set by readFrameData. */
  public BAbsTime timeIndex;
  /** The decoded image, set by decodeFrame (null: no image from this frame). */
  public BImage image;
}
