package com.tridium.rapidEye.comm;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.BIDdfCommunicating;
import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.defaultComm.BDdfReceiver;
import com.tridium.ddf.comm.defaultComm.BDdfTransactionMgr;
import com.tridium.ddf.comm.defaultComm.BDdfTransmitter;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.singleTransaction.BDdfSingleTransactionMgr;
import com.tridium.ddfIp.comm.BDdfIpAddressPort;
import com.tridium.rapidEye.BRapidEyeCamera;
import com.tridium.rapidEye.BRapidEyeDvr;
import com.tridium.rapidEye.BRapidEyeNetwork;
import com.tridium.rapidEye.comm.req.BIRapidEyeBasicTcpRequest;
import com.tridium.rapidEye.comm.req.BIRapidEyeTcpRequest;
import com.tridium.rapidEye.comm.req.BRapidEyeCameraStreamRequest;
import com.tridium.rapidEye.comm.req.alarm.BIRapidEyeAlarmTcpRequest;
import com.tridium.rapidEye.comm.req.events.BIRapidEyeEventTcpRequest;
import com.tridium.rapidEye.comm.req.live.BIRapidEyeLiveTcpRequest;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;
import com.tridium.rapidEye.identify.BRapidEyeDvrId;

import javax.baja.log.Log;
import javax.baja.security.BPassword;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * DDF communicator for one DVR. It owns four TCP sub-communicators and routes each request to one
 * of them by its marker interface. It also manages a native connection whose handle is kept in
 * connectionStatus.
 */
public class BRapidEyeCommunicator extends BDdfCommunicator
{
   
  //region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //@formatter:off

  ////////////////////////////////////////////////////////////////
  // Property "transmitter"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>transmitter</code> property.
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#getTransmitter
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#setTransmitter
   */
  public static final Property transmitter = newProperty(0, new BRapidEyeTransmitter(), null);
  
  //@formatter:on
  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
    public BDdfTransmitter getTransmitter() { return (BDdfTransmitter)get(transmitter); }
    public void setTransmitter(BDdfTransmitter v) { set(transmitter,v,null); }
    
  //region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //@formatter:off
  
  ////////////////////////////////////////////////////////////////
  // Property "receiver"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>receiver</code> property.
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#getReceiver
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#setReceiver
   */
  public static final Property receiver = newProperty(0, new BRapidEyeReceiver(), null);
  
  //@formatter:on
  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
    public BDdfReceiver getReceiver() { return (BDdfReceiver)get(receiver); }
    public void setReceiver(BDdfReceiver v) { set(receiver,v,null); }
    

  //region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //@formatter:off
  
  ////////////////////////////////////////////////////////////////
  // Property "tcpCommunicator"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>tcpCommunicator</code> property.
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#getTcpCommunicator
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#setTcpCommunicator
   */
  public static final Property tcpCommunicator = newProperty(0, new BRapidEyeTcpCommunicator(BRapidEyeTcpCommunicator.NORMAL_MASTER_SLAVE), null);
  
  //@formatter:on
  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
    public BRapidEyeTcpCommunicator getTcpCommunicator() { return (BRapidEyeTcpCommunicator)get(tcpCommunicator); }
    public void setTcpCommunicator(BRapidEyeTcpCommunicator v) { set(tcpCommunicator,v,null); }
    
    
  //region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //@formatter:off
  
  ////////////////////////////////////////////////////////////////
  // Property "liveTcpCommunicator"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>liveTcpCommunicator</code> property.
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#getLiveTcpCommunicator
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#setLiveTcpCommunicator
   */
  public static final Property liveTcpCommunicator = newProperty(0, new BRapidEyeLiveTcpCommunicator(BRapidEyeTcpCommunicator.SAME_SOCKET_MASTER_SLAVE), null);
  
  //@formatter:on
  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    public BRapidEyeLiveTcpCommunicator getLiveTcpCommunicator() { return (BRapidEyeLiveTcpCommunicator)get(liveTcpCommunicator); }
    public void setLiveTcpCommunicator(BRapidEyeLiveTcpCommunicator v) { set(liveTcpCommunicator,v,null); }
    

  //region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //@formatter:off
     
  ////////////////////////////////////////////////////////////////
  // Property "alarmTcpCommunicator"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>alarmTcpCommunicator</code> property.
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#getAlarmTcpCommunicator
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#setAlarmTcpCommunicator
   */
  public static final Property alarmTcpCommunicator = newProperty(0, new BRapidEyeAlarmTcpCommunicator(BRapidEyeTcpCommunicator.SAME_SOCKET_SEND_OR_RECEIVE), null);
  
