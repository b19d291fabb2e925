/* Stand-in for the DVR protocol library's event query result request, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * Asks for the next batch of the last query's events. Body: start, the one-based index of the
 * first event wanted (0 = after the last batch sent), and count, the most events wanted
 * (0 = the DVR's own batch size), 4 bytes each.
 */
public class REEventQueryResultRequest
{
  /** Filled by fromBuffer. */
  public int start;
  public int count;

  public void toBuffer(ByteBuffer buffer, int start, int count)
  {
    ByteBuffer b = RECommHeader.body();
    b.writeInt(start);
    b.writeInt(count);
    RECommHeader.frame(buffer, RECommHeader.EVENT_QUERY_RESULT_REQUEST, b);
  }

  public void fromBuffer(ByteBuffer buffer)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.EVENT_QUERY_RESULT_REQUEST);
    start = buffer.readInt();
    count = buffer.readInt();
  }
}
