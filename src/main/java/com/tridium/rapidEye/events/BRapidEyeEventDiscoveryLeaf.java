package com.tridium.rapidEye.events;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.discover.BDdfPointDiscoveryLeaf;
import com.tridium.ddf.discover.BIDdfDiscoveryLeaf;
import com.tridium.rapidEye.identify.BRapidEyeEventId;

import javax.baja.control.BBooleanPoint;
import javax.baja.naming.SlotPath;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeEventDiscoveryLeaf extends {@link com.tridium.ddf.discover.BDdfPointDiscoveryLeaf}.
 * It represents a discovered Event point on a RapidEye camera
 */
public class BRapidEyeEventDiscoveryLeaf extends BDdfPointDiscoveryLeaf implements BIDdfDiscoveryLeaf
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.rapidEye.events.BRapidEyeEventDiscoveryLeaf(3948564165)1.0$ @*/

  ////////////////////////////////////////////////////////////////
  // Property "pointId"
  ////////////////////////////////////////////////////////////////

  /*
  @ com.tridium.rapidEye.events.BRapidEyeEventDiscoveryLeaf.pointId
  */
  /**
   * Slot for the <code>pointId</code> property.
   * This is the point Id
   */
  public static final Property pointId = newProperty(0, new BRapidEyeEventId(), IDdfFacetConst.MGR_INCLUDE);
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BRapidEyeEventDiscoveryLeaf.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  public TypeInfo[] getValidDatabaseTypes() { return VALID_DB_TYPES; }

  /**
   * Overridden for custom discovery names.
   */
  public String getDiscoveryName()
  {
    // The cast assumes pointId holds a BRapidEyeEventId, as its default does. Another id type
    // throws ClassCastException.
    String discoveryName = ((BRapidEyeEventId)getPointId()).getDiscoveryName();
    
    // Escaped so the name is valid as a slot name when the point is added.
    return SlotPath.escape(discoveryName);
  }
  
  // Discovered events may only be added as boolean points
  public static final TypeInfo[] VALID_DB_TYPES = { BBooleanPoint.TYPE.getTypeInfo() };
  
  public BRapidEyeEventDiscoveryLeaf()
  {
    // Each new leaf starts with fresh event discover params as its read parameters.
    setReadParameters(new BRapidEyeEventDiscoverParams());
  }
}
