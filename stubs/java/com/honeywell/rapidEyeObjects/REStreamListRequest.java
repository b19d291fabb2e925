/* Stand-in for the DVR protocol library's stream (camera) list request, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import javax.baja.nre.util.ByteBuffer;

/** Asks for the image sizes and the camera streams; the body is empty. */
public class REStreamListRequest
{
  public void toBuffer(ByteBuffer buffer)
  {
    RECommHeader.frame(buffer, RECommHeader.STREAM_LIST_REQUEST, RECommHeader.body());
  }
}
