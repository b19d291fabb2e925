/* Stand-in for the DVR protocol library's sensor list request, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import javax.baja.nre.util.ByteBuffer;

/** Asks for the DVR's sensor list; the body is empty. */
public class RESensorRequest
{
  public void toBuffer(ByteBuffer buffer)
  {
    RECommHeader.frame(buffer, RECommHeader.SENSOR_REQUEST, RECommHeader.body());
  }
}
