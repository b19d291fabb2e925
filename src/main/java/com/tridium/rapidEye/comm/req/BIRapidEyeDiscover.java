/*
 * Declares an interface for DDF discovery requests that report a mode number and a flag saying
 * whether discovery has happened.
 */
package com.tridium.rapidEye.comm.req;

import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIRapidEyeDiscover
  extends BIDdfRequest
{
  public static final Type TYPE = Sys.loadType(BIRapidEyeDiscover.class);
  public int getMode();
  public boolean getIsDiscovered();
}
