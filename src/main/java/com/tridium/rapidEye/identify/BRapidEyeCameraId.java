/*
 * Identifies one camera input on a DVR by a camera id and an optional hardware id, and also acts
 * as the discovery parameter for cameras. Discovery is a single step: getFirst hands out
 * DISCOVERY_START, getNext from any instance returns DISCOVERY_STOP, and isAfter is true only on
 * DISCOVERY_STOP. The request type is BRapidEyeCameraDiscoverRequest, the leaf type is
 * BRapidEyeCameraDiscoveryLeaf, and BRapidEyeCamera is the only matching database type.
 */
package com.tridium.rapidEye.identify;

import com.tridium.ddf.DdfFacets;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BIDdfDiscoverParams;
import com.tridium.ddfVideo.identify.BDdfVideoDeviceId;
import com.tridium.rapidEye.BRapidEyeCamera;
import com.tridium.rapidEye.comm.req.BRapidEyeCameraDiscoverRequest;
import com.tridium.rapidEye.discover.BRapidEyeCameraDiscoveryLeaf;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeCameraId identifies a camera input on a DVR.
 *
 */
public class BRapidEyeCameraId
  extends BDdfVideoDeviceId
  implements BIDdfDiscoverParams
{
  /**
   * Defaults to 0, with MIN and MAX facets of 0 and 99 combined with MGR_INCLUDE; the discovery
   * sentinels below set -2 and -1, below that MIN.
   */
  public static final Property cameraId = newProperty(
      0, 0, DdfFacets.combine(IDdfFacetConst.MGR_INCLUDE,
          BFacets.make(BFacets.MIN, BInteger.make(0)),
          BFacets.make(BFacets.MAX, BInteger.make(99))));

  /**
   * Retrieves the camera identifier.
   */
  public int getCameraId() { return getInt(cameraId); }

  /**
   * Sets the camera identifier.
   */
  public void setCameraId(int value) { setInt(cameraId, value, null); }

  /**
   * The hardware camera id number, -1 when unknown.
   */
  public static final Property cameraHardwareId = newProperty(
    0, -1, DdfFacets.combine(BFacets.make(BFacets.MIN, BInteger.make(-1)),
                                  BFacets.make(BFacets.MAX, BInteger.make(99))));

  /**
   * Return the hardware camera id number.
   */
  public int getCameraHardwareId()
  {
    return getInt(cameraHardwareId);
  }

  /**
   * Set the hardware camera id number.
   */
  public void setCameraHardwareId(int val)
  {
    this.setInt(cameraHardwareId, val, null);
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeCameraId.class);

  /**
   * No ping request is used for cameras.
   */
  public Type getPingRequestType()
  {
    return null;
  }

//////////////////////////////////////////////////////////////////////////
// BIDdfDiscoverParams
//////////////////////////////////////////////////////////////////////////

  /**
   *   @return one
   */
  public int countTo(BIDdfDiscoverParams other) { return 1; }

  /**
   * The one request type for the single discovery step; getDiscoverRequestTypes wraps the same
   * type in a one-element array.
   */
  public Type getDiscoverRequestType()
  {
    return BRapidEyeCameraDiscoverRequest.TYPE;
  }

  public Type[] getDiscoverRequestTypes()
  {
    return new Type[] { BRapidEyeCameraDiscoverRequest.TYPE };
  }

  public Type getDiscoveryLeafType() { return BRapidEyeCameraDiscoveryLeaf.TYPE; }

  /**
   * These return the same two shared objects whatever the receiver is, so the walk is
   * DISCOVERY_START then DISCOVERY_STOP, and countTo reports it as 1.
   */
  public BIDdfDiscoverParams getFirst() { return DISCOVERY_START; }
  public BIDdfDiscoverParams getLast() { return DISCOVERY_STOP; }
  public BIDdfDiscoverParams getNext() { return DISCOVERY_STOP; }

  /**
   * @return True if this is DISCOVERY_STOP.
   */
  public boolean isAfter(BIDdfDiscoverParams o) { return this == DISCOVERY_STOP; }


  /**
   * Get discovery name. Returns the string "RapidEyeCamera".
   */
  public String getDiscoveryName()
  {
    // A fixed name that does not depend on either camera id.
    return "RapidEyeCamera";
  }

//////////////////////////////////////////////////////////////////////////
//BIDdfDiscoverParams
//////////////////////////////////////////////////////////////////////////

  public TypeInfo[] getValidDatabaseTypes()
  {
    return new TypeInfo[] { BRapidEyeCamera.TYPE.getTypeInfo() };
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static BRapidEyeCameraId DISCOVERY_START = new BRapidEyeCameraId();
  /**
   * isAfter compares by reference, so these fields must keep the same objects. They follow the
   * properties and TYPE because static fields initialize in textual order; declaring them earlier
   * would build instances before cameraId and TYPE are set.
   */
  public static BRapidEyeCameraId DISCOVERY_STOP = new BRapidEyeCameraId();

  static {
    // The ids -2 and -1 keep the sentinels apart from real cameras numbered 0 to 99.
    DISCOVERY_START.setCameraId(-2);
    DISCOVERY_STOP.setCameraId(-1);
  }
}
