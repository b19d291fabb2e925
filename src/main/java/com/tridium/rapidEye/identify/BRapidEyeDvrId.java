package com.tridium.rapidEye.identify;

import com.tridium.ddf.DdfFacets;
import com.tridium.ddfVideo.identify.BDdfDvrId;
import com.tridium.rapidEye.comm.req.BRapidEyeDvrPingRequest;

import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeDvrId identifies a RapidEye DVR device.
 *
 */

public class BRapidEyeDvrId
  extends BDdfDvrId
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Attribute "dvrId"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the _dvr_ id of the RapidEye device.
   */
  public static final Property dvrId = newProperty(Flags.READONLY, 0, 
      DdfFacets.combine(BFacets.make(BFacets.MIN, BInteger.make(0)),
                        BFacets.make(BFacets.MAX, BInteger.make(99))));

  /**
   * Get the _dvr_ id of the RapidEye device.
   * @see com.tridium.rapidEye.identify.BRapidEyeDvrId#dvrId
   */
  public int getDvrId() { return getInt(dvrId); }

  /**
   * Set the _dvr_ id of the RapidEye device.
   * @see com.tridium.rapidEye.identify.BRapidEyeDvrId#dvrId
   */
  public void setDvrId(int v) { setInt(dvrId, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeDvrId.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

  /**
   * Return the ping request type.
   */
  public Type getPingRequestType()
  {
    // Only the DVR id supplies a ping request. Camera and event ids return null and are not pinged
    // on their own. dvrId is declared from 0 to 99 with default 0.
    return BRapidEyeDvrPingRequest.TYPE;
  }

}
