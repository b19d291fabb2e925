/*
 * Encodes a move-to-preset command for a RapidEye camera as two REPtzCmd records appended to one
 * buffer: camera selection, then command 10 with the preset number. Unlike the focus, iris, zoom
 * and pan/tilt requests, it writes no speed record. processReceive returns null and
 * setCommunicator ignores its argument.
 */
package com.tridium.rapidEye.comm.req.ptz;

import com.honeywell.rapidEyeObjects.REPtzCmd;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddfVideo.comm.req.BDdfMoveToPresetReq;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.comm.req.BIRapidEyeCommand;
import com.tridium.rapidEye.comm.req.live.BIRapidEyeLiveTcpRequest;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeMoveToPresetRequest
    extends BDdfMoveToPresetReq
    implements BIRapidEyeLiveTcpRequest, BIRapidEyeCommand
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeMoveToPresetRequest.class);

  public BRapidEyeMoveToPresetRequest()
  {
  }

  public BIDdfResponse processReceive(IDdfDataFrame rcvFrame)
      throws DdfResponseException
  {
    return null;
  }

  public byte[] toByteArray() {
    REPtzCmd   cmd  = new REPtzCmd();
    ByteBuffer buff = new ByteBuffer();
    
    cmd.cmd   = 0;

    // The camera id is one-based; RapidEye expects a zero-based index
    cmd.parm1 = ((BRapidEyeCameraId )getDeviceId()).getCameraId() - 1;

    cmd.toBuffer(buff);
    
    // The preset number sent is the ordinal of the position enum. For example, position ordinal 5
    // on camera 2 yields the records (0, 1) then (10, 5).
    cmd.cmd   = 10;
    cmd.parm1 = getPresetId();
    
    cmd.toBuffer(buff);
    
    return buff.toByteArray();
  }

  public int getPresetId()
  {
    // Casts the position to BDynamicEnum. A position of any other type throws ClassCastException
    // here, which aborts toByteArray after the camera record has already been written.
    return ((BDynamicEnum )getPosition()).getOrdinal();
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
