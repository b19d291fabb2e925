/*
 * Declares a Niagara interface type that lets a TCP communicator be handed to a request and lets
 * the request report a user name and password.
 */
package com.tridium.rapidEye.comm.req;

import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIRapidEyeBasicTcpRequest
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIRapidEyeBasicTcpRequest.class);
  
  public void setCommunicator(BRapidEyeTcpCommunicator tcpCom);
  public String getUserName();
  public String getPassword();
}
