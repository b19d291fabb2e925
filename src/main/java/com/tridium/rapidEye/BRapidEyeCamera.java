package com.tridium.rapidEye;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddfVideo.camera.BDdfVideoCamera;
import com.tridium.ddfVideo.camera.BDdfVideoSourcePreferences;
import com.tridium.ddfVideo.comm.req.BIDdfVideoStreamRequest;
import com.tridium.ddfVideo.event.BDdfVideoEventRecall;
import com.tridium.rapidEye.comm.BRapidEyeCommunicator;
import com.tridium.rapidEye.comm.req.ptz.BRapidEyeRecordingRequest;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;
import com.tridium.rapidEye.point.BRapidEyePreferences;
import com.tridium.videoDriver.alarm.BIVideoAlarmRecorder;
import com.tridium.videoDriver.camera.control.BIVideoPlaybackIndividualControls;
import com.tridium.videoDriver.event.BIVideoEventProvider;
import com.tridium.videoDriver.event.BVideoEventRecall;
import com.tridium.videoDriver.ui.playback.BVideoPlayback;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;
import com.tridium.videoDriver.videoStream.IVideoPlayback;
import com.tridium.videoDriver.videoStream.IVideoSession;
import com.tridium.videoDriver.videoStream.decoder.IVideoDecoder;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BSourceState;
import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Camera under a RapidEye DVR that supports PTZ, playback and alarm-driven recording.
 * isParentLegal accepts only a BRapidEyeCameraDeviceExt as its parent, and the DVR lookups below
 * need a BRapidEyeDvr somewhere above it.
 */
