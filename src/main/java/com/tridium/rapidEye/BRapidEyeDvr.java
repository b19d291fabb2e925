/*
 * Models one DVR under a RapidEye network. It holds the device's settings as slots and owns a
 * communicator with live, alarm and event TCP sessions, plus a background thread that brings those
 * sessions up. After start the status is set down. Each ping runs the base ping, then checks the
 * live and alarm sessions; if either is inactive or not activated, it calls doRestartSessions,
 * whose thread stops all three sessions and starts them again in the order live, alarm, event. The
 * restartThread field is shared by doPing, pingFail and doRestartSessions: a running thread
 * suppresses pings, and pingFail stops the sessions, interrupts the thread and clears the field.
 * When the DVR is placed under a network, isParentLegal assigns the lowest free id and a matching
 * description.
 */
package com.tridium.rapidEye;

import com.tridium.ddf.DdfFacets;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddfVideo.camera.BDdfCameraDeviceExt;
import com.tridium.ddfVideo.dvr.BDdfVideoDvr;
import com.tridium.rapidEye.comm.BRapidEyeCommunicator;
import com.tridium.rapidEye.identify.BRapidEyeDvrId;
import com.tridium.rapidEye.point.BRapidEyeFrameRateDetails;
import com.tridium.rapidEye.point.BRapidEyeResolutionDetails;
import com.tridium.videoDriver.enums.BFoxVideoStreamEnum;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoSession;
import com.tridium.videoDriver.videoStream.decoder.IVideoDecoder;

import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * This class implements a BDdfVideoDvr that represents
 * the physical DVR and contains a communicator object.
 */
