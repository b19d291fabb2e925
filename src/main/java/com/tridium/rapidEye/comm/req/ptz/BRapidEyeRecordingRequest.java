/*
 * Encodes a request to start or stop boosted recording on a RapidEye camera using REBoostCmd. The
 * startRecording property, which defaults to true, chooses between toBuffer_boost and
 * toBuffer_unboost. The camera id from the device id becomes a zero-based index. processReceive
 * returns null without reading the frame.
 */
package com.tridium.rapidEye.comm.req.ptz;

import com.honeywell.rapidEyeObjects.REBoostCmd;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.rapidEye.comm.req.BRapidEyeBasicTcpRequest;
import com.tridium.rapidEye.comm.req.live.BIRapidEyeLiveTcpRequest;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeRecordingRequest
    extends BRapidEyeBasicTcpRequest
    implements BIRapidEyeLiveTcpRequest
{

  ////////////////////////////////////////////////////////////////
  // Property "startRecording"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code startRecording} property.
   * Set to true to start boosted recording on the camera, else false.
   * @see #getStartRecording
   * @see #setStartRecording
   */
  public static final Property startRecording = newProperty(0, true, null);
  
  /**
   * Get the {@code startRecording} property.
   * @see #startRecording
   */
  public boolean getStartRecording() { return getBoolean(startRecording); }

  /**
   * Set the {@code startRecording} property.
   * @see #startRecording
   */
  public void setStartRecording(boolean v) { setBoolean(startRecording, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeRecordingRequest.class);
  
  public BRapidEyeRecordingRequest()
  {
  }

  public BIDdfResponse processReceive(IDdfDataFrame rcvFrame)
      throws DdfResponseException
  {
    return null;
  }

  public byte[] toByteArray()
  {
    REBoostCmd   cmd = new REBoostCmd();
    ByteBuffer buff = new ByteBuffer();
    
    try {
      // The camera id is one-based, so camera 1 is sent as index 0. Both branches pass the same
      // index and differ only in which REBoostCmd method writes to the buffer.
      if (getStartRecording())
        cmd.toBuffer_boost(buff, ((BRapidEyeCameraId )getDeviceId()).getCameraId() - 1);
      else
        cmd.toBuffer_unboost(buff, ((BRapidEyeCameraId )getDeviceId()).getCameraId() - 1);
    }
    catch (Exception e) {
      // Any exception from the encoder or from the camera id cast is printed and swallowed. The
      // method still returns the bytes written before the failure, which may be none.
      e.printStackTrace();
    }

    return buff.toByteArray();
  }
}
