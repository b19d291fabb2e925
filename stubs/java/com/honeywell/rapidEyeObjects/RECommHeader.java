/* Stand-in for the DVR protocol library's message header, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.baja.nre.util.ByteBuffer;

/**
 * Every frame is this header followed by dataLength bytes of body, all little-endian:
 * byte 0 the message type, bytes 1..3 zero, bytes 4..7 the body length.
 * Strings in bodies are a 2-byte length and that many UTF-8 bytes.
 */
public class RECommHeader
{
  // Message types.
  public static final int VERSION_REQUEST             = 1;
  public static final int VERSION_RESPONSE            = 2;
  public static final int SESSION_REQUEST             = 3;
  public static final int SESSION_RESPONSE            = 4;
  public static final int STREAM_LIST_REQUEST         = 5;
  public static final int STREAM_LIST_RESPONSE        = 6;
  public static final int OPEN_STREAM_REQUEST         = 7;
  public static final int EVENT_QUERY_REQUEST         = 8;
  public static final int EVENT_QUERY_RESPONSE        = 9;
  public static final int EVENT_QUERY_RESULT_REQUEST  = 10;
  public static final int EVENT_QUERY_RESULT_RESPONSE = 11;
  public static final int OPEN_STREAM_RESPONSE        = 12;
  public static final int SENSOR_REQUEST              = 13;
  public static final int SENSOR_RESPONSE             = 14;
  public static final int ALARM                       = 15;
  public static final int ALARM_RESPONSE              = 16;
  public static final int ALARM_REARM                 = 17;
  public static final int PTZ_COMMAND                 = 18;
  public static final int BOOST_COMMAND               = 19;

  public int type;
  public int dataLength;

  public RECommHeader(int type, int dataLength)
  {
    this.type = type;
    this.dataLength = dataLength;
  }

  /** Reads a header at the buffer's read position. */
  public RECommHeader(ByteBuffer buffer)
    throws IOException
  {
    buffer.setBigEndian(false);
    type = buffer.readUnsignedByte();
    buffer.skipBytes(3);
    dataLength = buffer.readInt();
    if (dataLength < 0) throw new IOException("bad data length " + dataLength);
  }

  public static int linearSize() { return 8; }

  public void toBuffer(ByteBuffer buffer)
  {
    buffer.setBigEndian(false);
    buffer.write(type);
    buffer.write(new byte[3]);
    buffer.writeInt(dataLength);
  }

////////////////////////////////////////////////////////////////
// Framing helpers for the message classes
////////////////////////////////////////////////////////////////

  /** A little-endian buffer for building a body. */
  static ByteBuffer body()
  {
    ByteBuffer b = new ByteBuffer();
    b.setBigEndian(false);
    return b;
  }

  /** Appends a header of the given type and the body to out. */
  static void frame(ByteBuffer out, int type, ByteBuffer body)
  {
    new RECommHeader(type, body.getLength()).toBuffer(out);
    out.write(body.toByteArray());
  }

  /** Reads the header and checks its type; the body follows at the read position. */
  static RECommHeader expect(ByteBuffer buffer, int type)
    throws IOException
  {
    RECommHeader h = new RECommHeader(buffer);
    if (h.type != type) throw new IOException("message type " + h.type + ", expected " + type);
    return h;
  }

  static void writeString(ByteBuffer b, String s)
  {
    byte[] bytes = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
    b.writeShort(bytes.length);
    b.write(bytes);
  }

  static String readString(ByteBuffer b)
    throws IOException
  {
    byte[] bytes = new byte[b.readUnsignedShort()];
    b.readFully(bytes, 0, bytes.length);
    return new String(bytes, StandardCharsets.UTF_8);
  }
}
