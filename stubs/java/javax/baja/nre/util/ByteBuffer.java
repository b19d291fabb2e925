/* Stand-in for the host framework's growable byte buffer, written from this project's callers. */
package javax.baja.nre.util;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * A growable byte array with a write end and a separate read position. Writes append after the
 * last byte; reads start at position 0 (or where seek puts them). Multi-byte values follow the
 * byte order chosen with setBigEndian (big-endian by default).
 */
public class ByteBuffer
{
  public ByteBuffer()
  {
    data = new byte[64];
  }

  /**
   * Wraps the given bytes: all of them count as written, reading starts at 0.
   */
  public ByteBuffer(byte[] bytes)
  {
    data = bytes;
    count = bytes.length;
  }

  public void setBigEndian(boolean bigEndian) { this.bigEndian = bigEndian; }

  /** Number of bytes written. */
  public int getLength() { return count; }

  /** Moves the read position. */
  public void seek(int pos) { this.pos = pos; }

  /** Empties the buffer and rewinds the read position. */
  public void reset()
  {
    count = 0;
    pos = 0;
  }

  /** A copy of the bytes written. */
  public byte[] toByteArray() { return Arrays.copyOf(data, count); }

////////////////////////////////////////////////////////////////
// Write
////////////////////////////////////////////////////////////////

  public void write(int b)
  {
    grow(1);
    data[count++] = (byte)b;
  }

  public void write(byte[] b) { write(b, 0, b.length); }

  public void write(byte[] b, int off, int len)
  {
    grow(len);
    System.arraycopy(b, off, data, count, len);
    count += len;
  }

  public void writeShort(int v) { writeNumber(v, 2); }

  public void writeInt(int v) { writeNumber(v, 4); }

  public void writeLong(long v) { writeNumber(v, 8); }

////////////////////////////////////////////////////////////////
// Read
////////////////////////////////////////////////////////////////

  /** The next byte as 0..255, or -1 when all written bytes have been read. */
  public int read()
  {
    if (pos >= count) return -1;
    return data[pos++] & 0xFF;
  }

  public void readFully(byte[] b, int off, int len)
    throws IOException
  {
    need(len);
    System.arraycopy(data, pos, b, off, len);
    pos += len;
  }

  public int readUnsignedByte() throws IOException { return (int)readNumber(1); }

  public int readUnsignedShort() throws IOException { return (int)readNumber(2); }

  public int readInt() throws IOException { return (int)readNumber(4); }

  public long readLong() throws IOException { return readNumber(8); }

  public void skipBytes(int n)
    throws IOException
  {
    need(n);
    pos += n;
  }

////////////////////////////////////////////////////////////////
// Support
////////////////////////////////////////////////////////////////

  private void writeNumber(long v, int size)
  {
    grow(size);
    for (int i = 0; i < size; i++)
    {
      int shift = bigEndian ? 8 * (size - 1 - i) : 8 * i;
      data[count++] = (byte)(v >>> shift);
    }
  }

  private long readNumber(int size)
    throws IOException
  {
    need(size);
    long v = 0;
    for (int i = 0; i < size; i++)
    {
      int shift = bigEndian ? 8 * (size - 1 - i) : 8 * i;
      v |= (long)(data[pos++] & 0xFF) << shift;
    }
    return v;
  }

  private void need(int n)
    throws IOException
  {
    if (n < 0 || pos + n > count)
      throw new EOFException("need " + n + " bytes at " + pos + ", have " + count);
  }

  private void grow(int n)
  {
    if (count + n > data.length)
      data = Arrays.copyOf(data, Math.max(count + n, data.length * 2 + 16));
  }

  private byte[] data;
  private int count;
  private int pos;
  private boolean bigEndian = true;
}
