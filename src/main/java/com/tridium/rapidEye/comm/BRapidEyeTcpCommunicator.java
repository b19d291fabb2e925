package com.tridium.rapidEye.comm;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.BDdfReceiver;
import com.tridium.ddf.comm.defaultComm.BDdfTransactionMgr;
import com.tridium.ddf.comm.defaultComm.BDdfTransmitter;
import com.tridium.ddf.comm.defaultComm.BDdfUnsolicitedMgr;
import com.tridium.ddf.comm.req.BDdfDiscoveryRequest;
import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.singleTransaction.BDdfSingleTransactionMgr;
import com.tridium.ddfIp.comm.BDdfIpCommunicator;
import com.tridium.rapidEye.BRapidEyeDvr;
import com.tridium.rapidEye.comm.req.BIRapidEyeBasicTcpRequest;
import com.tridium.rapidEye.comm.req.BIRapidEyeCommand;
import com.tridium.rapidEye.comm.req.BIRapidEyeDiscover;
import com.tridium.rapidEye.comm.req.BIRapidEyeSessionRequest;
import com.tridium.rapidEye.comm.req.live.BRapidEyeOpenLiveRequest;

import javax.baja.job.BJobState;
import javax.baja.log.Log;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Tcp Communicator of this driver. Cameras connect to a socket for
 * event notification.
 *
 */
public class BRapidEyeTcpCommunicator extends BDdfIpCommunicator
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//  Properties
/**
* TCP communication attributes for IP communication.
* @see #setTcpIpComm
*/
public BRapidEyeTcpHelper getTcpIpComm()
{
  return (BRapidEyeTcpHelper)get(tcpIpComm);
}


/**
* TCP communication attributes for IP communication.
* @see #getTcpIpComm
*/
public void setTcpIpComm(BRapidEyeTcpHelper v)
{
  set(tcpIpComm, v, null);
}


/**
* Handles the protocol specific aspects of sending/receiving/validating request/response
* @see #setTransactionManager
*/
public BDdfTransactionMgr getTransactionManager()
{
  return (BDdfTransactionMgr)get(transactionManager);
}


/**
* Handles the protocol specific aspects of sending/receiving/validating request/response
* @see #getTransactionManager
*/
public void setTransactionManager(BDdfTransactionMgr v)
{
  set(transactionManager, v, null);
}


/**
* Takes a frame and puts out / calculate length bytes and calculates checkSum
* @see #setTransmitter
*/
public BDdfTransmitter getTransmitter()
{
  return (BDdfTransmitter)get(transmitter);
}


/**
* Takes a frame and puts out / calculate length bytes and calculates checkSum
* @see #getTransmitter
*/
public void setTransmitter(BDdfTransmitter v)
{
  set(transmitter, v, null);
}


/**
* Look for the start byte and for end bytes
* @see #setReceiver
*/
public BDdfReceiver getReceiver()
{
  return (BDdfReceiver)get(receiver);
}


/**
* Look for the start byte and for end bytes
* @see #getReceiver
*/
public void setReceiver(BDdfReceiver v)
{
  set(receiver, v, null);
}


/**
* Some specific commands need to be handled here in some way
* @see #setUnsolicitedMgr
*/
public BDdfUnsolicitedMgr getUnsolicitedMgr()
{
  return (BDdfUnsolicitedMgr)get(unsolicitedMgr);
}


/**
* Some specific commands need to be handled here in some way
* @see #getUnsolicitedMgr
*/
public void setUnsolicitedMgr(BDdfUnsolicitedMgr v)
{
  set(unsolicitedMgr, v, null);
}


/**
* Slot for the <code>mode</code> property.
* @see #getMode
* @see #setMode
*/
public int getMode() { return getInt(mode); }

/**
* Set the <code>mode</code> property.
* @see #getMode
*/
public void setMode(int v) { setInt(mode, v, null); }

/**
* Slot for the <code>sessionActive</code> property.
* session Start Request and getProperty Request successful
* @see #getSessionActive
* @see #setSessionActive
*/
public boolean getSessionActive() { return getBoolean(sessionActive); }

/**
* Set the <code>sessionActive</code> property.
* session Start Request and getProperty Request successful
* @see #getSessionActive
*/
public void setSessionActive(boolean v) { setBoolean(sessionActive, v, null); }