public class BRapidEyeCamera
       extends BDdfVideoCamera
       implements BIVideoAlarmRecorder,
               BIVideoPlaybackIndividualControls, BIVideoEventProvider
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "deviceId"

  /**
   * Slot for the <code>deviceId</code> property.
   * The cctv device id
   * @see com.tridium.rapidEye.identify.BRapidEyeCameraId
   * @see com.tridium.rapidEye.BRapidEyeCamera#getDeviceId
   * @see com.tridium.rapidEye.BRapidEyeCamera#setDeviceId
   */
  public static final Property deviceId = newProperty(0, new BRapidEyeCameraId(), null);

  //endregion Property "deviceId"

  //region Property "videoPreferences"

  /**
   * Slot for the <code>videoPreferences</code> property.
   * The video prefs for this source
   * @see com.tridium.rapidEye.point.BRapidEyePreferences
   * @see com.tridium.rapidEye.BRapidEyeCamera#getVideoPreferences
   * @see com.tridium.rapidEye.BRapidEyeCamera#setVideoPreferences
   */
  public static final Property videoPreferences = newProperty(0, new BRapidEyePreferences(), IDdfFacetConst.MGR_INCLUDE);

  /**
   * Get the <code>videoPreferences</code> property.
   * The video prefs for this source
   * @see com.tridium.rapidEye.BRapidEyeCamera#videoPreferences
   * @see com.tridium.rapidEye.point.BRapidEyePreferences
   */
  public BDdfVideoSourcePreferences getVideoPreferences() { return (BDdfVideoSourcePreferences)get(videoPreferences); }

  /**
   * Set the <code>videoPreferences</code> property.
   * The video prefs for this source
   * @see com.tridium.rapidEye.BRapidEyeCamera#videoPreferences
   * @see com.tridium.rapidEye.point.BRapidEyePreferences
   */
  public void setVideoPreferences(BDdfVideoSourcePreferences v) { set(videoPreferences, v, null); }

  //endregion Property "videoPreferences"

  //region Property "presetText"

  /**
   * Slot for the <code>presetText</code> property.
   * The text names for each preset.
   * @see javax.baja.sys.BEnumRange
   * @see com.tridium.rapidEye.BRapidEyeCamera#getPresetText
   * @see com.tridium.rapidEye.BRapidEyeCamera#setPresetText
   */
  public static final Property presetText = newProperty(0, javax.baja.sys.BEnumRange.make(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9}, new String[]{"$31","$32","$33","$34","$35","$36","$37","$38","$39"}), null);

  /**
   * Get the <code>presetText</code> property.
   * The text names for each preset.
   * @see com.tridium.rapidEye.BRapidEyeCamera#presetText
   * @see javax.baja.sys.BEnumRange
   */
  public BEnumRange getPresetText() { return (BEnumRange)get(presetText); }

  /**
   * Set the <code>presetText</code> property.
   * The text names for each preset.
   * @see com.tridium.rapidEye.BRapidEyeCamera#presetText
   * @see javax.baja.sys.BEnumRange
   */
  public void setPresetText(BEnumRange v) { set(presetText, v, null); }

  //endregion Property "presetText"

  //region Property "events"

  /**
   * Slot for the <code>events</code> property.
   * Event used for keeping events in
   * @see com.tridium.rapidEye.events.BRapidEyeEventCameraExt
   * @see com.tridium.rapidEye.BRapidEyeCamera#getEvents
   * @see com.tridium.rapidEye.BRapidEyeCamera#setEvents
   */
  public static final Property events = newProperty(0, new com.tridium.rapidEye.events.BRapidEyeEventCameraExt(), null);

  /**
   * Get the <code>events</code> property.
   * Event used for keeping events in
   * @see com.tridium.rapidEye.BRapidEyeCamera#events
   * @see com.tridium.rapidEye.events.BRapidEyeEventCameraExt
   */
  public BPointDeviceExt getEvents() { return (BPointDeviceExt)get(events); }

  /**
   * Set the <code>events</code> property.
   * Event used for keeping events in
   * @see com.tridium.rapidEye.BRapidEyeCamera#events
   * @see com.tridium.rapidEye.events.BRapidEyeEventCameraExt
   */
  public void setEvents(BPointDeviceExt v) { set(events, v, null); }

  //endregion Property "events"

  //region Property "eventRecaller"

  /**
   * Slot for the <code>eventRecaller</code> property.
   * Event Recaller on the camera for Status Trending
   * @see com.tridium.ddfVideo.event.BDdfVideoEventRecall
   * @see com.tridium.rapidEye.BRapidEyeCamera#getEventRecaller
   * @see com.tridium.rapidEye.BRapidEyeCamera#setEventRecaller
   */
  public static final Property eventRecaller = newProperty(Flags.TRANSIENT | Flags.HIDDEN, new BDdfVideoEventRecall(com.tridium.rapidEye.comm.req.events.BRapidEyeEventListRefreshRequest.TYPE), null);

  /**
   * Get the <code>eventRecaller</code> property.
   * Event Recaller on the camera for Status Trending
   * @see com.tridium.rapidEye.BRapidEyeCamera#eventRecaller
   * @see com.tridium.ddfVideo.event.BDdfVideoEventRecall
   */
  public BVideoEventRecall getEventRecaller() { return (BVideoEventRecall)get(eventRecaller); }

  /**
   * Set the <code>eventRecaller</code> property.
   * Event Recaller on the camera for Status Trending
   * @see com.tridium.rapidEye.BRapidEyeCamera#eventRecaller
   * @see com.tridium.ddfVideo.event.BDdfVideoEventRecall
   */
  public void setEventRecaller(BVideoEventRecall v) { set(eventRecaller, v, null); }

  //endregion Property "eventRecaller"

  //region Action "moveToPreset"

  /**
   * Slot for the <code>moveToPreset</code> action.
   * the moveToPreset action
   * @see com.tridium.rapidEye.BRapidEyeCamera#moveToPreset(BValue v)
   */
  public static final Action moveToPreset = newAction(0, BDynamicEnum.make(0, (BEnumRange) presetText.getDefaultValue()), null);

  /**
   * Invoke the <code>moveToPreset</code> action.
   * the moveToPreset action
   * @see com.tridium.rapidEye.BRapidEyeCamera#moveToPreset
   */
  public void moveToPreset(BValue arg) { invoke(moveToPreset, arg, null); }

  //endregion Action "moveToPreset"

  //region Action "storePreset"

  /**
   * Slot for the <code>storePreset</code> action.
   * The storePreset action
   * @see com.tridium.rapidEye.BRapidEyeCamera#storePreset(BValue v)
   */
  public static final Action storePreset = newAction(0, BDynamicEnum.make(0, (BEnumRange) presetText.getDefaultValue()), null);

  /**
   * Invoke the <code>storePreset</code> action.
   * The storePreset action
   * @see com.tridium.rapidEye.BRapidEyeCamera#storePreset
   */
  public void storePreset(BValue arg) { invoke(storePreset, arg, null); }

  //endregion Action "storePreset"

  //region Action "upload"

  /**
   * Slot for the <code>upload</code> action.
   * @see com.tridium.rapidEye.BRapidEyeCamera#upload(BUploadParameters v)
   */
  public static final Action upload = newAction(Flags.ASYNC | Flags.HIDDEN, new BUploadParameters(), null);

  /**
   * Invoke the <code>upload</code> action.
   * @see com.tridium.rapidEye.BRapidEyeCamera#upload
   */
  public void upload(BUploadParameters p) { invoke(upload, p, null); }

  //endregion Action "upload"

  //region Action "download"

  /**
   * Slot for the <code>download</code> action.
   * @see com.tridium.rapidEye.BRapidEyeCamera#download(BDownloadParameters v)
   */
  public static final Action download = newAction(Flags.ASYNC | Flags.HIDDEN, new BDownloadParameters(), null);

  /**
   * Invoke the <code>download</code> action.
   * @see com.tridium.rapidEye.BRapidEyeCamera#download
   */
  public void download(BDownloadParameters p) { invoke(download, p, null); }

  //endregion Action "download"

  //region Type

  /**
   * Return the Type for this object.
   * @see #TYPE
   */
  public Type getType() { return TYPE; }

  /** Static Type instance for BRapidEyeCamera. */
  public static final Type TYPE = Sys.loadType(BRapidEyeCamera.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
/*+ This COMMENT is a marker for Baja Tools to    --------- +*/
/*+ locate the end of the Auto Generated Code.  ------------ +*/
/*+ Do NOT delete this comment.                                                                              -+*/

  public javax.baja.sys.BValue getActionParameterDefault(javax.baja.sys.Action action) {
    // Both preset actions default to the first ordinal of the current presetText range, not the
    // static slot default. With the default range 1..9 this gives 1; an empty range gives 0.
    if (action.equals(moveToPreset) || action.equals(storePreset)) 
    {
      int[] items = getPresetText().getOrdinals();
      int val = 0;
      if (items != null && items.length != 0) {
        val = items[0];
      }
      return javax.baja.sys.BDynamicEnum.make(val, getPresetText());
    }
    return super.getActionParameterDefault(action);
  }

  /**
   * Hook for onFocusControl; returning null makes that method throw instead of sending a request.
   */
  protected javax.baja.sys.Type getFocusCtrlReqType() {
    return com.tridium.rapidEye.comm.req.ptz.BRapidEyeFocusCtrlRequest.TYPE;
  }

  /**
   * Hook for onIrisControl; returning null makes that method throw instead of sending a request.
   */
  protected javax.baja.sys.Type getIrisCtrlReqType()
  {
    return com.tridium.rapidEye.comm.req.ptz.BRapidEyeIrisCtrlRequest.TYPE;
  }
  public Action getMoveToPresetAction(){
    return moveToPreset;
  }

  protected javax.baja.sys.Type getMoveToPresetReqType()
  {
    return com.tridium.rapidEye.comm.req.ptz.BRapidEyeMoveToPresetRequest.TYPE;
  }

  protected javax.baja.sys.Type getPanTiltReqType()
  {
    return com.tridium.rapidEye.comm.req.ptz.BRapidEyePanTiltRequest.TYPE;
  }
  public Action getStorePresetAction(){
    return storePreset;
  }

  protected javax.baja.sys.Type getStorePresetReqType()
  {
    return com.tridium.rapidEye.comm.req.ptz.BRapidEyeStorePresetRequest.TYPE;
  }

  protected javax.baja.sys.Type getVideoStreamRequestType()
  {
    return com.tridium.rapidEye.comm.req.BRapidEyeCameraStreamRequest.TYPE;
  }
  protected javax.baja.sys.Type getZoomReqType() {
    return com.tridium.rapidEye.comm.req.ptz.BRapidEyeZoomRequest.TYPE;
  }

  /**
   * Reports ping success without sending anything to the device.
   */
  public void doPing(){
    pingOk();
  }

  /**
   * Builds an iris request of the hook's type and sends it through this camera's own DDF
   * communicator, not the DVR's.
   */
  public void onIrisControl(com.tridium.videoDriver.enums.BVideoIrisEnum ed) {
    javax.baja.sys.Type reqType = getIrisCtrlReqType();
    if (reqType != null) {
      com.tridium.ddfVideo.comm.req.BIDdfIrisCtrlReq ctrlReq = makeIrisCtrlReq(ed, reqType);
      getDdfCommunicator().communicate(ctrlReq);
    }  else {
      throw new javax.baja.sys.BajaRuntimeException("Iris Control Request Type cannot be null");
    }
  }
  /**
   * Same flow as onIrisControl, using the focus request type.
   */
  public void onFocusControl(com.tridium.videoDriver.enums.BVideoFocusEnum ed) {
    javax.baja.sys.Type reqType = getFocusCtrlReqType();
    if (reqType != null) {
      com.tridium.ddfVideo.comm.req.BIDdfFocusCtrlReq ctrlReq = makeFocusCtrlReq(ed, reqType);
      getDdfCommunicator().communicate(ctrlReq);
    }  else {
      throw new javax.baja.sys.BajaRuntimeException("Focus Control Request Type cannot be null");
    }
  }
  /**
   * Set through setPlayBackObject; videoCameraStarted casts it to BVideoPlayback, so any other
   * IVideoPlayback type fails there.
   */
  IVideoPlayback playBackWidget;



  /**
   * Leaves the playback parameters and the session unchanged.
   */
  public void initPlaybackParams(BPlaybackParams playbackParams, IVideoSession session) {
  }

  /**
   * Returns null while the DVR is down or its status is not ok, so callers must handle a null
   * decoder. The camera must sit under a BRapidEyeDvr.
   */
  public IVideoDecoder makeVideoDecoder(BPlaybackParams params) {
    BRapidEyeDvr dvr = getRapidEyeDvr();
    // The lease is taken before the status check, so the DVR is leased even when null is returned.
    dvr.lease(3);

    if(dvr.getHealth().getDown() || !dvr.getStatus().isOk()) {
      return null;
    } else {
      return new com.tridium.rapidEye.RapidEyeDecoder();
    }
  }

  /**
   * The camera must be mounted under a BRapidEyeNetwork. This loop does not stop at the root, so
   * with no such ancestor it reaches a null parent and throws NullPointerException.
   */
  public BRapidEyeNetwork getRapidEyeNetwork() {
    BComplex parent = getParent();
    while (! (parent instanceof BRapidEyeNetwork)) {
      parent = parent.getParent();
    }

    return (BRapidEyeNetwork) parent;
  }

  /**
   * Synchronized on this camera, the same monitor used by getCapabilitiesUpdated, so stream
   * requests for one camera are built one at a time.
   */
  public synchronized BIDdfVideoStreamRequest makeVideoStreamRequest(final BPlaybackParams playbackParams, final IVideoDestination dest) {
    return super.makeVideoStreamRequest(playbackParams, dest);
  }

  /**
   * Nearest BRapidEyeDvr ancestor, or null when the camera is not under one.
   */
  public BRapidEyeDvr getRapidEyeDvr() {
    for (BComplex parent = getParent(); parent != null; parent = parent.getParent()) {
      if (parent instanceof BRapidEyeDvr) {
        return (BRapidEyeDvr) parent;
      }
    }
    return null;
  }
  public javax.baja.sys.Type getNetworkType(){
    return BRapidEyeNetwork.TYPE;
  }
  /**
   * Only a BRapidEyeCameraDeviceExt may hold this camera.
   */
  public boolean isParentLegal(BComponent component) {
    if(component instanceof BRapidEyeCameraDeviceExt){
      return true;
    }else {
      return false;
    }
  }
  /**
   * Overwritten by each successful getDvrCommunicator call; left as it was when no DVR ancestor is
   * found.
   */
  BRapidEyeCommunicator communicatingParent;
  /**
   * The nearest DVR's DDF communicator, which must be a BRapidEyeCommunicator or the cast fails.
   * Returns null with no DVR ancestor.
   */
  public BRapidEyeCommunicator getDvrCommunicator() {
    for (BComplex parent = getParent(); parent != null; parent = parent.getParent()) {
      if (parent instanceof BRapidEyeDvr) {
        BRapidEyeDvr dvr = (BRapidEyeDvr) parent;
        communicatingParent = (BRapidEyeCommunicator) dvr.getDdfCommunicator();
        return communicatingParent;
      }
    }
    return null;
  }
  /**
   * Fills an empty description with the discovery name and camera id joined with no separator,
   * e.g. "Cam" and 3 give "Cam3". A description that is already set is kept.
   */
  public void videoCameraStarted() throws Exception{
    if(((BRapidEyeCameraId)getDeviceId()).getDescription().equals("")){
      ((BRapidEyeCameraId)getDeviceId()).setDescription(((BRapidEyeCameraId)getDeviceId()).getDiscoveryName() + ((BRapidEyeCameraId)getDeviceId()).getCameraId());
    }
    // Refreshes the attached playback widget so its controls match this camera.
    if(playBackWidget != null){
      ((BVideoPlayback) playBackWidget).updateControls();
    }
  }
  /**
   * Sends one recording command for the alarm's camera id. It starts recording unless the alarm
   * has returned to normal, in which case it stops recording.
   */
  public void startRecordingAlarm(BAlarmRecord alarmRecord) {
    BRapidEyeRecordingRequest recordReq = new BRapidEyeRecordingRequest();

    // Zero timeout and zero retries: the command is sent once and never retried.
    recordReq.setResponseTimeout(BRelTime.makeSeconds(0));
    ((BRapidEyeCameraId)recordReq.getDeviceId()).setCameraId(((BRapidEyeCameraId)getDeviceId()).getCameraId());
    recordReq.setRemainingRetryCount(0);
    recordReq.setStartRecording(true);
    // Only the normal source state stops recording; offnormal, fault and alert all start it.
    if(alarmRecord.getSourceState()==BSourceState.normal){
      recordReq.setStartRecording(false);
    }
    // Goes through the DVR's HVideoNet communicator, unlike iris and focus, so a DVR ancestor is
    // required.
    getRapidEyeDvr().getHVideoNetCommunicator().communicate(recordReq);
  }


  /** Whether the camera capabilities have been updated */
  public boolean capabilitiesUpdated = false;

  /**
   * Forward slow motion supported flag.  Used when polling the driver
   * to determine what playback capabilities are available.
   */
  boolean fwdSupported = true;

  /**
   * Reverse slow motion supported flag.  Used when polling the driver
   * to determine what playback capabilities are available.
   */
  boolean rwndSupported = false;

  /**
   * Fast forward supported flag.  Used when polling the driver
   * to determine what playback capabilities are available.
   */
  boolean ffwdSupported = true;

  /**
   * Fast rewind supported flag.  Used when polling the driver
   * to determine what playback capabilities are available.
   */
  boolean frwndSupported = false;

  /**
   * Pause supported flag.  Used when polling the driver
   * to determine what playback capabilities are available.
   */
  boolean pauseSupported = true;

  /** Maximum multiplier for forward slow motion playback */
  public int maxFwdEnum = 16;

  /** Maximum divisor for forward slow motion playback */
  public int maxFwdDenom = 1;

  /** Minimum multiplier for forward slow motion playback */
  public int minFwdEnum = 1;

  /** Minimum divisor for forward slow motion playback */
  public int minFwdDenom = 8;

  /**
   * The playback queries return these flags. By default slow forward, fast forward and pause are
   * enabled, and both rewind modes are off.
   */
  public boolean isFastForwardEnabled() {
    return ffwdSupported;
  }

  public boolean isFastRewindEnabled() {
    return frwndSupported;
  }

  public boolean isSlowForwardEnabled() {
    return fwdSupported;
  }

  public boolean isSlowRewindEnabled() {
    return rwndSupported;
  }

  public boolean isPauseEnabled() {
    return pauseSupported;
  }
  /**
   * The station's current time, not a value read from the camera.
   */
  public javax.baja.sys.BAbsTime getCameraTime(){
    return BAbsTime.now();
  }

  public synchronized boolean getCapabilitiesUpdated() {
    return capabilitiesUpdated;
  }
  /**
   * Static, so every camera instance shares this one object.
   */
  public static Object syncObject = new Object();
  /**
   * Held so videoCameraStarted can refresh the widget's controls; passing null stops that refresh.
   */
  public void setPlayBackObject(IVideoPlayback playBackWidget){
    this.playBackWidget = playBackWidget;
  }

  /**
   * Reacts only to live changes; while decoding, the change goes straight to super without
   * touching the camera info or ping flags.
   */
  public void changed(Property p, Context cx)
  {
    if (cx != Context.decoding)
    {
      if (p.equals(deviceId)){
        // a negative hardware id disables the camera info and makes the ping parameters read-only
        if (((BRapidEyeCameraId) getDeviceId()).getCameraHardwareId() < 0){
          // Disables the camera info only when every item is enabled; a partly enabled set is left
          // as it is.
          if (getCameraInfo().areAllEnabled()) {
            getCameraInfo().enableAll(false);
          }
          setFlags(pingParameters, getFlags(pingParameters) | Flags.READONLY);
        } else {
          // A hardware id of zero or more clears the read-only flag and re-enables all camera info.
          setFlags(pingParameters, getFlags(pingParameters) & ~Flags.READONLY);
          getCameraInfo().enableAll(true);
        }
      }

    }
    // Runs for every property and context, after the local handling.
    super.changed(p, cx);
}
}
