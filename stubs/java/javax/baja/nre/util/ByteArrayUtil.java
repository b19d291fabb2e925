/* Stand-in for the host framework's byte array helpers, written from this project's callers. */
package javax.baja.nre.util;

import java.io.PrintWriter;

public class ByteArrayUtil
{
  /**
   * Writes len bytes from off as hex, 16 a line, each line led by its offset and followed by
   * the printable characters.
   */
  public static void hexDump(PrintWriter out, byte[] b, int off, int len)
  {
    for (int line = 0; line < len; line += 16)
    {
      StringBuilder hex = new StringBuilder();
      StringBuilder text = new StringBuilder();
      for (int i = line; i < line + 16; i++)
      {
        if (i < len)
        {
          int v = b[off + i] & 0xFF;
          hex.append(String.format("%02x ", v));
          text.append(v >= 32 && v < 127 ? (char)v : '.');
        }
        else
        {
          hex.append("   ");
        }
      }
      out.println(String.format("%04x: ", line) + hex + " " + text);
    }
    out.flush();
  }

  /** Dumps all of b to standard output. */
  public static void hexDump(byte[] b)
  {
    hexDump(new PrintWriter(System.out), b, 0, b.length);
  }
}
