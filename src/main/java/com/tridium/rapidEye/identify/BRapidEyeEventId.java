package com.tridium.rapidEye.identify;

import com.tridium.ddf.DdfFacets;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BIDdfDiscoverParams;
import com.tridium.rapidEye.comm.req.events.BRapidEyeEventDiscoverRequest;
import com.tridium.rapidEye.events.BRapidEyeEventDiscoveryLeaf;
import com.tridium.rapidEye.events.BRapidEyeEventTypesEnum;

import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeEventId identifies a RapidEye camera event.
 *
 */

public class BRapidEyeEventId
  extends BDdfIdParams
  implements BIDdfDiscoverParams
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  
////////////////////////////////////////////////////////////////
// Attribute "eventId"
////////////////////////////////////////////////////////////////
  
  /** Slot for the _eventId_ property. */
  public static final Property eventId = newProperty(0, 0,  
    DdfFacets.combine(IDdfFacetConst.MGR_INCLUDE,
                      BFacets.make(BFacets.MIN, BInteger.make(0)),
                      BFacets.make(BFacets.MAX, BInteger.make(999))));

  
  /** Get the _eventId_ property. */
  public int getEventId() { return getInt(eventId); }
  
  /** Set the _eventId_ property. */
  public void setEventId(int v) { setInt(eventId, v, null); }
  
////////////////////////////////////////////////////////////////
// Attribute "eventType"
////////////////////////////////////////////////////////////////
  
  /** Slot for the _eventType_ property. */
  public static final Property eventType = newProperty(0, BRapidEyeEventTypesEnum.motionDetected,  IDdfFacetConst.MGR_INCLUDE);
  
  /** Get the _eventType_ property. */
  public BRapidEyeEventTypesEnum getEventType() { return (BRapidEyeEventTypesEnum)get(eventType); }
  
  /** Set the _eventType_ property. */
  public void setEventType(BRapidEyeEventTypesEnum v) { set(eventType, v, null); }
  
////////////////////////////////////////////////////////////////
// Attribute "label"
////////////////////////////////////////////////////////////////
  
  /** Slot for the _label_ property. */
  public static final Property label = newProperty(0, "",  IDdfFacetConst.MGR_INCLUDE);
  
  /** Get the _label_ property. */
  public String getLabel() { return getString(label); }
  
  /** Set the _label_ property. */
  public void setLabel(String v) { setString(label, v, null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeEventId.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

 public BRapidEyeEventId() 
 { 
 }

  /**
   * No ping request is used for events.
   */
  public Type getPingRequestType()
  {
    return null;
  }

//////////////////////////////////////////////////////////////////////////
// BIDdfDiscoverParams
//////////////////////////////////////////////////////////////////////////

  /**
   * @return one
   */
  public int countTo(BIDdfDiscoverParams other) { return 1; }

  public Type getDiscoverRequestType()
  {
    return BRapidEyeEventDiscoverRequest.TYPE;
  }

  /**
   * This array holds the same single type that getDiscoverRequestType returns, so the two must
   * change together.
   */
  public Type[] getDiscoverRequestTypes()
  {
    return new Type[] { BRapidEyeEventDiscoverRequest.TYPE };
  }

  /**
   * Discovery results for events use the BRapidEyeEventDiscoveryLeaf type.
   */
  public Type getDiscoveryLeafType() { return BRapidEyeEventDiscoveryLeaf.TYPE; }

  /**
   * As with cameras, discovery runs one step: getNext always returns DISCOVERY_STOP, and isAfter
   * checks identity, so only that instance ends the run.
   */
  public BIDdfDiscoverParams getFirst() { return DISCOVERY_START; }
  public BIDdfDiscoverParams getLast() { return DISCOVERY_STOP; }
  public BIDdfDiscoverParams getNext() { return DISCOVERY_STOP; }
  
  /**
   * @return True if this is DISCOVERY_STOP.
   */
  public boolean isAfter(BIDdfDiscoverParams o) { return this == DISCOVERY_STOP; }


  /**
   * Get discovery name. Returns the string form of the event type.
   */
  public String getDiscoveryName()
  {
    // The name comes from eventType alone, so events of the same type share a name whatever their
    // eventId. A new id has motionDetected as its default type.
    return getEventType().toString();
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static BRapidEyeEventId DISCOVERY_START = new BRapidEyeEventId();
  public static BRapidEyeEventId DISCOVERY_STOP = new BRapidEyeEventId();

  static {
    // The sentinels -2 and -1 sit below the 0 minimum of eventId, apart from real ids 0 to 999.
    // Both fields are public and not final, so reassigning either changes where discovery starts
    // or stops.
    DISCOVERY_START.setEventId(-2);
    DISCOVERY_STOP.setEventId(-1);
  }

}
