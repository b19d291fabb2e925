/*
 * Declares a marker interface type for DDF command requests, adding no methods.
 */
package com.tridium.rapidEye.comm.req;

import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIRapidEyeCommand
  extends BIDdfRequest
{
  public static final Type TYPE = Sys.loadType(BIRapidEyeCommand.class);
}
