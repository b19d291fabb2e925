/* Stand-in for the host framework's DDF received frame, written from this project's callers. */
package com.tridium.ddf.comm;

public interface IDdfDataFrame
{
  /** The frame's bytes (exactly getFrameSize() of them). */
  public byte[] getFrameBytes();

  public int getFrameSize();

  /** An independent copy of this frame. */
  public IDdfDataFrame getFrameCopy();
}
