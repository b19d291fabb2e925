/* Stand-in for the DVR protocol library's stream (camera) list response, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * Body: image size count (4 bytes), each width and height (4 bytes each); stream count (4 bytes),
 * each stream: id (4 bytes), then diff bytes of firmware dependent stream attributes (5 up to
 * firmware minor version 9, 7 from 10 on; the caller picks diff), then ptz_port (4 bytes) and
 * the name (string).
 */
public class REStreamListResponse
{
  /**
   * minorVersion is the firmware's minor version; this layout depends on it only through diff.
   */
  public RECameras fromBuffer(ByteBuffer buffer, int minorVersion, int diff)
    throws IOException
  {
    RECommHeader.expect(buffer, RECommHeader.STREAM_LIST_RESPONSE);
    RECameras cams = new RECameras();
    int n = buffer.readInt();
    for (int i = 0; i < n; i++)
      cams.image_size_list.add(new RECameras.REImageSize(buffer.readInt(), buffer.readInt()));
    n = buffer.readInt();
    for (int i = 0; i < n; i++)
    {
      int id = buffer.readInt();
      buffer.skipBytes(diff);
      int ptzPort = buffer.readInt();
      cams.stream_list.add(new RECameras.REStreamInfo(id, RECommHeader.readString(buffer), ptzPort));
    }
    return cams;
  }

  public void toBuffer(ByteBuffer buffer, RECameras cams, int diff)
  {
    ByteBuffer b = RECommHeader.body();
    b.writeInt(cams.image_size_list.size());
    for (RECameras.REImageSize s : cams.image_size_list)
    {
      b.writeInt(s.width);
      b.writeInt(s.height);
    }
    b.writeInt(cams.stream_list.size());
    for (RECameras.REStreamInfo s : cams.stream_list)
    {
      b.writeInt(s.id);
      b.write(new byte[diff]);
      b.writeInt(s.ptz_port);
      RECommHeader.writeString(b, s.name);
    }
    RECommHeader.frame(buffer, RECommHeader.STREAM_LIST_RESPONSE, b);
  }
}
