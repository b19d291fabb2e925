/*
 * Encodes a focus command for a RapidEye camera as three REPtzCmd records appended to one buffer:
 * camera selection, then speed, then the focus action. toByteArray takes the action and speed from
 * the focus enum ordinal, and the zero-based camera index from the device id. processReceive
 * decodes nothing, and setCommunicator keeps the given communicator in the tcpCom field.
 */
package com.tridium.rapidEye.comm.req.ptz;

import com.honeywell.rapidEyeObjects.REPtzCmd;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddfVideo.comm.req.BDdfFocusCtrlReq;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.comm.req.BIRapidEyeCommand;
import com.tridium.rapidEye.comm.req.live.BIRapidEyeLiveTcpRequest;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeFocusCtrlRequest
    extends BDdfFocusCtrlReq
    implements BIRapidEyeLiveTcpRequest, BIRapidEyeCommand
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeFocusCtrlRequest.class);

  public BRapidEyeFocusCtrlRequest()
  {
  }

  public BIDdfResponse processReceive(IDdfDataFrame rcvFrame)
      throws DdfResponseException
  {
    return null;
  }

  @Override
  public byte[] toByteArray() {
    int actionValue;
    int controlValue;

    // Map the DDF focus action to a RapidEye command and speed value
    switch (getFocusEnum().getOrdinal()) {
    // Ordinals 2 to 4 share action 5 and ordinals 5 to 7 share action 6, with speed going 3, 2, 1
    // within each group. Ordinal 1 and any value outside 1 to 7 send speed 0. Example: ordinal 3
    // gives action 5 with speed 2.
    case 1:
      actionValue = 13;
      controlValue = 0;
      break;
    case 2:
      actionValue = 5;
      controlValue = 3;
      break;
    case 3:
      actionValue = 5;
      controlValue = 2;
      break;
    case 4:
      actionValue = 5;
      controlValue = 1;
      break;
    case 5:
      actionValue = 6;
      controlValue = 3;
      break;
    case 6:
      actionValue = 6;
      controlValue = 2;
      break;
    case 7:
      actionValue = 6;
      controlValue = 1;
      break;
    default:
      actionValue = 0xb;
      controlValue = 0;
      break;
    }
    
    // Create the RapidEye messages
    REPtzCmd   cmd = new REPtzCmd();
    ByteBuffer buff = new ByteBuffer();
    
    cmd.cmd   = 0;

    // The camera id is one-based; RapidEye expects a zero-based index
    cmd.parm1 = ((BRapidEyeCameraId )getDeviceId()).getCameraId() - 1;

    // The same cmd object is reused, and each toBuffer call appends its current fields, so records
    // reach the buffer in call order. parm2 is never set here, so every record carries whatever
    // parm2 the new REPtzCmd held.
    cmd.toBuffer(buff);

    
    cmd.cmd = 1;
    cmd.parm1 = controlValue;
    cmd.toBuffer(buff);
    
    cmd.cmd   = actionValue;
    cmd.parm1 = 4;
    
    cmd.toBuffer(buff);
    
    return buff.toByteArray();
  }

  public void setCommunicator(BRapidEyeTcpCommunicator tcpCom)
  {
    this.tcpCom = tcpCom;
  }

  public String getUserName()
  {
    return null;
  }

  public String getPassword()
  {
    return null;
  }

  /**
   * Set only through setCommunicator; toByteArray does not read it.
   */
  BRapidEyeTcpCommunicator tcpCom;
}
