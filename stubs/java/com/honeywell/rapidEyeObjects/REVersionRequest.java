/* Stand-in for the DVR protocol library's version request, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import javax.baja.nre.util.ByteBuffer;

/** Asks the DVR for its firmware version; the body is empty. */
public class REVersionRequest
{
  public void toBuffer(ByteBuffer buffer)
  {
    RECommHeader.frame(buffer, RECommHeader.VERSION_REQUEST, RECommHeader.body());
  }
}
