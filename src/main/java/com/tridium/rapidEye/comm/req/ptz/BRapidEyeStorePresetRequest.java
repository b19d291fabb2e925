/*
 * Encodes a store-preset command for a RapidEye camera as two REPtzCmd records appended to one
 * buffer: camera selection, then command 9 carrying the preset number. It writes no speed record.
 * processReceive returns null and setCommunicator ignores its argument.
 */
package com.tridium.rapidEye.comm.req.ptz;

import com.honeywell.rapidEyeObjects.REPtzCmd;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddfVideo.comm.req.BDdfStorePresetReq;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.comm.req.BIRapidEyeCommand;
import com.tridium.rapidEye.comm.req.live.BIRapidEyeLiveTcpRequest;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeStorePresetRequest
    extends BDdfStorePresetReq
    implements BIRapidEyeLiveTcpRequest, BIRapidEyeCommand
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeStorePresetRequest.class);

  public BRapidEyeStorePresetRequest()
  {
  }

  public BIDdfResponse processReceive(IDdfDataFrame rcvFrame)
      throws DdfResponseException
  {
    return null;
  }

  public byte[] toByteArray()
  {
    REPtzCmd   cmd  = new REPtzCmd();
    ByteBuffer buff = new ByteBuffer();
    
    cmd.cmd   = 0;

    // The camera id is one-based; RapidEye expects a zero-based index
    cmd.parm1 = ((BRapidEyeCameraId )getDeviceId()).getCameraId() - 1;

    cmd.toBuffer(buff);
    
    // This differs from the move-to-preset encoding only in the command number, 9 rather than 10,
    // and it uses the same preset numbering. For position ordinal 3 on camera 1, the records are
    // (0, 0) then (9, 3).
    cmd.cmd   = 9;
    cmd.parm1 = getPresetId();
    
    cmd.toBuffer(buff);
    
    return buff.toByteArray();
  }

  public int getPresetId()
  {
    // The preset number is the ordinal of the position enum. A position that is not a BDynamicEnum
    // throws ClassCastException, which leaves the buffer unreturned.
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
