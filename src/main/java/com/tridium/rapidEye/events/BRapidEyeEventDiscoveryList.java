/*
 * A plain folder type that holds discovered event entries. Its only behavior is reporting its own
 * Type.
 */
package com.tridium.rapidEye.events;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * BRapidEyeEventDiscoveryList is the live list of discovered child objects
 * 
 */
public class BRapidEyeEventDiscoveryList extends BFolder
{
  ////////////////////////////////////////////////////////////////
  //Type
  ////////////////////////////////////////////////////////////////
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Loaded once for the class and returned by getType, so every instance reports this type.
   */
  public static final Type TYPE = Sys.loadType(BRapidEyeEventDiscoveryList.class);
}
