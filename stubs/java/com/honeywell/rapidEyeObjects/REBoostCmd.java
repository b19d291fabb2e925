/* Stand-in for the DVR protocol library's recording boost command, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * Starts or ends boosted recording on one camera; the DVR sends no answer.
 * Body: zero-based camera index (4 bytes), then 1 to boost or 0 to unboost (1 byte).
 */
public class REBoostCmd
{
  public int camera;
  public boolean boost;

  public void toBuffer_boost(ByteBuffer buffer, int cameraIndex) { toBuffer(buffer, cameraIndex, true); }

  public void toBuffer_unboost(ByteBuffer buffer, int cameraIndex) { toBuffer(buffer, cameraIndex, false); }

  public void fromBuffer(ByteBuffer buffer)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.BOOST_COMMAND);
    camera = buffer.readInt();
    boost = buffer.readUnsignedByte() != 0;
  }

  private void toBuffer(ByteBuffer buffer, int cameraIndex, boolean on)
  {
    ByteBuffer b = RECommHeader.body();
    b.writeInt(cameraIndex);
    b.write(on ? 1 : 0);
    RECommHeader.frame(buffer, RECommHeader.BOOST_COMMAND, b);
  }
}
