/*
 * Turns the device's reply to an alarm session request into session state on the TCP communicator.
 * A reply code other than zero reports a ping failure on the DVR, using the matching status name,
 * and marks the session inactive. A code of zero marks it active. In both cases the request-sent
 * flag is cleared, so another session request can follow.
 */
package com.tridium.rapidEye.comm.rsp;

import com.honeywell.rapidEyeObjects.RESessionResponse;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeAlarmSessionResponse extends BDdfResponse
{
  public static final Type TYPE  =   Sys.loadType(BRapidEyeAlarmSessionResponse.class);

  public int rc                  =   -1;
  public BRapidEyeTcpCommunicator tcpCom;
  /**
   * Indexed by the reply code: code 0 is "OK" and code 4 gives "AuthenticationFailure" in the
   * failure message.
   */
  public String[] status         =   new String[] {
                                          "OK", "NoSessionsAvailable", "SessionCreateFailed",
                                          "SessionActivateFailed", "AuthenticationFailure", "ProxyCreateFailed",
                                          "OpenConnectionFailed", "NoConnectionResponse", "ConnectionDisconnected",
                                          "IncompatibleVersion"};

  public BRapidEyeAlarmSessionResponse(RESessionResponse resp, BRapidEyeTcpCommunicator com) {
    rc              =   resp.rc;
    tcpCom          =   com;
    if (rc!=0) {
      tcpCom.getDvr().pingFail("Cannot create Alarm Session -- "+status[rc]);
      tcpCom.setSessionRequestSent(false);
      tcpCom.setSessionActive(false);
    }
    else {
      tcpCom.setSessionRequestSent(false);
      tcpCom.setSessionActive(true);
    }
  }

  public Type getType() { return TYPE; }


}
