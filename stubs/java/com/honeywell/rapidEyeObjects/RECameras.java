/* Stand-in for the DVR protocol library's camera list, written from this project's callers. */
package com.honeywell.rapidEyeObjects;

import java.util.Vector;

/** The image sizes the DVR offers (in its order) and its camera streams. */
public class RECameras
{
  public Vector<REImageSize> image_size_list = new Vector<>();
  public Vector<REStreamInfo> stream_list = new Vector<>();

  public static class REImageSize
  {
    public REImageSize(int width, int height)
    {
      this.width = width;
      this.height = height;
    }

    public int width;
    public int height;
  }

  public static class REStreamInfo
  {
    public REStreamInfo(int id, String name, int ptz_port)
    {
      this.id = id;
      this.name = name;
      this.ptz_port = ptz_port;
    }

    public int id;
    public String name;
    public int ptz_port;
  }
}
