/*
 * Encodes a pan/tilt command for a RapidEye camera as three REPtzCmd records in one buffer: camera
 * selection, speed, then a movement record that carries a direction angle. Two switches read the
 * same pan/tilt action ordinal, one for the speed and one for the angle. processReceive returns
 * null and setCommunicator ignores its argument.
 */
package com.tridium.rapidEye.comm.req.ptz;

import com.honeywell.rapidEyeObjects.REPtzCmd;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddfVideo.comm.req.BDdfPanTiltReq;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.comm.req.BIRapidEyeCommand;
import com.tridium.rapidEye.comm.req.live.BIRapidEyeLiveTcpRequest;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyePanTiltRequest
    extends BDdfPanTiltReq
    implements BIRapidEyeLiveTcpRequest, BIRapidEyeCommand
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyePanTiltRequest.class);

  public BRapidEyePanTiltRequest()
  {
  }

  public BIDdfResponse processReceive(IDdfDataFrame rcvFrame)
      throws DdfResponseException
  {
    return null;
  }

  public byte[] toByteArray() {
    int speed;

    // Convert the DDF enumeration to a RapidEye speed value
    switch(getPanTiltAction().getOrdinal()) {
    // Ordinals 1 to 24 form eight groups of three. The first ordinal of each group gets speed 1
    // and the second gets speed 2. The third, like any ordinal outside the listed cases, gets
    // speed 3.
    case 1:
    case 4:
    case 7:
    case 10:
    case 13:
    case 16:
    case 19:
    case 22:
      speed = 1;
      break;
    case 2:
    case 5:
    case 8:
    case 11:
    case 14:
    case 17:
    case 20:
    case 23:
      speed = 2;
      break;
    default:
      speed = 3;
    }
    
    int cmdType = 2; // RapidEye command for the movement
    int angle; // the angle of the move, in degrees

    // Convert the DDF enumeration to a RapidEye angle of movement
    switch (getPanTiltAction().getOrdinal()) {
    // Each group of three ordinals shares one angle, stepping by 45 degrees from 90 for ordinals 1
    // to 3, around to 45 for ordinals 22 to 24. An ordinal of 0 or above 24 switches the command
    // type to 11 with angle 0.
    case 1:
    case 2:
    case 3:
      angle = 90;
      break;
    case 4:
    case 5:
    case 6:
      angle = 135;
      break;
    case 7:
    case 8:
    case 9:
      angle = 180;
      break;
    case 10:
    case 11:
    case 12:
      angle = 225;
      break;
    case 13:
    case 14:
    case 15:
      angle = 270;
      break;
    case 16:
    case 17:
    case 18:
      angle = 315;
      break;
    case 19:
    case 20:
    case 21:
      angle = 0;
      break;
    case 22:
    case 23:
    case 24:
      angle = 45;
      break;
    default:
      cmdType = 11;
      angle = 0;
    }
    
    REPtzCmd   cmd  = new REPtzCmd();
    ByteBuffer buff = new ByteBuffer();
    
    cmd.cmd   = 0;

    // The camera id is one-based; RapidEye expects a zero-based index
    cmd.parm1 = ((BRapidEyeCameraId )getDeviceId()).getCameraId() - 1; 
    cmd.toBuffer(buff);
    
    cmd.cmd   = 1;
    cmd.parm1 = speed;
    cmd.toBuffer(buff);
    
    cmd.cmd   = cmdType;
    cmd.parm1 = angle;
    // Only the movement record sets parm2, so the two earlier records keep the parm2 of the new
    // REPtzCmd. Example: ordinal 11 yields speed 2 and angle 225, written as (1, 2) and then (2,
    // 225, 4).
    cmd.parm2 = 0x04;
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
