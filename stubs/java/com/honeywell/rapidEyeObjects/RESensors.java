/* Stand-in for the DVR protocol library's sensor list, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.util.Vector;

/** The DVR's sensor list. */
public class RESensors
  extends Vector<RESensor>
{
  /** The entry for this sensor and event, or null. */
  public RESensor find(int sensorId, int eventId)
  {
    for (RESensor s : this)
      if (s.sensor_id == sensorId && s.event_id == eventId) return s;
    return null;
  }

  /** Any entry of this sensor, or null. */
  RESensor findSensor(int sensorId)
  {
    for (RESensor s : this)
      if (s.sensor_id == sensorId) return s;
    return null;
  }
}
