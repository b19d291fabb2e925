package com.tridium.rapidEye.comm;

import com.tridium.rapidEye.comm.req.BRapidEyeCameraDiscoverRequest;
import com.tridium.rapidEye.comm.req.live.BRapidEyeLiveSessionRequest;
import com.tridium.rapidEye.comm.req.live.BRapidEyeOpenLiveRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Rapid Eye uses two sockets for bi-directional communication.
 * One connection is used for event communication and other is used for playback or live viewing.
 * Camera names are only provided for live view session. This socket is for the live view session.
 */

/**
 * The Tcp Communicator of this driver. Cameras connect to a socket for
 * live viewing.
 *
 */
public class BRapidEyeLiveTcpCommunicator extends BRapidEyeTcpCommunicator
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeLiveTcpCommunicator.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

   /**
    * Returns the request type - BRapidEyeLiveSessionRequest
    */
   @Override
   public Type getSessionRequestType() { return BRapidEyeLiveSessionRequest.TYPE; }
   
   /**
    * sendActivateRequest throws if the activated flag is still false once the response wait ends.
    */
   @Override
   public Type getActivateRequestType() {  return BRapidEyeOpenLiveRequest.TYPE; }

   
   
      @Override
   public Type getDiscoverRequestType()
   {
      return BRapidEyeCameraDiscoverRequest.TYPE;
   }

   /* (non-Javadoc)
    * @see com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator#doStartSession()
    */
   @Override
   public void doStartSession() throws Exception
   {
      // The order is session, then discover, then activate. Each one blocks for up to the response
      // timeout. If no session becomes active, sendSeesionRequest throws and the other two are
      // never sent. socketManager.mode is not reset here.
      if(!getSessionActive() && !getSessionRequestSent())
      {
         setSessionRequestSent(true);
         sendSeesionRequest();
         sendDiscoverRequest();
         sendActivateRequest();
      }
   }
   
   public BRapidEyeLiveTcpCommunicator()
   {
   }
   /**
    * @param mode socket manager mode
    */
   public BRapidEyeLiveTcpCommunicator(int mode)
   {
      super(mode);
   }
}
