/*
 * Gives TCP requests a shared base that holds the communicator they are sent through and derives
 * their credentials from it. setCommunicator must be called before getUserName or getPassword,
 * because both reach through the stored communicator to its main communicator's settings. The
 * password is passed through REEncrypt before it is returned, while the user name is returned as
 * stored. A deviceId property carries the camera identity.
 */
package com.tridium.rapidEye.comm.req;

import com.honeywell.rapidEyeObjects.REEncrypt;
import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BRapidEyeBasicTcpRequest
  extends BDdfRequest
  implements BIRapidEyeBasicTcpRequest
{
  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////
  
  public static final Property deviceId  =  newProperty(0, new BRapidEyeCameraId(), null);

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
   
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeBasicTcpRequest.class);
  /**
   * Public and unsynchronised; the constructor clears it to null and setCommunicator fills it.
   */
  public BRapidEyeTcpCommunicator tcpCom;

////////////////////////////////////////////////////////////////
// Request
////////////////////////////////////////////////////////////////

  public void setCommunicator(BRapidEyeTcpCommunicator com) 
  {
    tcpCom = com;
  }
  
  public String getPassword() 
  {
    // Encrypts again on every call and throws a NullPointerException if no communicator was set,
    // since tcpCom starts as null.
    return REEncrypt.encrypt(tcpCom.getMainCommunicator().getRapidEyePassword().getString());
  }

  public String getUserName() 
  {
    return tcpCom.getMainCommunicator().getRapidEyeUserName();
  }
////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  private final void init()
  {
    tcpCom = null;
  }

  public BRapidEyeBasicTcpRequest()
  {
    init();
  }
  
}
