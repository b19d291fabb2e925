package com.tridium.rapidEye.comm.rsp;

import com.honeywell.rapidEyeObjects.RESessionResponse;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is the equivalent of a session response :
 * it holds the repsonse code of the session request,
 * depending on that code stores in the Communicator the
 * semiphore of the session, sets the sessionActive value
 * etc.
 *
 * */

public class BRapidEyeLiveSessionResponse extends BDdfResponse {
    public static final Type TYPE  =   Sys.loadType(BRapidEyeLiveSessionResponse.class);
    public int rc                  =   -1;
    public BRapidEyeTcpCommunicator tcpCom;

    public BRapidEyeLiveSessionResponse(RESessionResponse resp, BRapidEyeTcpCommunicator com) {
      rc              =   resp.rc;
      tcpCom          =   com;
      // A nonzero rc, which must be 1 to 9 to index status, reports a ping failure and leaves the
      // session inactive. Both paths clear the pending-request flag.
      if (rc != 0) {
        tcpCom.getDvr().pingFail("Cannot create Live Session -- " + status[rc]);
        tcpCom.setSessionActive(false);
        tcpCom.setSessionRequestSent(false);
      } else {
        tcpCom.setSessionActive(true);
        tcpCom.setSessionRequestSent(false);
      }
    }

    /**
     * Field initializers run before the constructor body, so status is already populated when
     * indexed above.
     */
    public String[] status = new String[] {
      "OK", "NoSessionsAvailable", "SessionCreateFailed",
      "SessionActivateFailed", "AuthenticationFailure", "ProxyCreateFailed",
      "OpenConnectionFailed", "NoConnectionResponse", "ConnectionDisconnected",
      "IncompatibleVersion"};


    public Type getType() {
      return TYPE;
    }

}
