/* Stand-in for the DVR protocol library's recorded event entry, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

/**
 * One recorded event: sensor and event ids and the time; event and label are the names found for
 * them in the sensor list ("unknown" when not there).
 */
public class REEvent
{
  public REEvent(int sensor_id, int event_id, REDateTime date_time)
  {
    this.sensor_id = sensor_id;
    this.event_id = event_id;
    this.date_time = date_time;
  }

  public int sensor_id;
  public int event_id;
  public REDateTime date_time;
  public String event = "unknown";
  public String label = "unknown";
}
