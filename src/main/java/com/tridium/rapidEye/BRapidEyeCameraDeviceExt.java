package com.tridium.rapidEye;

import com.tridium.ddf.discover.BDdfDiscoveryPreferences;
import com.tridium.ddfVideo.camera.BDdfCameraDeviceExt;
import com.tridium.rapidEye.discover.BRapidEyeCameraDiscoveryPreferences;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Device extension that holds RapidEye cameras. BRapidEyeCamera accepts no other parent type, so
 * cameras must be placed here. Its discoveryPreferences slot defaults to
 * BRapidEyeCameraDiscoveryPreferences, while the getter and setter are typed to the general DDF
 * preferences class, so any BDdfDiscoveryPreferences can be stored.
 */
public class BRapidEyeCameraDeviceExt
    extends BDdfCameraDeviceExt
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "discoveryPreferences"

  /**
   * Slot for the <code>discoveryPreferences</code> property.
   * The discovery prefs for the device
   * @see com.tridium.rapidEye.discover.BRapidEyeCameraDiscoveryPreferences
   * @see com.tridium.rapidEye.BRapidEyeCameraDeviceExt#getDiscoveryPreferences
   * @see com.tridium.rapidEye.BRapidEyeCameraDeviceExt#setDiscoveryPreferences
   */
  public static final Property discoveryPreferences = newProperty(Flags.HIDDEN, new BRapidEyeCameraDiscoveryPreferences(), null);

  /**
   * Get the <code>discoveryPreferences</code> property.
   * The discovery prefs for the device
   * @see com.tridium.rapidEye.BRapidEyeCameraDeviceExt#discoveryPreferences
   * @see com.tridium.rapidEye.discover.BRapidEyeCameraDiscoveryPreferences
   */
  public BDdfDiscoveryPreferences getDiscoveryPreferences() { return (BDdfDiscoveryPreferences)get(discoveryPreferences); }

  /**
   * Set the <code>discoveryPreferences</code> property.
   * The discovery prefs for the device
   * @see com.tridium.rapidEye.BRapidEyeCameraDeviceExt#discoveryPreferences
   * @see com.tridium.rapidEye.discover.BRapidEyeCameraDiscoveryPreferences
   */
  public void setDiscoveryPreferences(BDdfDiscoveryPreferences v) { set(discoveryPreferences, v, null); }

  //endregion Property "discoveryPreferences"

  //region Type

  /**
   * Return the Type for this object.
   * @see #TYPE
   */
  public Type getType() { return TYPE; }

  /** Static Type instance for BRapidEyeCameraDeviceExt. */
  public static final Type TYPE = Sys.loadType(BRapidEyeCameraDeviceExt.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
/*+ This COMMENT is a marker for Baja Tools to    --------- +*/
/*+ locate the end of the Auto Generated Code.  ------------ +*/
/*+ Do NOT delete this comment.                                                                              -+*/

}
