/* Stand-in for the DVR protocol library's open stream request, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import javax.baja.nre.util.ByteBuffer;

/**
 * Activates the live connection; the body is empty. The DVR answers with an empty frame of
 * type RECommHeader.OPEN_STREAM_RESPONSE.
 */
public class REOpenStreamRequest
{
  public void toBuffer(ByteBuffer buffer)
  {
    RECommHeader.frame(buffer, RECommHeader.OPEN_STREAM_REQUEST, RECommHeader.body());
  }
}
