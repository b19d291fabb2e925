package com.tridium.rapidEye.events;

import com.tridium.ddfVideo.event.BDdfVideoEventFolder;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeEventFolder is a management object that is placed in a device.
 * It is used for grouping event points within a device.
 * 
 */
public class BRapidEyeEventFolder extends BDdfVideoEventFolder
{
  public Type getType() { return TYPE; }
  
  /**
   * A distinct type is needed so that BRapidEyeEventCameraExt.getPointFolderType can name it.
   */
  public static final Type TYPE = Sys.loadType(BRapidEyeEventFolder.class);
}
