/* Stand-in for the DVR protocol library's alarm notification, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;
import java.util.Vector;

import javax.baja.nre.util.ByteBuffer;

/**
 * Sent by the DVR, unasked, on an activated alarm session. Body: alarm count (4 bytes), then each
 * alarm's sensor_id and event_id (4 bytes each).
 */
public class REAlarmRequest
{
  /** The alarms of the frame, their names resolved through sensors. */
  public Vector<REAlarm> fromBuffer(ByteBuffer buffer, RESensors sensors)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.ALARM);
    return REAlarm.readList(buffer, sensors);
  }

  public void toBuffer(ByteBuffer buffer, Vector<?> alarms)
  {
    ByteBuffer b = RECommHeader.body();
    REAlarm.writeList(b, alarms);
    RECommHeader.frame(buffer, RECommHeader.ALARM, b);
  }
}
