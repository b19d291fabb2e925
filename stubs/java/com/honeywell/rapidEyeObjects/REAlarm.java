/* Stand-in for the DVR protocol library's alarm entry, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;
import java.util.Vector;

import javax.baja.nre.util.ByteBuffer;

/**
 * One alarm: on the wire only sensor_id and event_id (4 bytes each); label, sensor and event are
 * the names found for them in the sensor list ("unknown" when not there).
 */
public class REAlarm
{
  public REAlarm(int sensor_id, int event_id)
  {
    this.sensor_id = sensor_id;
    this.event_id = event_id;
  }

  public int sensor_id;
  public int event_id;
  public String label = "unknown";
  public String sensor = "unknown";
  public String event = "unknown";

  /** Writes the count (4 bytes) and each alarm's ids into body. */
  static void writeList(ByteBuffer body, Vector<?> alarms)
  {
    body.writeInt(alarms.size());
    for (Object o : alarms)
    {
      body.writeInt(((REAlarm)o).sensor_id);
      body.writeInt(((REAlarm)o).event_id);
    }
  }

  /** Reads what writeList wrote, resolving the names through sensors (may be null). */
  static Vector<REAlarm> readList(ByteBuffer buffer, RESensors sensors)
    throws IOException
  {
    Vector<REAlarm> alarms = new Vector<>();
    int n = buffer.readInt();
    for (int i = 0; i < n; i++)
    {
      REAlarm a = new REAlarm(buffer.readInt(), buffer.readInt());
      if (sensors != null)
      {
        RESensor s = sensors.find(a.sensor_id, a.event_id);
        if (s != null) a.event = s.event;
        if (s == null) s = sensors.findSensor(a.sensor_id);
        if (s != null)
        {
          a.label = s.label;
          a.sensor = s.sensor;
        }
      }
      alarms.add(a);
    }
    return alarms;
  }
}
