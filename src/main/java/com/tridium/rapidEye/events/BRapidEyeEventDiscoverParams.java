/*
 * Describes event discovery as a single browse with no range to walk. getFirst and getLast both
 * return fresh default params, getNext returns null, isAfter is always false and countTo reports
 * 0. Both request type lookups name BRapidEyeEventDiscoverRequest, and results come back as
 * BRapidEyeEventDiscoveryLeaf objects. The pointId property defaults to a new BRapidEyeEventId.
 */
package com.tridium.rapidEye.events;

import com.tridium.ddf.identify.BDdfDiscoverParams;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BIDdfDiscoverParams;
import com.tridium.rapidEye.comm.req.events.BRapidEyeEventDiscoverRequest;
import com.tridium.rapidEye.identify.BRapidEyeEventId;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeEventDiscoverParams is used to browse events for the RapidEye driver.
 * 
 */
public class BRapidEyeEventDiscoverParams extends BDdfDiscoverParams
{
  /**
   * pointId
   * Identifies the camera event
   */
  public BDdfIdParams getPointId() { return (BDdfIdParams)get(pointId); }
  
  public void setPointId(BDdfIdParams v) { set(pointId, v, null); }
  
  /**
   * Point Id
   */
  public static final Property pointId = 
    newProperty(0, new BRapidEyeEventId(), null);
  
  /**
   * @return The {@link Type} of this object.
   */
  public Type getType() { return TYPE; }
  
  @Override
  public int countTo(BIDdfDiscoverParams other)
  {
    // Always 0, whatever other is passed, because there are no steps between two event params.
    return 0;
  }

  @Override
  public Type getDiscoverRequestType()
  {
    return BRapidEyeEventDiscoverRequest.TYPE;
  }

  @Override
  public Type[] getDiscoverRequestTypes()
  {
    // A one-element array holding the same type that getDiscoverRequestType returns, so both
    // lookups agree.
    return new Type[] { BRapidEyeEventDiscoverRequest.TYPE };
  }

  @Override
  public Type getDiscoveryLeafType()
  {
    return BRapidEyeEventDiscoveryLeaf.TYPE;
  }

  @Override
  public BIDdfDiscoverParams getFirst()
  {
    // getFirst and getLast each build a new default instance, so the first and last params
    // describe the same thing.
    return new BRapidEyeEventDiscoverParams();
  }

  @Override
  public BIDdfDiscoverParams getLast()
  {
    return new BRapidEyeEventDiscoverParams();
  }

  @Override
  public BIDdfDiscoverParams getNext()
  {
    // null means no params follow the first one.
    return null;
  }

  @Override
  public boolean isAfter(BIDdfDiscoverParams lastParsedParams)
  {
    // Never reports being past the last parsed params, whatever is passed in.
    return false;
  }

  ////////////////////////////////////////////////////////////////
  //Type
  ////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BRapidEyeEventDiscoverParams.class);

  
}
