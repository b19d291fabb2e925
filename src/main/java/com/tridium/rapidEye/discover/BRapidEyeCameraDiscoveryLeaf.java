/*
 * Represents one camera found during camera discovery, and uses the camera id fields inherited
 * from BRapidEyeCameraId as its identity. The discovery framework reads the leaf's label from the
 * discoveryName property and calls isExisting to compare it with ids already in the station by
 * camera number. getDiscoveryIcon supplies the video driver's camera image. Pinging is off because
 * no ping request type is returned.
 */
package com.tridium.rapidEye.discover;

import com.tridium.ddf.discover.BIDdfDiscoveryIcon;
import com.tridium.ddf.discover.BIDdfDiscoveryLeaf;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;

import javax.baja.gx.BImage;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeCameraDiscoveryLeaf defines a discovered RapidEye camera object.
 */
public class BRapidEyeCameraDiscoveryLeaf extends BRapidEyeCameraId implements BIDdfDiscoveryIcon, BIDdfDiscoveryLeaf
{
  /**
   * Reads the discoveryName property, which defaults to "RapidEyeCamera" until setDiscoveryName
   * stores another value.
   */
  @Override
  public String getDiscoveryName()
  {
    return getString(discoveryName);
  }
  
  public void setDiscoveryName(String name)
  {
    // The null context means the change is stored with no caller context attached.
    setString(discoveryName, name, null);
  }
  
  ////////////////////////////////////////////////////////////////
  // Overrides
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  /**
   * Decides whether this discovered camera is already represented by an existing id.
   */
  @Override
  public boolean isExisting(BDdfIdParams id, Context cx)
  {
    // Only camera ids are compared here. Any other id type is left to the parent's rule.
    if (id instanceof BRapidEyeCameraId)
    {
      int cameraId = ((BRapidEyeCameraId)id).getCameraId();
      // Only the camera number is compared, so a leaf for camera 5 matches an id for camera 5 and
      // does not match one for camera 6.
      return getCameraId() == cameraId;
    }
    
    return super.isExisting(id, cx);
  }

  /**
   * Return null to disable pings on camera leaves
   */
  @Override
  public Type getPingRequestType()
  {
    return null;
  }

  @Override
  public BImage getDiscoveryIcon()
  {
    // Builds a new BImage from the static camera icon on each call.
    return BImage.make(DISCOVERY_CAMERA_ICON);
  }

  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////

  /**
   * The name of the discovered leaf.
   * This does not have to be unique (though it is probably best if it is).
   */
  public static final Property discoveryName = newProperty(0, "RapidEyeCamera", null);

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public static final Type TYPE = Sys.loadType(BRapidEyeCameraDiscoveryLeaf.class);

////////////////////////////////////////////////////////////////
// Static Fields
////////////////////////////////////////////////////////////////

  public static final BIcon DISCOVERY_CAMERA_ICON = BIcon.make("module://videoDriver/icons/camera.png");
}
