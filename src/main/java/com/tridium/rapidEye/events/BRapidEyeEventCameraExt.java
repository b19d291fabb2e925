package com.tridium.rapidEye.events;

import com.tridium.ddfVideo.event.BDdfVideoEventDeviceExt;
import com.tridium.rapidEye.BRapidEyeCamera;

import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * BRapidEyeEventCameraExt extends {@link com.tridium.ddfVideo.event.BDdfVideoEventDeviceExt}.
 * It is a device extension for the Event points discovered on a RapidEye camera.
 */
public class BRapidEyeEventCameraExt extends BDdfVideoEventDeviceExt
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.rapidEye.events.BRapidEyeEventCameraExt(3408710237)1.0$ @*/

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
    
  /*
  @ com.tridium.rapidEye.events.BRapidEyeEventCameraExt.discoveryPreferences
  */
/**
   * Slot for the <code>discoveryPreferences</code> property.
   * 
   */
  public static final Property discoveryPreferences = newProperty(Flags.HIDDEN, new BRapidEyeEventDiscoveryPreferences(), null);
    
  /*
  @ com.tridium.rapidEye.events.BRapidEyeEventCameraExt.discoveryFolder
  */
/**
   * Slot for the <code>discoveryFolder</code> property.
   * 
   */
  public static final Property discoveryFolder = newProperty(Flags.HIDDEN, new BRapidEyeEventDiscoveryList(), null);
  
	/**
	 * Get the <code>discoveryFolder</code> property.
	 * 
	 */
  public BFolder getDiscoveryFolder() { return (BFolder)get(discoveryFolder); }
    
  /**
   * Set the <code>discoveryFolder</code> property.
   * 
   */
  public void setDiscoveryFolder(BFolder v) { set(discoveryFolder, v, null); }
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BRapidEyeEventCameraExt.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  public Type getDeviceType() 
  { 
    // Ties this extension to RapidEye cameras. BRapidEyeEventProxyExt names this class as its
    // device ext, so the two types must stay paired.
    return BRapidEyeCamera.TYPE; 
  }
  
  public Type getPointFolderType()
  {
    // Event points under this extension are grouped in BRapidEyeEventFolder instances.
    return BRapidEyeEventFolder.TYPE; 
  }

  public Type getProxyExtType()
  {
    // The proxy ext type used for event points. Its getDeviceExtType returns this class, which
    // keeps the pairing consistent.
    return BRapidEyeEventProxyExt.TYPE; 
  }
  
  public BIcon getIcon()
  {
    // One icon is shared by every instance and built once when the class loads.
    return icon;
  }

  private final static BIcon icon = BIcon.make("module://videoDriver/icons/eventsExt.png");
}
