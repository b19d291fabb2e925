/* Stand-in for the DVR protocol library's PTZ command record, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * One PTZ command record, a frame of its own; the DVR sends no answer. Command 0 selects the
 * camera (parm1 = zero-based index) for the records after it. Body: cmd, parm1, parm2 (4 bytes each).
 */
public class REPtzCmd
{
  public int cmd;
  public int parm1;
  public int parm2;

  /** Appends this record to buffer. */
  public void toBuffer(ByteBuffer buffer)
  {
    ByteBuffer b = RECommHeader.body();
    b.writeInt(cmd);
    b.writeInt(parm1);
    b.writeInt(parm2);
    RECommHeader.frame(buffer, RECommHeader.PTZ_COMMAND, b);
  }

  public void fromBuffer(ByteBuffer buffer)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.PTZ_COMMAND);
    cmd = buffer.readInt();
    parm1 = buffer.readInt();
    parm2 = buffer.readInt();
  }
}