  //@formatter:on
  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/  
    
    public BRapidEyeAlarmTcpCommunicator  getAlarmTcpCommunicator() { return (BRapidEyeAlarmTcpCommunicator) get(alarmTcpCommunicator); }
    public void setAlarmTcpCommunicator(BRapidEyeAlarmTcpCommunicator v) { set(alarmTcpCommunicator,v,null); }
    

  //region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //@formatter:off
  
  ////////////////////////////////////////////////////////////////
  // Property "eventTcpCommunicator"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>eventTcpCommunicator</code> property.
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#getEventTcpCommunicator
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#setEventTcpCommunicator
   */
  public static final Property eventTcpCommunicator = newProperty(0, new BRapidEyeEventTcpCommunicator(BRapidEyeTcpCommunicator.SAME_SOCKET_MASTER_SLAVE), null);
  
  //@formatter:on
  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
    public BRapidEyeEventTcpCommunicator getEventTcpCommunicator() { return (BRapidEyeEventTcpCommunicator)get(eventTcpCommunicator); }
    public void setEventTcpCommunicator(BRapidEyeEventTcpCommunicator v) { set(eventTcpCommunicator,v,null); }
    
  //region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //@formatter:off
  
  ////////////////////////////////////////////////////////////////
  // Property "transactionManager"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>transactionManager</code> property.
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#getTransactionManager
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#setTransactionManager
   */
  public static final Property transactionManager = newProperty(0, new BDdfSingleTransactionMgr(), null);
  
  //@formatter:on
  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
    public BDdfTransactionMgr getTransactionManager() { return (BDdfTransactionMgr)get(transactionManager); }
    public void setTransactionManager(BDdfTransactionMgr v) { set(transactionManager,v,null); }
    
  //region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //@formatter:off

  ////////////////////////////////////////////////////////////////
  // Property "destinationAddress"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>destinationAddress</code> property.
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#getDestinationAddress
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#setDestinationAddress
   */
  public static final Property destinationAddress = newProperty(0, new BDdfIpAddressPort(10000), IDdfFacetConst.MGR_INCLUDE);
  
  //@formatter:on
  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
    public BDdfIpAddressPort getDestinationAddress() { return (BDdfIpAddressPort)get(destinationAddress); }
    public void setDestinationAddress(BDdfIpAddressPort v) { set(destinationAddress,v,null); }
  
  //region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //@formatter:off

  ////////////////////////////////////////////////////////////////
  // Property "rapidEyeUserName"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>rapidEyeUserName</code> property.
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#getRapidEyeUserName
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#setRapidEyeUserName
   */
  public static final Property rapidEyeUserName = newProperty(0, "administrator", IDdfFacetConst.MGR_INCLUDE);
  
  //@formatter:on
  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
    public String getRapidEyeUserName() { return getString(rapidEyeUserName); }
    public void setRapidEyeUserName(String v) { setString(rapidEyeUserName,v,null); }
    
  //region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //@formatter:off
    
  ////////////////////////////////////////////////////////////////
  // Property "rapidEyePassword"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>rapidEyePassword</code> property.
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#getRapidEyePassword
   * @see com.tridium.rapidEye.comm.BRapidEyeCommunicator#setRapidEyePassword
   */
  public static final Property rapidEyePassword = newProperty(0, BPassword.make(""), IDdfFacetConst.MGR_INCLUDE);
  
  //@formatter:on
  //endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
    public BPassword getRapidEyePassword() { return (BPassword)get(rapidEyePassword); }
    public void setRapidEyePassword(BPassword v) { set(rapidEyePassword,v,null); }

    
  //region /*+ ------------ BEGIN Baja auto generated code ------------ +*/
  //@formatter:off

  public BRapidEyeCommunicator() 
  {
    initDefaults();
  }

  //@formatter:on
  //endregion /*+ ------------ END Baja auto generated code -------------- +*/

    public Type getType()
    {
        return TYPE;
    }

  public static final Type TYPE = Sys.loadType(BRapidEyeCommunicator.class);

  // /////////////////////////////////////////////////////////////////////
  // Convenience Methods
  // /////////////////////////////////////////////////////////////////////

