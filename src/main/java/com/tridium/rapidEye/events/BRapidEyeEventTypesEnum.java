/*
 * Fixed set of six camera event kinds, each a singleton built from an ordinal 0 to 5 and exposed
 * both as an int constant and as a BFrozenEnum instance. The make factories map an ordinal or a
 * tag back to one of those instances through the shared enum range.
 */
package com.tridium.rapidEye.events;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeEventTypesEnum defines camera events that are identifiable by the RapidEye driver.
 *
 */
public final class BRapidEyeEventTypesEnum
  extends BFrozenEnum
{
  /**
   * Ordinals run without gaps from 0 to 5, and each one is passed to the constructor below, so a
   * new event kind needs both an int and a matching instance.
   */
  public static final int CAMERA_FAIL             = 0;
  public static final int MOTION_DETECTED         = 1;
  public static final int VIDEO_RECORDING_BOOST   = 2;
  public static final int C_TDBLIND               = 3;
  public static final int C_TDBLUR                = 4;
  public static final int C_TDCHANGED             = 5;

  public static final BRapidEyeEventTypesEnum cameraFail           = new BRapidEyeEventTypesEnum(CAMERA_FAIL);
  public static final BRapidEyeEventTypesEnum motionDetected       = new BRapidEyeEventTypesEnum(MOTION_DETECTED);
  public static final BRapidEyeEventTypesEnum videoRecordingBoost  = new BRapidEyeEventTypesEnum(VIDEO_RECORDING_BOOST);
  public static final BRapidEyeEventTypesEnum cTDBlind             = new BRapidEyeEventTypesEnum(C_TDBLIND);
  public static final BRapidEyeEventTypesEnum cTDBlur              = new BRapidEyeEventTypesEnum(C_TDBLUR);
  public static final BRapidEyeEventTypesEnum cTDChanged           = new BRapidEyeEventTypesEnum(C_TDCHANGED);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeEventTypesEnum.class);

  
////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////

  public static final BRapidEyeEventTypesEnum make(int ordinal)
  {
    // Every instance shares the same range of all six values, so cameraFail serves only as the
    // handle to it; for example, make(1) returns motionDetected.
    return (BRapidEyeEventTypesEnum)cameraFail.getRange().get(ordinal, false);
  }
  
  public static final BRapidEyeEventTypesEnum make(String tag)
  {
    // Looks up by the tag registered in that range rather than by ordinal.
    return (BRapidEyeEventTypesEnum)cameraFail.getRange().get(tag);
  }  
  
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

  private BRapidEyeEventTypesEnum(int ordinal)
  {
    // Private, so no values beyond the six constants can be created outside this class.
    super(ordinal);
  }

} // BRapidEyeEventTypesEnum
