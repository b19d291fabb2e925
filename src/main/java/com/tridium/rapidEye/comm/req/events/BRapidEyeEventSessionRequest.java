package com.tridium.rapidEye.comm.req.events;

import com.honeywell.rapidEyeObjects.RESessionRequest;
import com.honeywell.rapidEyeObjects.RESessionResponse;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.rapidEye.comm.req.BIRapidEyeSessionRequest;
import com.tridium.rapidEye.comm.req.BRapidEyeBasicTcpRequest;
import com.tridium.rapidEye.comm.rsp.BRapidEyeEventSessionResponse;

import java.io.IOException;

import javax.baja.log.Log;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is the request for a event session to RapidEye
 */

public class BRapidEyeEventSessionRequest
  extends BRapidEyeBasicTcpRequest
  implements BIRapidEyeSessionRequest, BIRapidEyeEventTcpRequest
{
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BRapidEyeEventSessionRequest.class);

  /**
   * When the response is received we read the message.
   * @param frame The received DDF Data frame
   * @throws DdfResponseException
   */
	public BIDdfResponse processReceive(IDdfDataFrame frame)
		throws DdfResponseException
	{
		// A parse failure is only printed. The response is still built from whatever was read, and
		// waiters are still notified.
		RESessionResponse sessionResponse = new RESessionResponse();

    try
    {
			sessionResponse.fromBuffer(new ByteBuffer(frame.getFrameBytes()));
		}
    catch (IOException e)
    {
			e.printStackTrace();
		}

		BRapidEyeEventSessionResponse response = new BRapidEyeEventSessionResponse(sessionResponse,tcpCom);

		// Wake up threads waiting for this request
		synchronized (this)
    {
      Log.getLog("RapidEyeRequest.sync").trace("Notifying from " + getType());
			// notifyAll needs this object's monitor, which is why it runs inside the synchronized
			// block.
			this.notifyAll();
		}

		return response;
	}

	/**
	 * Sends request to RapidEye to start a session
	 */
	public byte[] toByteArray()
  {
		// Every session field is fixed except user and password, which come from getUserName and
		// getPassword.
		RESessionRequest req = new RESessionRequest();

		// Session parameters
		req.proxy_name = "";
		req.proxy_addr = "";
		req.proxy_port = 1000;
		req.session_type = 19;
		req.session_ver = 3;
		req.user = getUserName();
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
}