  // // Logging ////
  public static Log log = Log.getLog("rapidEyeCommunicator.Log");
  /**
   * Used instead of log when the component lives in a proxy component space.
   */
  protected static Log proxyLog = Log.getLog("videoWrapper.Log");
  /**
   * Static lock shared by every instance in the VM, so native connects of all DVRs run one at a
   * time.
   */
  public static Object connection = new Object();

  /**
   * The result is stored as the connection handle. A negative value is treated as a failed
   * connect.
   */
  public native int InitializeCommunicator(int dvrId, String connectionString, boolean tracingEnabled);
  public native int initializeCom();
  public native void uninitializeCom();

  public native void unInitializeCommunicator(int dvrId);
  public native String pingDvr(int dvrId);
  public native void StopAllStreaming(int dvrId);

  /**
   * Returns the native connection handle. If another connect is in progress, this sleeps 7 s
   * without taking the lock and returns whatever status exists then. It throws
   * BajaRuntimeException when the connect fails or the retry back-off refuses it.
   */
  public int connectCommunicator()
  {
      if (connecting)
      {
        // wait for 7 seconds for connection to be establish
        try  {  Thread.sleep(7000);  } catch(Exception ee)  {}
        return connectionStatus;
      }

      synchronized (connection)
      {
        //has Already  something changed
        if (isConnected() && needToDisconnect)
        {
          unInitializeCommunicator(connectionStatus);
          needToDisconnect = false;
          connectionStatus  = -1;
        }

        if (!isConnected() && shouldConnect())
        {
          // Set before the native call so that concurrent callers wait in the branch above instead
          // of queueing on the lock.
          connecting = true;
          // Ip Address
          String connectionParams = "<streamDeviceConnectionParameters>" +
          "<address>" + getHoneywellVideoIpAddress() + "</address>";
          connectionParams += "<username>" + getRapidEyeUserName() + "</username>";
          // The password is masked in the traced copy
          String tracedParams = connectionParams + "<password>****</password></streamDeviceConnectionParameters>";
          // The password is appended only after tracedParams was copied, so the traced copy never
          // holds it. Keep this order.
          connectionParams += "<password>" + getRapidEyePassword().getString() + "</password>";
          connectionParams += "</streamDeviceConnectionParameters>";
          getLog().trace("Trying to connect to the communicator >>>> " );
          getLog().trace(tracedParams);
          getLog().trace(" --- <<<< " );
          // The DVR device id is 1-based while the native side is given id-1: DVR 1 is passed as
          // 0.
          try
          {
            connectionStatus = InitializeCommunicator(((BRapidEyeDvrId)getHoneywellDvr().getDeviceId()).getDvrId()-1,connectionParams, getLog().isTraceOn());
            getLog().trace(" Connection Status "+connectionStatus);
          }
          finally
          {
            // Cleared even when the native call throws, so later connects are not refused.
            connecting = false;
          }
          // Each failure is counted and timestamped; shouldConnect uses both for its back-off. A
          // successful connect starts the count over.
          if (connectionStatus < 0)
          {
            failedConnectAttemptCount++;
            lastfailedAttempt=BAbsTime.now();
            throw new BajaRuntimeException("Cannot connect to the dvr");
          }
          failedConnectAttemptCount = 0;
        }
        else if (!shouldConnect())
        {
          // A refused attempt still raises the count, but it does not update the failure
          // timestamp.
          failedConnectAttemptCount++;
          throw new BajaRuntimeException("Cannot Connect to dvr ("+failedConnectAttemptCount +')');
        }
      }
    return connectionStatus;
  }
 
  /**
   * Connects are allowed while fewer than maxNumFailedAttempts (3) failures have occurred. After
   * that, a connect is allowed only once more than 300 s have passed since the last failure. With
   * three failures, the last at time T, the next attempt is allowed after T+300 s. A new failure
   * then restarts the 300 s wait.
   */
  public boolean shouldConnect()
  {
    if (failedConnectAttemptCount < maxNumFailedAttempts)
    {
      return true;
    }
    else
    {
      // lastfailedAttempt is always set once the count can reach the limit, because only a failed
      // native connect raises the count below it.
      if (!lastfailedAttempt.isNull() && lastfailedAttempt.delta(BAbsTime.now()).getSeconds() > 300)
        return true;
    }
    return false;
  }

