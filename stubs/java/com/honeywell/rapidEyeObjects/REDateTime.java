/* Stand-in for the DVR protocol library's date and time, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/** A UTC time: whole seconds since 1970 and the milliseconds past them. 12 bytes on the wire. */
public class REDateTime
{
  public REDateTime(long seconds_utc, int milliseconds)
  {
    this.seconds_utc = seconds_utc;
    this.milliseconds = milliseconds;
  }

  public long seconds_utc;
  public int milliseconds;

  void toBuffer(ByteBuffer b)
  {
    b.writeLong(seconds_utc);
    b.writeInt(milliseconds);
  }

  static REDateTime fromBuffer(ByteBuffer b)
    throws IOException
  {
    return new REDateTime(b.readLong(), b.readInt());
  }
}