public class BRapidEyeDvr
        extends BDdfVideoDvr
{

//////////////////////////////////////////////////////////////////////////////////////////
// Property definitions

    /**
     * AlarmSourceInfo Slot
     */
    public static final Property alarmSourceInfo = newProperty(0, initAlarmSourceInfo(), null);

    /**
     * Device ID Slot for Hybrid Device
     */
    public static final Property deviceId = newProperty(0, new BRapidEyeDvrId(), null);

    /**
     * Communicator Slot
     */
    public static final Property communicator = newProperty(0, new BRapidEyeCommunicator(), IDdfFacetConst.MGR_INCLUDE);

    /**
     * Init Status Slot
     */
    public static final Property initStatus = newProperty(Flags.READONLY, "", null);

    /**
     * The Duration for Downloading the events  Slot
     */
    public static final Property durationForEvents = newProperty(0, BRelTime.makeMinutes(30), DdfFacets .combine( IDdfFacetConst.MGR_INCLUDE, BFacets.make( "min", BRelTime.makeMinutes(1) ), BFacets.make( "max", BRelTime.makeHours(240) ) ) );

    /**
     * Whether to use FoxVideo streams for the DVR instead of Multistream
     */
    public static final Property foxVideoStreamPreferred = newProperty(Flags.HIDDEN, BFoxVideoStreamEnum.no, null );

    /**
     * Cameras Slot
     */
    public static final Property cameras = newProperty(0,new BRapidEyeCameraDeviceExt(), null);

    /**
     * HighResolutionInfo Slot
     */
    public static final Property highResolutionInfo = newProperty(0, BRapidEyeResolutionDetails.makeDetails(1280, 720), IDdfFacetConst.MGR_INCLUDE );

    /**
     * MedResolutionInfo Slot
     */
    public static final Property medResolutionInfo = newProperty(0, BRapidEyeResolutionDetails.makeDetails(640, 480), IDdfFacetConst.MGR_INCLUDE );

    /**
     * LowResolutionInfo Slot
     */
    public static final Property lowResolutionInfo = newProperty(0, BRapidEyeResolutionDetails.makeDetails(320, 240), IDdfFacetConst.MGR_INCLUDE );

    /**
     * FrameRateInfo Slot
     */
    public static final Property frameRateInfo = newProperty(Flags.HIDDEN, new BRapidEyeFrameRateDetails(), IDdfFacetConst.MGR_INCLUDE );

    /**
     * Vendor Slot
     */
    public static final Property vendor = newProperty(Flags.READONLY, "Honeywell", IDdfFacetConst.MGR_INCLUDE );

    /**
     * ProductName Slot
     */
    public static final Property productName = newProperty(Flags.READONLY, "RapidEye", null );

    /**
     * ProductVersion Slot
     */
    public static final Property productVersion = newProperty(Flags.READONLY, "", null);

    /**
     * ProductMajorVersion Slot
     */
    public static final Property productMajorVersion = newProperty(Flags.READONLY, 4, null);

    /**
     * Product Minor Version Property
     */
    public static final Property productMinorVersion = newProperty(Flags.READONLY, 9, null );

    /**
     * Upload
     */
    public static final Action upload = newAction(Flags.ASYNC | Flags.HIDDEN, new BUploadParameters(), null );

    /**
     * Download
     */
    public static final Action download = newAction(Flags.ASYNC | Flags.HIDDEN, new BDownloadParameters(), null );

    /**
     * Restart Sessions
     */
    public static final Action restartSessions = newAction(0, null );

    /**
     * This BRapidEyeDvr's communicator.
     */
    public BValue getCommunicator() { return get(communicator); }
    public void setCommunicator(BValue v) { set(communicator, v, null); }

    /**
     * This Init Status
     */
    public String getInitStatus() { return getString(initStatus); }
    public void setInitStatus(String v) { setString(initStatus, v, null); }

    /**
     * Duration for Downloading the events. By default it is 30 mins.
     */
    public BRelTime getDurationForEvents() { return (BRelTime)get( durationForEvents ); }
    /**
     * The slot facets declare a range of 1 minute to 240 hours for this duration.
     */
    public void setDurationForEvents( BRelTime duration ) { set( durationForEvents, duration, null ); }

    /**
     * Hidden slot for this DVR, with a default of no.
     */
    public BFoxVideoStreamEnum getFoxVideoStreamPreferred()
    {
      return (BFoxVideoStreamEnum)get( foxVideoStreamPreferred );
    }
    public void setFoxVideoStreamPreferred( BFoxVideoStreamEnum fspe )
    {
      set( foxVideoStreamPreferred, fspe, null );
    }

    public BDdfCameraDeviceExt getCameras(){return (BDdfCameraDeviceExt)get(cameras);}
    public void setCameras(BDdfCameraDeviceExt p){set(cameras,p, null);}

    /**
     * The three resolution slots default to 1280x720 (high), 640x480 (medium) and 320x240 (low).
     */
    public BRapidEyeResolutionDetails getHighResolutionInfo(){return (BRapidEyeResolutionDetails)get(highResolutionInfo);}
    public void setHighResolutionInfo(BRapidEyeResolutionDetails p){set(highResolutionInfo,p, null);}

    public BRapidEyeResolutionDetails getMedResolutionInfo(){return (BRapidEyeResolutionDetails)get(medResolutionInfo);}
    public void setMedResolutionInfo(BRapidEyeResolutionDetails p){set(medResolutionInfo,p, null);}

    public BRapidEyeResolutionDetails getLowResolutionInfo(){return (BRapidEyeResolutionDetails)get(lowResolutionInfo);}
    public void setLowResolutionInfo(BRapidEyeResolutionDetails p){set(lowResolutionInfo,p, null);}

    public BRapidEyeFrameRateDetails getFrameRateInfo(){return (BRapidEyeFrameRateDetails)get(frameRateInfo);}
    public void setFrameRateInfo(BRapidEyeFrameRateDetails p){set(frameRateInfo,p, null);}

    public String getVendor() { return getString(vendor); }
    public void setVendor(String v) { setString(vendor, v, null);}

    public String getProductName() { return getString(productName); }
    public void setProductName(String v) { setString(productName, v, null); }

    public String getProductVersion() { return getString(productVersion); }
    public void setProductVersion(String v) { setString(productVersion , v, null);}

    public int getProductMajorVersion() { return getInt(productMajorVersion); }
    public void setProductMajorVersion(int v) { setInt(productMajorVersion, v, null); }

    public int getProductMinorVersion() { return getInt(productMinorVersion); }
    public void setProductMinorVersion(int v) { setInt(productMinorVersion, v, null); }

    public void upload( BUploadParameters params ) { invoke(upload, params, null); }

    public void download (BDownloadParameters params ) { invoke (download, params, null ); }

    /**
     * The framework dispatches the restartSessions action to doRestartSessions through the
     * do-prefixed method name.
     */
    public void restartSessions() { invoke(restartSessions, null, null); }

//////////////////////////////////////////////////////////////////////////////////////////
// Type

    /**
     * @return The type for this class.
     */
    public Type getType() { return TYPE; }

    /**
     * The static type for this class.  There should be a static Type field
     * for every class.
     */
    public static final Type TYPE = Sys.loadType( BRapidEyeDvr.class );

//////////////////////////////////////////////////////////////////////////////////////////
// Constructor

   public BRapidEyeDvr(){initState();}

    /**
     * Clearing restartThread means a new DVR has no restart in progress, so the first
     * doRestartSessions call creates a thread.
     */
    private final void initState()
    {
        restartThread=null;
    }

//////////////////////////////////////////////////////////////////////////////////////////
// BDdfDevice Overrides

    public Type getNetworkType()
    {
        // The network type that isParentLegal below also requires of the parent.
        return BRapidEyeNetwork.TYPE;
    }

    /**
     * No playback parameters are set for this DVR model.
     */
    public void initPlaybackParams( BPlaybackParams playbackParams, IVideoSession session )
    {
    }

    /**
     * No video decoder is made for this DVR model.
     */
    public IVideoDecoder makeVideoDecoder( BPlaybackParams playbackParams )
    {
      return null;
    }

    /**
     * Returning false makes videoDvrStarted hide the multistreamPreferences slot and make it
     * read-only.
     */
    @Override
    public boolean supportsMultistream()
    { return false; }

    /**
     * Multistream is not supported, so there is no request type for it.
     */
    protected Type getMultistreamVideoStreamRequestType()
    { return null; }

    /**
     * Cameras created under this DVR use BRapidEyeCamera.
     */
    public Type getVideoCameraType()
    { return BRapidEyeCamera.TYPE; }

    public void videoDvrStarted() throws Exception
    {
        super.videoDvrStarted();
        // without multistream support the preferences are made read-only and hidden
        if ( !supportsMultistream() )
        {
            // The flag bits are ORed in, so any flags already set on the slot are kept.
            int preferences = getFlags( multistreamPreferences );
            preferences |= ( Flags.READONLY | Flags.HIDDEN );
            setFlags( multistreamPreferences, preferences );
        }
        // Status starts down. The sessions, and the ok status, come only from a later ping that
        // leads to doRestartSessions.
        setStatus(BStatus.down);
    }

    /**
     * Constrain the parent to be a rapidEye network
     */
    public boolean isParentLegal( BComponent parent )
    {
        super.isParentLegal(parent);
        if(!(parent instanceof BRapidEyeNetwork))
        {
            // Any other parent type is rejected with an exception, not a false return.
            throw new LocalizableRuntimeException("BRapidEye", "I can add it only under HVideoNetNetwork");
        }
        // A DVR can be placed only while the parent holds fewer than 99 DVRs, so ids stay within
        // 1..99. Each legal check also reassigns the id and description.
        if(parent.getChildren(BRapidEyeDvr.class).length<99)
        {
            // fixId runs first, so the description built on the next line uses the new id; for
            // example, id 4 gives RapidEyeDvr4.
            fixId((BRapidEyeNetwork)parent);
            ((BRapidEyeDvrId)getDeviceId()).setDescription("RapidEyeDvr" + ((BRapidEyeDvrId)getDeviceId()).getDvrId());
            return true;
        }
        else
        {
            throw new LocalizableRuntimeException("BRapidEye", "Cannot add more than 99 Dvr");
        }
    }

    /**
     * Generate an id for the new BRapidEyeDvr.
     */
   
    public void fixId(BRapidEyeNetwork network)
    {
        // The id is the lowest one that no other DVR under the network holds, e.g. two DVRs with
        // ids 1 and 2 give id 3, and DVRs with ids 1 and 3 give id 2.
        Object[] dvrs;
        if(network.getChildren(BRapidEyeDvr.class).length>=0)
        {
            dvrs=network.getChildren(BRapidEyeDvr.class);
            // Two extra slots are needed. With n DVRs, at most n other ids are marked, so one of
            // 1..n+1 is always free and index n+1 must exist; this bounds the while loop below.
            boolean[] used = new boolean[dvrs.length + 2];
            for(int i = 0; i < dvrs.length; i++)
            {
                int id = ((BRapidEyeDvrId)((BRapidEyeDvr)dvrs[i]).getDeviceId()).getDvrId();
                // This DVR's own id is skipped so it can keep it. Ids of 0 or below, or too large
                // for the array, are ignored. For example, two other DVRs with ids 1 and 5, with
                // this one not yet a child, give an array of length 4; 5 is dropped and the result
                // is 2. Duplicate ids just mark the same index.
                if(dvrs[i] != this && id > 0 && id < used.length) used[id] = true;
            }
            // The search starts at 1, so 0 is never assigned.
            int id = 1;
            while(used[id]) id++;
                   ((BRapidEyeDvrId)getDeviceId()).setDvrId(id);
        }
    }

    /**
     * BRapidEyeDvr Alarm source info
     */
    static BAlarmSourceInfo initAlarmSourceInfo()
    {
        // This subclass supplies the ack action and addAlarm used for the DVR's alarms; the method
        // builds the default value of the alarmSourceInfo slot.
        BAlarmSourceInfo info = new BRapidEyeDvrAlarmSourceInfo();
        info.setSourceName( BFormat.make( "%parent.displayName%" ) );
        // The off-normal and normal texts are lexicon keys for ping failure and ping success, so
        // alarms follow the ping result.
        info.setToOffnormalText( BFormat.make( "%lexicon(driver:pingFail)%" ) );
        info.setToNormalText( BFormat.make( "%lexicon(driver:pingSuccess)%" ) );
        return info;
    }

    /** Check status of each session and restart if needed. */
    public void doPing()
      throws Exception
    {
      try
      {
        // While a restart thread is running, pings are skipped, so the base ping and the session
        // check cannot overlap with the restart.
        if( restartThread != null && restartThread.isAlive() ) return;

        // The base ping decides health; the session check below runs only when that leaves the
        // device up.
        super.doPing();
        if( !getHealth().getDown() )
        {
          // Only the live and alarm sessions are checked. Both must be active and activated for
          // pingOk; otherwise a restart is requested.
          if( getHVideoNetCommunicator().getLiveTcpCommunicator().getSessionActive() &&
              getHVideoNetCommunicator().getAlarmTcpCommunicator().getSessionActive() &&
              getHVideoNetCommunicator().getLiveTcpCommunicator().getActivated() &&
              getHVideoNetCommunicator().getAlarmTcpCommunicator().getActivated() )
          {
            pingOk();
          }
          else
            doRestartSessions();
        }
      }
      catch( Exception e )
      {
        // Any exception from the ping or the checks becomes a ping failure, which also stops the
        // sessions.
        getLog().trace("Exception " + e.getMessage() + "  \r\n So stopping the session " );
        pingFail(e.getMessage());
      }
    }

    /** Process ping failure */
    public void pingFail( String error )
    {
      // The base failure handling runs first, then all three sessions are stopped.
      super.pingFail( error );

      doStopSessions();

      // A restart in progress is interrupted and the field is cleared, so the next restart request
      // creates a new thread. When the restart thread itself calls pingFail, this interrupts that
      // same thread.
      if ( restartThread != null && restartThread.isAlive() )
      {
        restartThread.interrupt();
      }
      restartThread=null;
    }

    /***********************************************************************************************
    * Thread for restarting sessions
    **********************************************************************************************/
    Thread restartThread;

    /** Get this device's video network communicator. */
    public BRapidEyeCommunicator getHVideoNetCommunicator() { return (BRapidEyeCommunicator) getDdfCommunicator(); }

    /** Start the TCP sessions. */
    public void doStartSessions()
      throws Exception
    {
      // Sessions start in the order live, alarm, event; an exception from one ends the sequence
      // and reaches the caller.
      getHVideoNetCommunicator().getLiveTcpCommunicator().doStartSession();
      getHVideoNetCommunicator().getAlarmTcpCommunicator().doStartSession();
      getHVideoNetCommunicator().getEventTcpCommunicator().doStartSession();
    }

    /** Stop the TCP sessions. */
    public void doStopSessions()
    {
      // Sessions stop in the same order as doStartSessions; nothing is declared thrown here.
      getHVideoNetCommunicator().getLiveTcpCommunicator().doStopSession();
      getHVideoNetCommunicator().getAlarmTcpCommunicator().doStopSession();
      getHVideoNetCommunicator().getEventTcpCommunicator().doStopSession();
    }

    /** Restart the TCP sessions. */
    public synchronized void doRestartSessions()
    {
      try
      {
        // A new thread is made only when none exists or the previous one has finished. The method is
        // synchronized, so two concurrent callers cannot both pass this check.
        if( restartThread == null || !restartThread.isAlive() )
          synchronized( this )
          {
	        // The thread name carries the device id and the communicator's IP address, which tells
	        // restart threads apart.
	        restartThread = new Thread("restartThread-DVR" +getDeviceId() + "-" + getHVideoNetCommunicator().getHoneywellVideoIpAddress())
	        {
	          public void run()
		  {
		  // Health is checked when the thread runs; if it is down, nothing is done and status and
		  // initStatus stay as they were.
		  if( !getHealth().getDown() )
		  {
		    try
		    {
              // While sessions are being built, status is ok with an Init flag set, and initStatus
              // names the step in progress.
              setStatus(BStatus.make( BStatus.ok, "Init", true  ));
              setInitStatus("Trying to establish ");
		        // All sessions are stopped before any is started, so each start begins from a
		        // closed session.
		        getHVideoNetCommunicator().getLiveTcpCommunicator().doStopSession();
		        getHVideoNetCommunicator().getAlarmTcpCommunicator().doStopSession();
		        getHVideoNetCommunicator().getEventTcpCommunicator().doStopSession();
				getLog().trace("Starting/Restarting Sessions");
            setInitStatus("Trying to Establish Live Session");
		        // Starts go live, alarm, event, and status is set to Init again before each of the
		        // later steps.
		        getHVideoNetCommunicator().getLiveTcpCommunicator().doStartSession();
              setStatus(BStatus.make( BStatus.ok, "Init", true  ));
				setInitStatus("Trying to Establish Alarm Session");
		        getHVideoNetCommunicator().getAlarmTcpCommunicator().doStartSession();
              setStatus(BStatus.make( BStatus.ok, "Init", true  ));
				setInitStatus("Trying to Establish Event Session");
		        getHVideoNetCommunicator().getEventTcpCommunicator().doStartSession();
              setInitStatus("");
				getLog().trace("Done Restarting.");
              // initStatus is cleared, status set ok and the ping marked ok only after all three
              // starts succeed.
              setStatus(BStatus.ok);
		        pingOk();
		    }
		    catch( Exception e )
		    {
		      // A failure at any step goes through pingFail, which stops every session and clears
		      // restartThread.
		      pingFail(e.getMessage());
		    }
		  }
                }
	      };
              // start returns at once. The field keeps the running thread, so doPing and later
              // restart requests see it alive.
              restartThread.start();
            }
          }
          catch(Exception e)
          {
               // Errors while creating or starting the thread are only logged; no ping failure is
               // reported for them.
               getLog().error(e.getMessage());
          }
    }

    /**
     * This has no Java body and resolves only once a matching native library is loaded.
     */
    public native String getDeviceError(int networkErrorId, int errorCode);
}