  /**
   * Does nothing while a connect is already in progress or when the network reports that the
   * native library is not loaded.
   */
  public void connectFirstTime() throws Exception
  {
    if (!connecting)
    {
      if (getNetwork().loadDll())
        if (connectCommunicator() < 0)
          throw new BajaRuntimeException("Dll Not loaded / communication not yet initialized");
    }
  }
  
  /**
   * Must be mounted below a BRapidEyeNetwork. Otherwise the walk reaches a null parent and throws
   * NullPointerException.
   */
  public BRapidEyeNetwork getNetwork()
  {
    BComplex parent = getParent();
    while (!(parent instanceof BRapidEyeNetwork))
      parent = parent.getParent();
    
    return (BRapidEyeNetwork)parent;
  }
  
  /**
   * Only sets a flag. The native handle is released on the next connectCommunicator call, not
   * here.
   */
  public synchronized void disconnectCommunicator()
  {
   needToDisconnect = true; 
  }
  
  /**
   * Releases the native handle immediately. Repeated calls are harmless because the status is
   * reset to -1. It takes the same static lock as connectCommunicator.
   */
  public void stopNativeCommunicator()
  {
    synchronized (connection)
    {
      if (connectionStatus >= 0)
      {
        unInitializeCommunicator(connectionStatus);
        connectionStatus=-1;
      }
    }
  }
  
  public void startCommunicating()
  {
    super.startCommunicating();
  }
  
  public void stopCommunicating()
  {
    // In a proxy space the native side is only flagged for disconnect, not stopped.
    if (getComponentSpace().isProxyComponentSpace())
      disconnectCommunicator();
    super.stopCommunicating();
  }
  


  /**
   * Returns null for a negative handle. The lookup uses the current connection handle together
   * with the given one.
   */
  public synchronized String getNativeDeviceError(int handle)
  {
    if (handle >= 0)
      return getHoneywellDvr().getDeviceError(connectionStatus,handle);
    return null;
  }
  
  public String getHoneywellVideoIpAddress() { return getDestinationAddress().getIpAddress(); }
  
  /**
   * Linear search over the DVR's cameras. It returns the first camera whose id matches, or null
   * when there is none.
   */
  public BRapidEyeCamera getCamera(int cameraId)
  {
    Object[] cams = getHoneywellDvr().getCameras().getChildren(BRapidEyeCamera.class);
    for (int i=0; i<cams.length; i++)
    {
      int cid = ((BRapidEyeCameraId)((BRapidEyeCamera)cams[i]).getDeviceId()).getCameraId(); 
      if (cid == cameraId)
        return (BRapidEyeCamera)cams[i];
    }
    return null;
  }
  
  public BRapidEyeDvr getHoneywellDvr()
  {
    return (BRapidEyeDvr) getDdfCommunicatingParent();
  }

  /**
   * Reacts only while running, and only to the address, user name or password. Changes applied
   * while decoding are ignored. Otherwise the sessions are stopped and a ping is posted to the
   * DVR.
   */
  public void changed(Property property, Context context)
  {
    if (!isRunning())
      return;
    if(property.equals(destinationAddress) 
    || property.equals(rapidEyeUserName)
    || property.equals(rapidEyePassword)
    )
    {
      if (context != Context.decoding)
      {
        log.trace("Changed Parameters");
        getHoneywellDvr().doStopSessions();
        getHoneywellDvr().post(BRapidEyeDvr.ping,null, context);
        super.changed(property, context);
      }
    }
  }


  /**
   * The first matching marker interface wins, so the order of these checks decides the socket for
   * a request that implements several. The request is bound to its sub-communicator before it is
   * handed over. Anything unmatched goes to the default DDF path.
   */
  public void communicate(BIDdfRequest request)
  {
    if (request instanceof BIRapidEyeTcpRequest)
    {
      log.trace(":::  " + request.getType().getTypeName()+"In Normal Socket");
      ((BIRapidEyeBasicTcpRequest)request).setCommunicator(getTcpCommunicator());
      getTcpCommunicator().communicate(request);
    }
    else if (request instanceof BIRapidEyeLiveTcpRequest)
    {
      log.trace("::: "+request.getType().getTypeName()+"In Live Socket");
      ((BIRapidEyeBasicTcpRequest)request).setCommunicator(getLiveTcpCommunicator());
      getLiveTcpCommunicator().communicate(request);
    }
    else if (request instanceof BIRapidEyeAlarmTcpRequest)
    {
      log.trace("::: "+request.getType().getTypeName()+"In Alarm Socket");
      ((BIRapidEyeBasicTcpRequest)request).setCommunicator(getAlarmTcpCommunicator());
      getAlarmTcpCommunicator().communicate(request);
    }
    else if (request instanceof BIRapidEyeEventTcpRequest)
    {
      log.trace("::: "+request.getType().getTypeName()+"In Event Socket");
      ((BIRapidEyeBasicTcpRequest)request).setCommunicator(getEventTcpCommunicator());
      getEventTcpCommunicator().communicate(request);
    }
    else
    {
      super.communicate(request);
    }
  }

