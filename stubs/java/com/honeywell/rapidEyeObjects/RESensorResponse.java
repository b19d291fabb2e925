/* Stand-in for the DVR protocol library's sensor list response, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/** Body: sensor count (4 bytes), then each RESensor. */
public class RESensorResponse
{
  public RESensors fromBuffer(ByteBuffer buffer)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.SENSOR_RESPONSE);
    RESensors sensors = new RESensors();
    int n = buffer.readInt();
    for (int i = 0; i < n; i++)
      sensors.add(RESensor.fromBuffer(buffer));
    return sensors;
  }

  public void toBuffer(ByteBuffer buffer, RESensors sensors)
  {
    ByteBuffer b = RECommHeader.body();
    b.writeInt(sensors.size());
    for (RESensor s : sensors)
      s.toBuffer(b);
    RECommHeader.frame(buffer, RECommHeader.SENSOR_RESPONSE, b);
  }
}
