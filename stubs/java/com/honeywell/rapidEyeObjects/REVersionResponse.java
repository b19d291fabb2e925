/* Stand-in for the DVR protocol library's version response, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/** The DVR firmware version a.b.c.d; the body is four bytes. */
public class REVersionResponse
{
  public int[] version = new int[4];

  public void fromBuffer(ByteBuffer buffer)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.VERSION_RESPONSE);
    for (int i = 0; i < 4; i++)
      version[i] = buffer.readUnsignedByte();
  }

  public void toBuffer(ByteBuffer buffer)
  {
    ByteBuffer body = RECommHeader.body();
    for (int i = 0; i < 4; i++)
      body.write(version[i]);
    RECommHeader.frame(buffer, RECommHeader.VERSION_RESPONSE, body);
  }
}
