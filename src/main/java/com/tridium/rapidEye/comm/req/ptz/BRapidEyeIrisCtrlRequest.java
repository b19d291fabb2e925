/*
 * Builds the byte payload for an iris command on a RapidEye camera: three REPtzCmd records written
 * in order into one buffer, which select the camera, set a speed, then issue the iris action. The
 * action and speed come from the iris enum ordinal. processReceive returns null without reading
 * the frame, and setCommunicator discards its argument.
 */
package com.tridium.rapidEye.comm.req.ptz;

import com.honeywell.rapidEyeObjects.REPtzCmd;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddfVideo.comm.req.BDdfIrisCtrlReq;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.comm.req.BIRapidEyeCommand;
import com.tridium.rapidEye.comm.req.live.BIRapidEyeLiveTcpRequest;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeIrisCtrlRequest
    extends BDdfIrisCtrlReq
    implements BIRapidEyeLiveTcpRequest, BIRapidEyeCommand
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeIrisCtrlRequest.class);

  public BRapidEyeIrisCtrlRequest()
  {
  }

  public BIDdfResponse processReceive(IDdfDataFrame rcvFrame)
      throws DdfResponseException
  {
    return null;
  }

  public byte[] toByteArray() {
    int actionValue;
    int controlValue;

    // Map the DDF iris action to a RapidEye command and speed value
    switch (getIrisEnum().getOrdinal()) {
    // Ordinal 1 maps to action 12 with speed 0. Ordinals 2 to 4 map to action 7 and ordinals 5 to
    // 7 to action 8, each group with speed 3, 2, 1 in turn. Anything else, including 0, maps to
    // 0xb with speed 0.
    case 1:
      actionValue = 12;
      controlValue = 0;
      break;
    case 2:
      actionValue = 7;
      controlValue = 3;
      break;
    case 3:
      actionValue = 7;
      controlValue = 2;
      break;
    case 4:
      actionValue = 7;
      controlValue = 1;
      break;
    case 5:
      actionValue = 8;
      controlValue = 3;
      break;
    case 6:
      actionValue = 8;
      controlValue = 2;
      break;
    case 7:
      actionValue = 8;
      controlValue = 1;
      break;
    default:
      actionValue = 0xb;
      controlValue = 0;
      break;
    }
    
    REPtzCmd   cmd  = new REPtzCmd();
    ByteBuffer buff = new ByteBuffer();
    
    cmd.cmd   = 0;

    // The camera id is one-based; RapidEye expects a zero-based index
    cmd.parm1 = ((BRapidEyeCameraId )getDeviceId()).getCameraId() - 1;

    cmd.toBuffer(buff);

    
    cmd.cmd = 1;
    cmd.parm1 = controlValue;
    cmd.toBuffer(buff);
    
    // The action record always carries 4 in parm1. For ordinal 6, the third record holds action 8
    // with parm1 4, written after a speed record holding 2.
    cmd.cmd   = actionValue;
    cmd.parm1 = 4;
    
    cmd.toBuffer(buff);
    
    return buff.toByteArray();
  }

  public String getUserName()
  {
    return null;
  }

  public String getPassword()
  {
    return null;
  }

  public void setCommunicator(BRapidEyeTcpCommunicator communicator)
  {
  }
}
