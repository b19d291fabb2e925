/* Stand-in for the DVR protocol library's session response, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * The outcome of a session request; the body is rc (4 bytes): 0 OK, 4 authentication failure,
 * other codes 1..9 as the callers' status tables name them.
 */
public class RESessionResponse
{
  public int rc = -1;

  public void fromBuffer(ByteBuffer buffer)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.SESSION_RESPONSE);
    rc = buffer.readInt();
  }

  public void toBuffer(ByteBuffer buffer)
  {
    ByteBuffer b = RECommHeader.body();
    b.writeInt(rc);
    RECommHeader.frame(buffer, RECommHeader.SESSION_RESPONSE, b);
  }
}
