/* Stand-in for the DVR protocol library's sensor entry, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * One event a sensor can report: the sensor and event ids, whether it is enabled, the user's
 * label, the sensor's name and the event's name.
 * On the wire: sensor_id, event_id (4 bytes each), enabled (1 byte), label, sensor, event.
 */
public class RESensor
{
  public RESensor(int sensor_id, int event_id, boolean enabled, String label, String sensor, String event)
  {
    this.sensor_id = sensor_id;
    this.event_id = event_id;
    this.enabled = enabled;
    this.label = label;
    this.sensor = sensor;
    this.event = event;
  }

  public int sensor_id;
  public int event_id;
  public boolean enabled;
  public String label;
  public String sensor;
  public String event;

  void toBuffer(ByteBuffer b)
  {
    b.writeInt(sensor_id);
    b.writeInt(event_id);
    b.write(enabled ? 1 : 0);
    RECommHeader.writeString(b, label);
    RECommHeader.writeString(b, sensor);
    RECommHeader.writeString(b, event);
  }

  static RESensor fromBuffer(ByteBuffer b)
    throws IOException
  {
    int sid = b.readInt();
    int eid = b.readInt();
    boolean en = b.readUnsignedByte() != 0;
    return new RESensor(sid, eid, en, RECommHeader.readString(b), RECommHeader.readString(b), RECommHeader.readString(b));
  }
}
