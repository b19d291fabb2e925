package com.tridium.rapidEye.comm.req.live;

import com.honeywell.rapidEyeObjects.REOpenStreamRequest;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.rapidEye.comm.req.BRapidEyeBasicTcpRequest;
import com.tridium.rapidEye.comm.rsp.BRapidEyeCameraDiscoverResponse;

import javax.baja.log.Log;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeOpenLiveRequest
  extends BRapidEyeBasicTcpRequest
  implements BIRapidEyeLiveTcpRequest
{
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BRapidEyeOpenLiveRequest.class);

  /**
   * Used to open a video stream to the RapidEye
   * @return  byte array which can be send through the lan
   */
  public byte[] toByteArray()
  {
    ByteBuffer buf = new ByteBuffer();
    REOpenStreamRequest openRequest = new REOpenStreamRequest();
    openRequest.toBuffer(buf);
    // The array is sized to exactly the encoded length.
    byte[] frame = new byte[buf.getLength()];
    try {
      buf.readFully(frame,0,buf.getLength());
    }catch(Exception exx) {}
    return frame;
  }

  /**
   * Process the response of the video open request.
   * @param frame The data frame
   * @return A new BRapidEyeCameraDiscoverResponse
   * @throws DdfResponseException
   */
  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    // The frame's content is never read, so any reply marks the connection activated. The flag is
    // set before waiters are woken so that they see it.
    tcpCom.setActivated(true); // mark the connection as activated
    synchronized (this)
    {
      Log.getLog("RapidEyeRequest.sync").trace("Notifying from " + getType());
      this.notifyAll();
    }
    return new BRapidEyeCameraDiscoverResponse();
  }


}
