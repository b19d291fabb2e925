/*
 * Extends the inherited video source preferences with one interframe timeout property that
 * defaults to ten minutes, read and written through typed accessors on its property slot.
 */
package com.tridium.rapidEye.comm;

import com.tridium.ddfVideo.camera.BDdfVideoSourcePreferences;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@SuppressWarnings("unchecked")
public class BRapidEyeVideoPreferences extends BDdfVideoSourcePreferences
{

  ////////////////////////////////////////////////////////////////
  // Field accessors
  ////////////////////////////////////////////////////////////////

public static final Property interframeTimeout = newProperty(0, BRelTime.makeMinutes( 10 ), null);

/**
 * Casts the slot value back to BRelTime; unless it has been set, the value is the ten-minute
 * default.
 */
public BRelTime getInterframeTimeout() { return (BRelTime)get(interframeTimeout); }
public void setInterframeTimeout(BRelTime v) { set(interframeTimeout, v, null); }


public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BRapidEyeVideoPreferences.class);

}