/**
* Slot for the <code>sessionRequestSent</code> property.
* Session Start requested
* @see #getSessionRequestSent
* @see #setSessionRequestSent
*/
public boolean getSessionRequestSent() { return getBoolean(sessionRequestSent); }

/**
* Set the <code>sessionRequestSent</code> property.
* Session Start requested
* @see #getSessionRequestSent
*/
public void setSessionRequestSent(boolean v) { setBoolean(sessionRequestSent, v, null); }

/**
* Slot for the <code>activated</code> property.
* Activation request has been sent and the response is received
* @see #getActivated
* @see #setActivated
*/
public boolean getActivated() { return getBoolean(activated); }

/**
* Set the <code>activated</code> property.
* Activation request has been sent and the response is received
* @see #getActivated
*/
public void setActivated(boolean v) { setBoolean(activated, v, null); }

//  Action
public void startSession() { invoke(startSession, null, null); }

public void stopSession() { invoke(stopSession, null, null); }

public void restartSession() { invoke(restartSession, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeTcpCommunicator.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public final static int NORMAL_MASTER_SLAVE = 0;
  /**
   * Any mode other than NORMAL_MASTER_SLAVE is reset to SAME_SOCKET_MASTER_SLAVE by doStopSession.
   */
  public final static int SAME_SOCKET_MASTER_SLAVE = 1;
  public final static int SAME_SOCKET_SEND_OR_RECEIVE = 2;

  /**
   * This is null until initSocketManager runs. finishSocketManager and doStopSession dereference
   * it, so they need startTcpCommunicating to have run first.
   */
  protected RapidEyeLiveTcpSocketManager socketManager;

  protected Thread socketManagerThread;
  
  public Thread sessionStarter;//For sessionstarting
  public BAbsTime lastSessionStartTime;//For sessionstarting

  BRapidEyeCommunicator mainCommunicator;
   /**
    * The fallback name is only used when the type name is null. Both paths need
    * getMainCommunicator() to return non-null.
    */
   public Log getLog()
   {
      String name = getType().getTypeSpec().getTypeName();
      if(name!=null)
      {
         Object nub = getHandle();
         if(nub!=null)
         {
            name = name + ".h" + nub + "." + getMainCommunicator().getDestinationAddress().getIpAddress();
         }
         return Log.getLog(name);
      }
      return Log.getLog(getName()+"_"+getMainCommunicator().getDestinationAddress().getIpAddress());
   }

   public void startTcpCommunicating()
   {
     initSocketManager();
      if(getLog().isTraceOn()) { getLog().trace("Starting Normal communications."); }
      // initSocketManager has already started the manager thread before startSocketManager is
      // called.
      socketManager.startSocketManager();
      if(getLog().isTraceOn()) { getLog().trace("BDdfTcpCommunicator [" + this + " - TcpSocket] started!"); }
   }
   

   /**
    * The socket manager starts before the base communicator, and on stop it is shut down before
    * the base.
    */
   public void startCommunicating()
   {
      startTcpCommunicating();
      super.startCommunicating();
   }
   
   public void stopCommunicating()
   {
      finishSocketManager();
      super.stopCommunicating();
   }

   public final void ipCommunicatorStarted() throws Exception
   {
      
      tcpCommunicatorStarted();
   }

   public final void ipCommunicatorStopped() throws Exception
   {

      if(getLog().isTraceOn()) { getLog().trace("BDdfTcpCommunicator [" + this + " -TcpSocket] stopped!"); }
      tcpCommunicatorStopped();
   }

   /**
    * The mode is read once here. Later changes reach this manager only through socketManager.mode.
    */
   protected RapidEyeLiveTcpSocketManager makeSocketManager()
   {
      return new RapidEyeLiveTcpSocketManager(this, getMode());
   }
   
   protected Thread makeSocketManagerThread(RapidEyeLiveTcpSocketManager sm)
   {
      return new Thread(sm, getLog().getLogName() + ":TcpSoMan");
   }
   

   protected void initSocketManager()
   {
      socketManager = makeSocketManager();
      socketManagerThread = makeSocketManagerThread(socketManager);
      if(getLog().isTraceOn()) { getLog().trace("starting new socket manager thread"); }
      socketManagerThread.start();
   }


  

   protected void finishSocketManager()
   {
      if(getLog().isTraceOn()) { getLog().trace("Interrupting the present Socket Manager"); }
      socketManager.stopSocketManager();
      // The interrupt wakes the manager thread if it is blocked, so it can see the stop.
      socketManagerThread.interrupt();
  }

   public RapidEyeLiveTcpSocketManager getTcpSocketManager()
   {
      return socketManager;
   }

  /**
   * This will mark session as closed and indicate need to authenticate
   */
   protected void tcpCommunicatorStarted() throws Exception
   {
      // Clearing all three flags lets the doStartSession guard send a fresh session request.
      setSessionActive(false);
      setActivated(false);
      setSessionRequestSent(false);
   }
   
   /**
    * this will flush all queues
    */
   protected void tcpCommunicatorStopped() throws Exception
   {
      discoverResponse = null;
      doStopSession();
   }

   public BRapidEyeDvr getDvr()
   {
      // This casts the parent unconditionally, so a non-BRapidEyeCommunicator parent throws
      // ClassCastException.
      return ((BRapidEyeCommunicator)getParent()).getHoneywellDvr();
   }
   
   public BRapidEyeCommunicator getMainCommunicator()
   {
      // The parent is preferred. The value from setCommunicator is used only otherwise, and it may
      // be null.
      if(getParent() instanceof BRapidEyeCommunicator)
      {
         return (BRapidEyeCommunicator)getParent();
      }
      return mainCommunicator;
   }
   
   public void communicate(BIDdfRequest theRequest)
   {
      // Mode 0 passes every request. In other modes, only session, open-live and discover requests
      // pass before the session is active, so the handshake can run. Anything else triggers a
      // restart and is dropped, not queued.
      if (getMode()==NORMAL_MASTER_SLAVE || getSessionActive() || (theRequest instanceof BIRapidEyeSessionRequest) || (theRequest instanceof BRapidEyeOpenLiveRequest) || (theRequest instanceof BIRapidEyeDiscover))
      {
         if (theRequest instanceof BIRapidEyeCommand) //All the camera command requests does not have a response from the camera. Will drop the request once it sent and not waits for the response
         {
            getDdfTransmitter().transmitRequest(theRequest);
         }
         else
         {
            super.communicate(theRequest);
            if (theRequest instanceof BIRapidEyeDiscover) //need to set to failed state for Discover Job if Session is not Active
            {
               // This runs after super.communicate returns. A session that is still inactive fails
               // the discovery job.
               if(!getSessionActive() && ((BDdfDiscoveryRequest)theRequest).getDiscoverer() != null)
               {
                  ((BDdfDiscoveryRequest)theRequest).getDiscoverer().getJob().complete(BJobState.failed);
                  ((BDdfDiscoveryRequest)theRequest).getDiscoverer().discoverFail("Illegal Device Status");
               }
            }
         }
      }
      else 
      {
         try
         {
            doRestartSession();
         }
         catch(Exception exc)
         {
            // The restart failure is only logged. The dropped request is not retried.
            getLog().error("Exception in restarting session in communicate " + exc.getMessage());
         }
      }
   }
   
   public void createAndSendRequestOfType(Type type) throws Exception
   {
      // The type must be a BDdfRequest that also implements BIRapidEyeBasicTcpRequest, otherwise
      // the casts throw ClassCastException.
      BDdfRequest request = (BDdfRequest)type.getInstance();
      ((BIRapidEyeBasicTcpRequest)request).setCommunicator(this);
      request.setResponseTimeout(getDdfReceiver().getResponseTimeout());
      // The request gets a single attempt with no retries.
      request.setRemainingRetryCount(0);
      
      try
      {
         synchronized(request)
         {
            // Sent while holding the request's lock, so a response cannot notify it before the wait.
            communicate(request);
            Log.getLog("RapidEyeRequest.sync").trace("Waiting on "+request.getType());
            // This returns when the request object is notified or the timeout passes. Callers then
            // check the session and activation flags, since there is no return value. A zero
            // timeout gives wait(0), which blocks until notified.
            request.wait(getDdfReceiver().getResponseTimeout().getMillis());
         }
      }
      catch(Exception exc)
      {
         throw exc;
      }
   }

   public void sendSeesionRequest() throws Exception
   {
      // A session or activation flag that is already set throws instead of resending.
      if(getSessionActive() || getActivated())  throw new BajaRuntimeException("Session Already Active");
      Type requestType = getSessionRequestType();
      // A null request type sends nothing and does not throw.
      if(requestType!=null)
      {
         setSessionRequestSent(true);
         createAndSendRequestOfType(requestType);
         // Success is judged only by sessionActive after the wait.
         if (!getSessionActive())
         {
            throw new Exception("Did not get a valid session");
         }
      }
      
   }

   public void sendActivateRequest() throws Exception
   {
      // The activated flag is only cleared by tcpCommunicatorStarted and doStopSession.
      if(getActivated()) return;//don't send twice
      Type activateRequestType = getActivateRequestType();
      if(activateRequestType!=null)
      {
         createAndSendRequestOfType(activateRequestType);
         if(!getActivated()) //we didn't get it?
         {
            throw new Exception("Did not get activated response");
         }
      }
   }


   public void sendDiscoverRequest() throws Exception
   {
      Type discoverRequestType = getDiscoverRequestType();
      
      if(discoverRequestType!=null)
      {
         // The result is not checked. The session state is left to communicate.
         createAndSendRequestOfType(discoverRequestType);
      }
   }
   
   
   protected IDdfDataFrame discoverResponse;
   public IDdfDataFrame discoveredData;

   public void processUnsolicitedFrame(IDdfDataFrame inputFrame)  throws Exception
   {
//implement this in the sub classes
   }
   
   public Type getSessionRequestType() 
   {
      return null;
   }

   public Type getActivateRequestType()
   {
      return null;
   }

   public Type getDiscoverRequestType()
   {
      return null;
   }
   
   public static final Property tcpIpComm = newProperty(0, new BRapidEyeTcpHelper(), IDdfFacetConst.MGR_INCLUDE);
   public static final Property transactionManager = newProperty(0, new BDdfSingleTransactionMgr(), null);
   public static final Property transmitter = newProperty(0, new BRapidEyeTcpTransmitter(), null);
   public static final Property receiver = newProperty(0, new BRapidEyeTcpReceiver(), null);
   public static final Property unsolicitedMgr = newProperty(0, new BRapidEyeUnsolicitedMgr(), null);
   
   /**
    * The default mode 0 is NORMAL_MASTER_SLAVE.
    */
   public static final Property mode = newProperty(Flags.HIDDEN, NORMAL_MASTER_SLAVE, null);
   public static final Property sessionActive = newProperty(Flags.READONLY, false, null);
   public static final Property sessionRequestSent = newProperty(Flags.READONLY, false, null);
   public static final Property activated =  newProperty(Flags.READONLY, false, null);

   public void setCommunicator(BRapidEyeCommunicator comm)
   {
      mainCommunicator = comm;
   }

   public void doStopSession()
   {
      discoveredData = null;
      // socketManager must be non-null, so this relies on startTcpCommunicating having run.
      // The manager is idle while doIdle() closes the socket, so its woken thread does not
      // reconnect; back in STATE_NO_SOCKET the next send makes a new connection.
      socketManager.switchState(RapidEyeLiveTcpSocketManager.STATE_IDLE);
      socketManager.doIdle();
      socketManager.switchState(RapidEyeLiveTcpSocketManager.STATE_NO_SOCKET);
      setSessionActive(false);
      setSessionRequestSent(false);
      setActivated(false);
      // For example, mode 2 becomes 1 here and is set back to 2 when doStartSession reaches its
      // last line.
      if(socketManager.mode!=NORMAL_MASTER_SLAVE)
      {
         socketManager.mode = SAME_SOCKET_MASTER_SLAVE;
      }
      // Requests still queued are discarded, not sent after the restart.
      infiniteQueue.clear();
   }
   
   public void doStartSession() throws Exception
   {
      // The base order is session, then activate. If either throws, the mode line below is skipped
      // and the socket manager keeps the mode set at stop.
      if(!getSessionActive() && !getSessionRequestSent())
      {
         setSessionRequestSent(true);
         sendSeesionRequest();
         sendActivateRequest();
      }
      // This runs even when the guard skips the requests.
      socketManager.mode = getMode();
    }

   public void doRestartSession() throws Exception
   {
      // doStopSession clears sessionRequestSent, so the start guard passes again.
      doStopSession();
      doStartSession();
   }
   
   public BRapidEyeTcpCommunicator()
   {
      setMode(NORMAL_MASTER_SLAVE);
   }
   /**
    * @param mode socket manager mode
    */
   public BRapidEyeTcpCommunicator(int mode)
   {
      setMode(mode);
   }

   public static final Action startSession = newAction(0, null);
   public static final Action stopSession = newAction(0, null);
   public static final Action restartSession = newAction(0, null);
   
}
