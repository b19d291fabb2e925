/*
 * Declares a marker interface type for DDF requests used within a session, with no added methods.
 */
package com.tridium.rapidEye.comm.req;

import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIRapidEyeSessionRequest
  extends BIDdfRequest
{
  public static final Type TYPE = Sys.loadType(BIRapidEyeSessionRequest.class);
}
