/*
 * Steps camera discovery through RapidEye server groups 0 to 10, with one params object per group.
 * The framework takes first and last from getFirst and getLast, steps with getNext, and compares
 * its progress with isAfter. Every step creates a fresh instance through the int constructor. Each
 * instance names BRapidEyeCameraDiscoverRequest as the request to send and
 * BRapidEyeCameraDiscoveryLeaf as the type of the results.
 */
package com.tridium.rapidEye.discover;

import com.tridium.ddf.DdfFacets;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfDiscoverParams;
import com.tridium.ddf.identify.BIDdfDiscoverParams;
import com.tridium.rapidEye.comm.req.BRapidEyeCameraDiscoverRequest;

import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeCameraDiscoveryParams is used to discover cameras on the RapidEye server
 */
public class BRapidEyeCameraDiscoveryParams extends BDdfDiscoverParams
{
  /** Minimum group */
  public static final int MIN_GROUP_ID = 0;
  
  /** Maximum group */
  public static final int MAX_GROUP_ID = 10;

  public int getGroupNumber() { return getInt(groupNumber); }

  /**
   * Stores any int. The 0 to 10 limits exist only as min and max facets on the property, so this
   * setter does not enforce them.
   */
  public void setGroupNumber(int v) { setInt(groupNumber, v, null); }
  
  /**
   * This identifies the Group on the RapidEye Server to use when
   * discovering the cameras in a group.
   */
  public static final Property groupNumber = 
    newProperty(0, MIN_GROUP_ID, 
        DdfFacets.combine(IDdfFacetConst.MGR_INCLUDE, 
                          BFacets.make("min", BInteger.make(MIN_GROUP_ID)), 
                          BFacets.make("max", BInteger.make(MAX_GROUP_ID))));

  ////////////////////////////////////////////////////////////////
  // Overrides
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  @Override
  public BIDdfDiscoverParams getFirst()
  {
    return new BRapidEyeCameraDiscoveryParams(MIN_GROUP_ID);
  }

  @Override
  public BIDdfDiscoverParams getLast()
  {
    return new BRapidEyeCameraDiscoveryParams(MAX_GROUP_ID);
  }

  /**
   * Returns the following group, clamped to the top of the range.
   */
  @Override
  public BIDdfDiscoverParams getNext()
  {
    int next = getGroupNumber() + 1;
    
    // The clamp keeps stepping inside the range: group 9 gives 10, and group 10 gives 10 again
    // rather than 11.
    if (next > MAX_GROUP_ID)
      next = MAX_GROUP_ID;
    
    return new BRapidEyeCameraDiscoveryParams(next);
  }

  @Override
  public boolean isAfter(BIDdfDiscoverParams lastParsedParams)
  {
    // Compares group numbers only, so 3 is after 2 but 2 is not after 2. The argument must be a
    // BRapidEyeCameraDiscoveryParams, or the cast throws ClassCastException.
    return getGroupNumber() > ((BRapidEyeCameraDiscoveryParams)lastParsedParams).getGroupNumber();
  }

  @Override
  public Type getDiscoverRequestType()
  {
    return BRapidEyeCameraDiscoverRequest.TYPE;
  }

  @Override
  public Type getDiscoveryLeafType()
  {
    return BRapidEyeCameraDiscoveryLeaf.TYPE;
  }

  ////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////
  
  public BRapidEyeCameraDiscoveryParams()
  {
  }

  /**
   * Used by getFirst, getLast and getNext to build the params for a given group. The no-argument
   * constructor leaves the property default of MIN_GROUP_ID.
   */
  public BRapidEyeCameraDiscoveryParams(int group)
  {
    setGroupNumber(group);
  }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public static final Type TYPE = Sys.loadType(BRapidEyeCameraDiscoveryParams.class);

}
