/* Stand-in for the host framework's DDF marker of a component that owns or reaches a communicator. */
package com.tridium.ddf.comm;

import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfCommunicating
  extends BInterface
{
  public BDdfCommunicator getDdfCommunicator();

  public static final Type TYPE = Sys.loadType(BIDdfCommunicating.class);
}
