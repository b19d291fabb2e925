package com.tridium.rapidEye.identify;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyePointId identifies a RapidEye Point on a RapidEye Camera.
 *
 */

public class BRapidEyePointId
  extends BDdfIdParams
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Attribute "offset"
////////////////////////////////////////////////////////////////
  
  /** Slot for the _offset_ property.
   *  Offset in the rapid Eye data structure
   */
  public static final Property offset = newProperty(0, 0,  IDdfFacetConst.MGR_INCLUDE);
  
  /** Get the _offset_ property.
   *  Offset in the rapid Eye data structure
   *  @see com.tridium.rapidEye.identify.BRapidEyePointId#offset
   */
  public int getOffset() { return getInt(offset); }
  
  /** Set the _offset_ property.
   *  Offset in the rapid Eye data structure
   *  @see com.tridium.rapidEye.identify.BRapidEyePointId#offset
   */
  public void setOffset(int v) { setInt(offset, v, null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * offset is the point's only identifying value. Unlike the camera, DVR and event ids, it carries
   * no MIN or MAX facet, so any int can be stored, including a negative one. Its default is 0.
   */
  public static final Type TYPE = Sys.loadType(BRapidEyePointId.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

}
