/*
 * Extends the basic TCP request contract and redeclares its communicator setter, so implementers
 * still see the same three methods and nothing new.
 */
package com.tridium.rapidEye.comm.req;

import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIRapidEyeTcpRequest
  extends BIRapidEyeBasicTcpRequest
{
  public static final Type TYPE = Sys.loadType(BIRapidEyeTcpRequest.class);
  
  public void setCommunicator(BRapidEyeTcpCommunicator tcpCom);
}
