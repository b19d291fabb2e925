/* Stand-in for the DVR protocol library's event query response, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/** Message type 9. Body: the number of events the query found (4 bytes). */
public class REEventQueryResponse
{
  /** The number of events found. */
  public int fromBuffer(ByteBuffer buffer)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.EVENT_QUERY_RESPONSE);
    return buffer.readInt();
  }

  public void toBuffer(ByteBuffer buffer, int total)
  {
    ByteBuffer b = RECommHeader.body();
    b.writeInt(total);
    RECommHeader.frame(buffer, RECommHeader.EVENT_QUERY_RESPONSE, b);
  }
}
