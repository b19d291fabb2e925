/*
 * Holds one received video frame's bytes with its width, height and timestamp, behind the driver's
 * data-frame interface. The byte array is stored by reference in the constructor, in write and in
 * getFrameCopy, so a copy and its source share the same bytes.
 */
package com.tridium.rapidEye.point;

import com.tridium.ddf.comm.IDdfDataFrame;

import javax.baja.sys.BSimple;
import javax.baja.sys.BString;

public class VideoNetReceiveFrame
  implements IDdfDataFrame
{
  public void write(byte[] data)
  {
    this.data = data;
  }

  public int getFrameSize()
  {
    // A frame built with the no-argument constructor has no array until write is called, so this
    // throws NullPointerException before then.
    return data.length;
  }

  public byte[] getFrameBytes()
  {
    return data;
  }

  public IDdfDataFrame getFrameCopy()
  {
    // The device id is not passed on, so the copy gets -1 from initDefaults.
    return new VideoNetReceiveFrame(data, width, height, timest);
  }

  public BSimple getFrameTag()
  {
    // Every frame returns the same empty-string default tag.
    return BString.DEFAULT;
  }

  private void initDefaults()
  {
    deviceId = -1;
    width = 0;
    height = 0;

  }
  public VideoNetReceiveFrame(byte [] data, int width, int height, long timest)
  {
    initDefaults();

    this.data = data;
    this.width = width;
    this.height = height;
    this.timest = timest;
  }

  public VideoNetReceiveFrame()
  {
    initDefaults();
  }

  //////////////////////////////////////////////////////
  // Attributes
  //////////////////////////////////////////////////////
  public byte[] data;
  public int deviceId;
  public int width;
  public int height;
  public long timest;
}
