package com.tridium.rapidEye;

import com.tridium.ddfVideo.BDdfVideoDeviceFolder;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Device folder for this driver. It adds no slots or behavior beyond its own registered Type.
 */
public class BRapidEyeDeviceFolder
    extends BDdfVideoDeviceFolder
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Return the Type for this object.
   * @see #TYPE
   */
  public Type getType() { return TYPE; }

  /** Static Type instance for BRapidEyeDeviceFolder. */
  public static final Type TYPE = Sys.loadType(BRapidEyeDeviceFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
/*+ This COMMENT is a marker for Baja Tools to    --------- +*/
/*+ locate the end of the Auto Generated Code.  ------------ +*/
/*+ Do NOT delete this comment.                                                                              -+*/

}
