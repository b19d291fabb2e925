/*
 * A Baja struct carrying a width and height pair, defaulting to 1280 by 720, with a factory that
 * builds a fresh instance from given dimensions.
 */
package com.tridium.rapidEye.point;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeResolutionDetails
  extends BStruct
{
  public int getWidth() { return getInt(width); }
  public void setWidth(int v) { setInt(width, v, null); }
  public static final Property width =
    newProperty(0, 1280, null);
  public int getHeight() { return getInt(height); }
  public void setHeight(int v) { setInt(height, v, null); }
  public static final Property height =
    newProperty(0, 720, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeResolutionDetails.class);

  /**
   * Builds a new struct and overwrites both defaults; no size is rejected, so makeDetails(640,
   * 480) gives width 640 and height 480, and makeDetails(0, 0) is accepted too.
   */
  public static BRapidEyeResolutionDetails makeDetails(int width, int height)
  {
    BRapidEyeResolutionDetails d = new BRapidEyeResolutionDetails();
    d.setHeight(height);
    d.setWidth(width);
    return d;
  }
}