  public void doCommunicate(BIDdfRequest request)
  {
    if (request instanceof BRapidEyeCameraStreamRequest)
     {
      // Camera stream requests are transmitted directly
      try
      {
        // Camera stream requests go straight to the transmitter instead of through the default
        // path. Errors are only logged.
        getDdfTransmitter().forceTransmit(request);
      }
      catch (Exception e)
      {
        getLog().error(e.getMessage());
      }
     }
    else
    {
      super.doCommunicate(request);
    }
  }

  ////////////////////////////////////////////////////////////////////////
  // Accessors
  ////////////////////////////////////////////////////////////////////////
  public boolean isConnected()
  {
    // Any non-negative handle, including 0, counts as connected.
    return connectionStatus >= 0;
  }
  
  public Log getLog()
  {
    if ((getComponentSpace()!=null) && (getComponentSpace().isProxyComponentSpace()))
      return proxyLog;
    return log;
  }
  
  // /////////////////////////////////////////////////////////////////////
  // Client Side Initialization
  // /////////////////////////////////////////////////////////////////////

  public void loadClientSideSupport()
  {
    // Sync this Communicator in the proxy space
    loadForClientRapidEyeComm( this, "UnableToSyncProxySpace - communicator");

    // Resolve the communicator of each comm component
    getDdfTransactionMgr().getDdfCommunicator();

    // Called only to resolve each component's communicator; the return values are not used.
    getDdfTransmitter().getDdfCommunicator();

    getDdfReceiver().getDdfCommunicator();

    getUnsolicitedMgr().getDdfCommunicator();

    findCommunicatingParent();
  }

  /**
   * Acts only in a proxy component space and only on a BComponent. The object is leased and synced
   * when it has no parent or is not subscribed. A sync failure is logged with msg and not
   * rethrown.
   */
  void loadForClientRapidEyeComm( Object obj, String msg)
  {
    // Lease and sync the component when it is in a proxy space
    BComponentSpace cs;
    if  (  ((cs = getComponentSpace()) != null && cs.isProxyComponentSpace()) &&
           obj instanceof BComponent)
    {
      if ((((BComponent)obj).getParent() == null) ||
          !((BComponent)obj).isSubscribed())
      {
        ((BComponent)obj).lease(Integer.MAX_VALUE, Integer.MAX_VALUE);
        try
        {
          ((BComponent)obj).getComponentSpace().sync();
        }
        catch(Exception e)
        {
          getLog().error(msg, e);
        }
      }
    }
  }

  /**
   * Stores the nearest BIDdfCommunicating ancestor. When there is none, communicatingParent keeps
   * its previous value.
   */
  private final void findCommunicatingParent()
  {
    BIDdfCommunicating com = null;
    BComplex comp = getParent();

    while(comp != null && com == null)
    {
      if (comp instanceof BIDdfCommunicating)
      {
        com = (BIDdfCommunicating)comp;
        communicatingParent = com;
      }
      else
        comp = comp.getParent();
    }
  }

  private BIDdfCommunicating communicatingParent = null;

  /**
   * Native connection handle; -1 means not connected.
   */
  public int connectionStatus ;
  public boolean needToDisconnect;
  boolean connecting;
  /**
   * Null until the first failed connect.
   */
  BAbsTime lastfailedAttempt;
  int failedConnectAttemptCount;
  int maxNumFailedAttempts;
  //region /*+ ------------ BEGIN Baja auto generated code ------------ +*/
  //@formatter:off

  /**
   * Post construction initialization method
   */
  private final void initDefaults()
  {
      this.needToDisconnect = false;
      this.connectionStatus = -1;
      this.connecting = false;
      this.failedConnectAttemptCount=0;
      this.maxNumFailedAttempts=3;
  }

  //@formatter:on
  //endregion /*+ ------------ END Baja auto generated code -------------- +*/

}
