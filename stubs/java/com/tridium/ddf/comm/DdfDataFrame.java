/* Stand-in for the host framework's DDF frame buffer: the receiver appends bytes to it. */
package com.tridium.ddf.comm;

import java.util.Arrays;

public class DdfDataFrame
  implements IDdfDataFrame
{
  public DdfDataFrame() { this(new byte[64], 0); }

  public DdfDataFrame(byte[] bytes, int size)
  {
    this.buf = bytes;
    this.size = size;
  }

  public void append(int b)
  {
    if (size == buf.length) buf = Arrays.copyOf(buf, Math.max(64, buf.length * 2));
    buf[size++] = (byte)b;
  }

  /** Drops the first n bytes. */
  public void discard(int n)
  {
    n = Math.min(n, size);
    System.arraycopy(buf, n, buf, 0, size - n);
    size -= n;
  }

  public void clear() { size = 0; }

  public byte[] getFrameBytes() { return Arrays.copyOf(buf, size); }
  public int getFrameSize() { return size; }
  public IDdfDataFrame getFrameCopy() { return new DdfDataFrame(getFrameBytes(), size); }

  public String toString() { return "DdfDataFrame[" + size + "]"; }

  private byte[] buf;
  private int size;
}
