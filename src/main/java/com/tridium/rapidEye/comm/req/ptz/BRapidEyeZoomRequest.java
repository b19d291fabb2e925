/*
 * Encodes a zoom command for a RapidEye camera as three REPtzCmd records in one buffer: camera
 * selection, speed, then the zoom action with parm1 fixed at 4. The zoom action ordinal picks both
 * the action and the speed. processReceive returns null and setCommunicator ignores its argument.
 */
package com.tridium.rapidEye.comm.req.ptz;

import com.honeywell.rapidEyeObjects.REPtzCmd;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddfVideo.comm.req.BDdfZoomReq;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.comm.req.BIRapidEyeCommand;
import com.tridium.rapidEye.comm.req.live.BIRapidEyeLiveTcpRequest;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeZoomRequest
    extends BDdfZoomReq
    implements BIRapidEyeLiveTcpRequest, BIRapidEyeCommand
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeZoomRequest.class);

  public BRapidEyeZoomRequest()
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

    // Map the DDF zoom action to a RapidEye command and speed value
    switch (getZoomAction().getOrdinal()) {
    // Ordinals 2 to 4 give action 3 and ordinals 5 to 7 give action 4, with speed 3, 2, 1 in each
    // group. There is no case for 1, so ordinal 1, like 0, falls to the default of 0xb with speed
    // 0. Example: ordinal 6 gives action 4 with speed 2.
    case 2:
      actionValue = 3;
      controlValue = 3;
      break;
    case 3:
      actionValue = 3;
      controlValue = 2;
      break;
    case 4:
      actionValue = 3;
      controlValue = 1;
      break;
    case 5:
      actionValue = 4;
      controlValue = 3;
      break;
    case 6:
      actionValue = 4;
      controlValue = 2;
      break;
    case 7:
      actionValue = 4;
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
    
    cmd.cmd   = actionValue;
    cmd.parm1 = 4;
    
    cmd.toBuffer(buff);
    
    return buff.toByteArray();
  }

  public void setCommunicator(BRapidEyeTcpCommunicator communicator)
  {
  }

  public String getPassword()
  {
    return null;
  }

  /**
   * Returns null, like getPassword, so this request supplies no credentials.
   */
  public String getUserName()
  {
    return null;
  }
}
