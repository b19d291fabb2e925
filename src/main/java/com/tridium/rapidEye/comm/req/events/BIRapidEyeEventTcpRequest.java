package com.tridium.rapidEye.comm.req.events;

import com.tridium.rapidEye.comm.req.BIRapidEyeBasicTcpRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Marks TCP requests sent over the event connection; it adds no methods of its own.
 */
public interface BIRapidEyeEventTcpRequest
    extends BIRapidEyeBasicTcpRequest
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
  public static final Type TYPE = Sys.loadType(BIRapidEyeEventTcpRequest.class);
 
}
