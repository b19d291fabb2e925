package com.tridium.rapidEye.comm.rsp;

import com.honeywell.rapidEyeObjects.RESessionResponse;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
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

public class BRapidEyeEventSessionResponse extends BDdfResponse {
    public static final Type TYPE   =   Sys.loadType(BRapidEyeEventSessionResponse.class);
    public int rc                   =   -1;

    public BRapidEyeTcpCommunicator tcpCom;

    public BRapidEyeEventSessionResponse(RESessionResponse resp, BRapidEyeTcpCommunicator com) throws DdfResponseException {
        rc              =   resp.rc;
        tcpCom          =   com;
        // rc indexes status, so it must lie between 0 and 9. The pending-request flag is cleared
        // on either path, and only rc 0 leaves the session active.
        if (rc!=0) {
            tcpCom.getDvr().pingFail("Event Session : "+status[rc]);
            tcpCom.setSessionRequestSent(false);
            tcpCom.setSessionActive(false);
        }
        else {
            tcpCom.setSessionRequestSent(false);
            tcpCom.setSessionActive(true);
        }
    }

    /**
     * This field is declared after the constructor, but its initializer runs before the
     * constructor body. status is therefore filled when indexed there.
     */
    public String[] status = new String[] {"OK", "NoSessionsAvailable", "SessionCreateFailed",
            "SessionActivateFailed", "AuthenticationFailure", "ProxyCreateFailed",
            "OpenConnectionFailed", "NoConnectionResponse", "ConnectionDisconnected",
            "IncompatibleVersion"};

    public Type getType() {
        return TYPE;
    }
}
