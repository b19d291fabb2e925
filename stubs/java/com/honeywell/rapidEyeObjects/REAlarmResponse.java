/* Stand-in for the DVR protocol library's alarm acknowledgement, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;
import java.util.Vector;

import javax.baja.nre.util.ByteBuffer;

/**
 * Acknowledges alarms; the DVR sends no answer. Body: alarm count (4 bytes), then each alarm's sensor_id and
 * event_id (4 bytes each).
 */
public class REAlarmResponse
{
  public void toBuffer(ByteBuffer buffer, Vector<?> alarms)
  {
    ByteBuffer b = RECommHeader.body();
    REAlarm.writeList(b, alarms);
    RECommHeader.frame(buffer, RECommHeader.ALARM_RESPONSE, b);
  }

  /** The alarms named in the frame (ids only). */
  public Vector<REAlarm> fromBuffer(ByteBuffer buffer)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.ALARM_RESPONSE);
    return REAlarm.readList(buffer, null);
  }
}
