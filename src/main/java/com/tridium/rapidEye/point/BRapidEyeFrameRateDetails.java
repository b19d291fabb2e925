/*
 * A Baja struct holding three integer frame-rate settings, named low, med and high, with defaults
 * 150, 300 and 600; each getter and setter reads or writes its slot through the struct's property
 * table.
 */
package com.tridium.rapidEye.point;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeFrameRateDetails
  extends BStruct
{
  public int getLow() { return getInt(low); }
  public void setLow(int v) { setInt(low, v, null); }
  /**
   * Flags 0 leaves the slot visible and writable, and no facets are attached, so any int is
   * accepted.
   */
  public static final Property low =
    newProperty(0, 150, null);
  public int getMed() { return getInt(med); }
  public void setMed(int v) { setInt(med, v, null); }
  public static final Property med =
    newProperty(0, 300, null);
  public int getHigh() { return getInt(high); }
  public void setHigh(int v) { setInt(high, v, null); }
  public static final Property high =
    newProperty(0, 600, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeFrameRateDetails.class);
}
