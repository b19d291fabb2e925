/* Stand-in for the DVR protocol library's alarm re-arm command, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;
import java.util.Vector;

import javax.baja.nre.util.ByteBuffer;

/**
 * Re-arms alarms; the DVR sends no answer. Body: alarm count (4 bytes), then each alarm's sensor_id and
 * event_id (4 bytes each).
 */
public class REAlarmRearmCmd
{
  public void toBuffer(ByteBuffer buffer, Vector<?> alarms)
  {
    ByteBuffer b = RECommHeader.body();
    REAlarm.writeList(b, alarms);
    RECommHeader.frame(buffer, RECommHeader.ALARM_REARM, b);
  }

  /** The alarms named in the frame (ids only). */
  public Vector<REAlarm> fromBuffer(ByteBuffer buffer)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.ALARM_REARM);
    return REAlarm.readList(buffer, null);
  }
}
