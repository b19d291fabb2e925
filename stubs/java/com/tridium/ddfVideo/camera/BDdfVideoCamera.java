/* Stand-in for the host framework's DDF video camera (PTZ, presets, streams), written from this project's callers. */
package com.tridium.ddfVideo.camera;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddfVideo.comm.req.BDdfMoveToPresetReq;
import com.tridium.ddfVideo.comm.req.BDdfPanTiltReq;
import com.tridium.ddfVideo.comm.req.BDdfStorePresetReq;
import com.tridium.ddfVideo.comm.req.BDdfVideoStreamRequest;
import com.tridium.ddfVideo.comm.req.BDdfZoomReq;
import com.tridium.ddfVideo.comm.req.BIDdfFocusCtrlReq;
import com.tridium.ddfVideo.comm.req.BIDdfIrisCtrlReq;
import com.tridium.ddfVideo.comm.req.BIDdfVideoStreamRequest;
import com.tridium.ddfVideo.dvr.BDdfVideoDvr;
import com.tridium.videoDriver.camera.BVideoCameraInfo;
import com.tridium.videoDriver.enums.BVideoFocusEnum;
import com.tridium.videoDriver.enums.BVideoIrisEnum;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;
import com.tridium.videoDriver.enums.BVideoZoomEnum;
import com.tridium.videoDriver.videoStream.BIVideoSource;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;

import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A camera under a DDF video DVR. Each PTZ entry point and preset action makes a request of the
 * type the camera's get*ReqType hook names (null: not supported, the call throws), gives it a
 * copy of the camera's deviceId and the action's value, and sends it through the DVR's
 * communicator. makeVideoStreamRequest does the same for a stream (not sent here: the caller
 * communicates it).
 */
public abstract class BDdfVideoCamera
  extends BDdfDevice
  implements BIVideoSource
{
  /** Which camera features are enabled. */
  public static final Property cameraInfo = newProperty(0, new BVideoCameraInfo(), null);
  /** How the camera is pinged (no parameters are used here; its flags are set by drivers). */
  public static final Property pingParameters = newProperty(0, BFacets.NULL, null);

  public BVideoCameraInfo getCameraInfo() { return (BVideoCameraInfo)get(cameraInfo); }
  public void setCameraInfo(BVideoCameraInfo v) { set(cameraInfo, v, null); }

  public BFacets getPingParameters() { return (BFacets)get(pingParameters); }
  public void setPingParameters(BFacets v) { set(pingParameters, v, null); }

////////////////////////////////////////////////////////////////
// Request type hooks (null: not supported)
////////////////////////////////////////////////////////////////

  protected Type getPanTiltReqType() { return null; }
  protected Type getZoomReqType() { return null; }
  protected Type getIrisCtrlReqType() { return null; }
  protected Type getFocusCtrlReqType() { return null; }
  protected Type getMoveToPresetReqType() { return null; }
  protected Type getStorePresetReqType() { return null; }
  protected Type getVideoStreamRequestType() { return null; }

////////////////////////////////////////////////////////////////
// PTZ
////////////////////////////////////////////////////////////////

  public void onPanTilt(BVideoPanTiltEnum action)
  {
    BDdfPanTiltReq req = (BDdfPanTiltReq)makeRequest(getPanTiltReqType(), "Pan/Tilt");
    req.setPanTiltAction(action);
    communicateToDvr(req);
  }

  public void onZoom(BVideoZoomEnum action)
  {
    BDdfZoomReq req = (BDdfZoomReq)makeRequest(getZoomReqType(), "Zoom");
    req.setZoomAction(action);
    communicateToDvr(req);
  }

  public void onIrisControl(BVideoIrisEnum action)
  {
    communicateToDvr(makeIrisCtrlReq(action, getIrisCtrlReqType()));
  }

  public void onFocusControl(BVideoFocusEnum action)
  {
    communicateToDvr(makeFocusCtrlReq(action, getFocusCtrlReqType()));
  }

  protected BIDdfIrisCtrlReq makeIrisCtrlReq(BVideoIrisEnum action, Type reqType)
  {
    BIDdfIrisCtrlReq req = (BIDdfIrisCtrlReq)makeRequest(reqType, "Iris Control");
    req.setIrisEnum(action);
    return req;
  }

  protected BIDdfFocusCtrlReq makeFocusCtrlReq(BVideoFocusEnum action, Type reqType)
  {
    BIDdfFocusCtrlReq req = (BIDdfFocusCtrlReq)makeRequest(reqType, "Focus Control");
    req.setFocusEnum(action);
    return req;
  }

////////////////////////////////////////////////////////////////
// Presets (the driver declares the moveToPreset and storePreset actions)
////////////////////////////////////////////////////////////////

  public void doMoveToPreset(BValue position)
  {
    BDdfMoveToPresetReq req = (BDdfMoveToPresetReq)makeRequest(getMoveToPresetReqType(), "Move To Preset");
    req.setPosition(position);
    communicateToDvr(req);
  }

  public void doStorePreset(BValue position)
  {
    BDdfStorePresetReq req = (BDdfStorePresetReq)makeRequest(getStorePresetReqType(), "Store Preset");
    req.setPosition(position);
    communicateToDvr(req);
  }

////////////////////////////////////////////////////////////////
// Video
////////////////////////////////////////////////////////////////

  /** A request of getVideoStreamRequestType() for this camera, params and dest. */
  public BIDdfVideoStreamRequest makeVideoStreamRequest(BPlaybackParams playbackParams, IVideoDestination dest)
  {
    BDdfVideoStreamRequest req = (BDdfVideoStreamRequest)makeRequest(getVideoStreamRequestType(), "Video Stream");
    req.setVideoSource(this);
    req.setPlaybackParams(playbackParams);
    req.setVideoDestination(dest);
    return req;
  }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public void started()
    throws Exception
  {
    super.started();
    videoCameraStarted();
  }

  /** Called when the camera has started. */
  public void videoCameraStarted()
    throws Exception
  {
  }

////////////////////////////////////////////////////////////////
// Support
////////////////////////////////////////////////////////////////

  /** A new request of that type with a copy of this camera's deviceId. */
  private BDdfRequest makeRequest(Type reqType, String what)
  {
    if (reqType == null) throw new BajaRuntimeException(what + " Request Type cannot be null");
    BDdfRequest req = (BDdfRequest)reqType.getInstance();
    req.setDeviceId((BDdfIdParams)getDeviceId().newCopy());
    return req;
  }

  /** The nearest DVR above this camera. */
  protected BDdfVideoDvr getVideoDvr()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BDdfVideoDvr) return (BDdfVideoDvr)p;
    throw new BajaRuntimeException("Camera " + getName() + " is not under a DVR");
  }

  private void communicateToDvr(BIDdfRequest req)
  {
    getVideoDvr().getDdfCommunicator().communicate(req);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfVideoCamera.class);
}
