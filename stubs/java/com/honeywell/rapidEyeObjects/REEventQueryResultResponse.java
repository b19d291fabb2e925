/* Stand-in for the DVR protocol library's event query result batch, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.baja.nre.util.ByteBuffer;

/**
 * One batch of a query's events. Body: event count (4 bytes), then each event's sensor_id,
 * event_id (4 bytes each) and date_time (REDateTime). A count of 0 means the results are exhausted.
 */
public class REEventQueryResultResponse
{
  /** The batch's events, their names resolved through sensors (may be null); null at the end. */
  public Vector<REEvent> fromBuffer(ByteBuffer buffer, RESensors sensors)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.EVENT_QUERY_RESULT_RESPONSE);
    int n = buffer.readInt();
    if (n == 0) return null;
    Vector<REEvent> events = new Vector<>();
    for (int i = 0; i < n; i++)
    {
      REEvent e = new REEvent(buffer.readInt(), buffer.readInt(), REDateTime.fromBuffer(buffer));
      RESensor s = sensors == null ? null : sensors.find(e.sensor_id, e.event_id);
      if (s != null)
      {
        e.event = s.event;
        e.label = s.label;
      }
      events.add(e);
    }
    return events;
  }

  /** An empty list writes the end of the results. */
  public void toBuffer(ByteBuffer buffer, List<REEvent> events)
  {
    ByteBuffer b = RECommHeader.body();
    b.writeInt(events.size());
    for (REEvent e : events)
    {
      b.writeInt(e.sensor_id);
      b.writeInt(e.event_id);
      e.date_time.toBuffer(b);
    }
    RECommHeader.frame(buffer, RECommHeader.EVENT_QUERY_RESULT_RESPONSE, b);
  }
}
