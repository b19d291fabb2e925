/* Stand-in for the DVR protocol library's recorded event query, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;
import java.util.Vector;

import javax.baja.nre.util.ByteBuffer;

/**
 * Asks for the recorded events of some sensors' events between two times (both included).
 * Body: from, to (REDateTime), sensor count (4 bytes), each sensor_id and event_id (4 bytes each).
 * The DVR answers with an REEventQueryResponse holding the number found.
 */
public class REEventQueryRequest
{
  /** Filled by fromBuffer: the sensors asked for (ids only) and the time window. */
  public Vector<RESensor> sensors;
  public REDateTime from;
  public REDateTime to;

  /** sensors holds RESensor entries. */
  public void toBuffer(ByteBuffer buffer, Vector<?> sensors, REDateTime from, REDateTime to)
  {
    ByteBuffer b = RECommHeader.body();
    from.toBuffer(b);
    to.toBuffer(b);
    b.writeInt(sensors.size());
    for (Object o : sensors)
    {
      b.writeInt(((RESensor)o).sensor_id);
      b.writeInt(((RESensor)o).event_id);
    }
    RECommHeader.frame(buffer, RECommHeader.EVENT_QUERY_REQUEST, b);
  }

  public void fromBuffer(ByteBuffer buffer)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.EVENT_QUERY_REQUEST);
    from = REDateTime.fromBuffer(buffer);
    to = REDateTime.fromBuffer(buffer);
    sensors = new Vector<>();
    int n = buffer.readInt();
    for (int i = 0; i < n; i++)
      sensors.add(new RESensor(buffer.readInt(), buffer.readInt(), true, "", "", ""));
  }
}
