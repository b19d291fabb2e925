package com.tridium.rapidEye.comm;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.rapidEye.comm.req.events.BRapidEyeEventSessionRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Rapid Eye uses two sockets for bi-directional communication.
 * One connection is used for event communication and other is used for playback or live viewing.
 * Camera names are only provided for live view session. This socket is for event session and only camera ids are sent on this socket.
 * So use this socket only for event and pay attention to camera ids. You can use the configuration login to find camera name using the
 * camera number
 */

/**
 * The Tcp Communicator of this driver. Cameras connect to a socket for
 * event notification.
 *
 */
public class BRapidEyeEventTcpCommunicator extends BRapidEyeTcpCommunicator
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeEventTcpCommunicator.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * @return Returns the session request type - BRapidEyeEventSessionRequest
   */
   @Override
   public Type getSessionRequestType() { return BRapidEyeEventSessionRequest.TYPE; }
   
   /**
    * Event socket is for event processing. Does not need this activation request
    */
   public Type getActivateRequestType() {  return null; }

   /* (non-Javadoc)
    * @see com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator#processUnsolicitedFrame(com.tridium.ddf.comm.IDdfDataFrame)
    */
   @Override
   public void processUnsolicitedFrame(IDdfDataFrame frame) throws Exception
   {
   }
   
   /* (non-Javadoc)
    * @see com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator#doStartSession()
    */
   @Override
   public void doStartSession() throws Exception
   {
      // sessionRequestSent is set before the blocking send, so a second call during the wait
      // cannot send another session request. It stays true until doStopSession clears it, even if
      // sendSeesionRequest throws. Unlike the base class, this sends no activate request and does
      // not reset socketManager.mode from getMode().
      if(!getSessionActive() && !getSessionRequestSent())
      {
         setSessionRequestSent(true);
         sendSeesionRequest();
      }
   }
   
   public BRapidEyeEventTcpCommunicator()
   {
   }
   /**
    * @param mode socket manager mode
    */
   public BRapidEyeEventTcpCommunicator(int mode)
   {
      super(mode);
   }
}
