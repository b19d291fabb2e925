package com.tridium.rapidEye.comm.req.live;

import com.honeywell.rapidEyeObjects.RESessionRequest;
import com.honeywell.rapidEyeObjects.RESessionResponse;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.rapidEye.comm.req.BIRapidEyeSessionRequest;
import com.tridium.rapidEye.comm.req.BRapidEyeBasicTcpRequest;
import com.tridium.rapidEye.comm.rsp.BRapidEyeLiveSessionResponse;

import java.io.IOException;

import javax.baja.log.Log;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Keeps the parsed session reply in a field so that threads woken by notifyAll can read it through
 * getResponse. It stays null until a frame arrives.
 */
public class BRapidEyeLiveSessionRequest
  extends BRapidEyeBasicTcpRequest
  implements BIRapidEyeLiveTcpRequest, BIRapidEyeSessionRequest
{
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BRapidEyeLiveSessionRequest.class);

	/**
	 * Response received for the session request
	 */
  public BRapidEyeLiveSessionResponse response;

	/**
	 * Sends request to RapidEye to start a session
	 */
	public byte[] toByteArray()
  {
    RESessionRequest req = new RESessionRequest();
    // Session parameters
    req.proxy_name = "";
    req.proxy_addr = "";
    req.session_type = 13;
    // A product minor version of 10 or higher gives 7; 9 or lower keeps 5.
    int sessionVer = 5; // session version depends on the product minor version
    if (tcpCom.getMainCommunicator().getHoneywellDvr().getProductMinorVersion() > 9)
      sessionVer = 7;
    req.session_ver = sessionVer;
    req.user = getUserName();
    req.proxy_port = 1000;
    req.member_type = 0;
    req.dau_serial_num = "";  // DAU serial number

    req.dau_version = 4;

    req.site_name = "";
    req.member_name = "All Access";
    req.member_pswd = getPassword();
    // User access rights
    req.member_rights = new byte[] { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };

    // Once all parameters have been set, convert the session request object into a byte array
    ByteBuffer buf = new ByteBuffer();
    req.toBuffer(buf);
    return buf.toByteArray();

  }

  public BRapidEyeLiveSessionRequest() {
  	super();
    response = null;
  }

	public BIDdfResponse processReceive(IDdfDataFrame frame) throws DdfResponseException
  {
    RESessionResponse sessionResponse = new RESessionResponse();
    try
    {
      sessionResponse.fromBuffer(new ByteBuffer(frame.getFrameBytes()));
    }
    catch (IOException e)
    {
      // A parse failure is only traced. A response is still built and waiters are still woken, so
      // they cannot assume the session was accepted.
      tcpCom.getLog().trace(e.getLocalizedMessage());
    }

    // Assigned before notifyAll so that woken threads see it through getResponse.
    response = new BRapidEyeLiveSessionResponse(sessionResponse,tcpCom);

    // Wake up threads waiting for this request
    synchronized (this)
    {
      Log.getLog("RapidEyeRequest.sync").trace("Notifying from " + getType());
      this.notifyAll();
    }
    return response;
  }

  public BRapidEyeLiveSessionResponse getResponse() { return this.response; }

}
