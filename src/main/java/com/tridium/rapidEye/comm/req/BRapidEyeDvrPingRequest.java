/*
 * Pings a RapidEye DVR by sending a version request, then records the DVR's version from the
 * reply. toByteArray serializes a freshly made REVersionRequest. processReceive marks the DVR's
 * ping as successful, parses an REVersionResponse from the frame, and writes the major, minor and
 * dotted versions onto the DVR. setCommunicator must be called before a reply is processed,
 * because processReceive reaches the DVR and the log through that communicator.
 */
package com.tridium.rapidEye.comm.req;

import com.honeywell.rapidEyeObjects.REVersionRequest;
import com.honeywell.rapidEyeObjects.REVersionResponse;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfPingRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.comm.rsp.BRapidEyePingResponse;
import com.tridium.rapidEye.identify.BRapidEyeDvrId;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeDvrPingRequest
  extends BDdfPingRequest
  implements BIRapidEyeTcpRequest
{
  /**
   * Null until setCommunicator is called; processReceive dereferences it without a check.
   */
  BRapidEyeTcpCommunicator com;

////////////////////////////////////////////////////////////////
// Property "deviceId"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>deviceId</code> property.
   * @see com.tridium.rapidEye.comm.req.BRapidEyeDvrPingRequest#getDeviceId
   * @see com.tridium.rapidEye.comm.req.BRapidEyeDvrPingRequest#setDeviceId
   */
  public static final Property deviceId = newProperty(0, new BRapidEyeDvrId(), null);

  /**
   * Get the <code>deviceId</code> property.
   * @see com.tridium.rapidEye.comm.req.BRapidEyeDvrPingRequest#deviceId
   */
  public BDdfIdParams getDeviceId() { return (BDdfIdParams)get(deviceId); }

  /**
   * Set the <code>deviceId</code> property.
   * @see com.tridium.rapidEye.comm.req.BRapidEyeDvrPingRequest#deviceId
   */
  public void setDeviceId(BDdfIdParams v) { set(deviceId, v, null); }

//[RapidEye]
public void setCommunicator(BRapidEyeTcpCommunicator com)
{
    this.com = com;
}

public BIDdfResponse processReceive(IDdfDataFrame frame) throws DdfResponseException {

  //Process VersionResponse from RapidEye
  REVersionResponse verResp = new REVersionResponse();

  // The ping is marked ok as soon as any frame arrives, before parsing, so a frame that fails to
  // parse still counts as a successful ping.
  com.getDvr().pingOk();

    try
    {
      verResp.fromBuffer(new ByteBuffer(frame.getFrameBytes()));
    }
    catch (IOException e) {
      // Parse errors are only logged; the version fields below then read whatever verResp holds.
      com.getLog().error(e.getMessage());
    }

    com.getDvr().setProductMajorVersion(verResp.version[0]);
    com.getDvr().setProductMinorVersion(verResp.version[1]);
    com.getDvr().setProductVersion(
    (new StringBuffer()
      .append(verResp.version[0]).append('.')
      .append(verResp.version[1]).append('.')
      .append(verResp.version[2]).append('.')
      .append(verResp.version[3])
    ).toString());

    return new BRapidEyePingResponse(verResp);
}

public byte[] toByteArray()
{
    REVersionRequest verReq = new REVersionRequest();

    ByteBuffer buffer = new ByteBuffer();
    // Serializes the request into the buffer, whose bytes become the whole ping frame payload.
    verReq.toBuffer(buffer);

    return buffer.toByteArray();
}

///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(/*<type>*/BRapidEyeDvrPingRequest.class/*</type>*/);

/**
 * No user name or password is supplied with the ping.
 */
public String getUserName() { return null; }
public String getPassword() { return null; }

/**
 * Auto write fail on error.
 */
public boolean getAutoWriteFailOnError()
{
    return true;
}

/**
 * Auto write fail on timeout.
 */
public boolean getAutoWriteFailOnTimeout()
{
    return true;
}

/**
 * Auto write ok.
 */
public boolean getAutoWriteOk()
{
    return true;
}

/**
 * Auto write ok late.
 */
public boolean getAutoWriteOkLate()
{
    return true;
}

}
