/*
 * The proxy extension carried by RapidEye event points. It holds a hidden BRapidEyeEventId pointId
 * and hidden read and write parameters. It names BRapidEyeEventCameraExt as its device extension,
 * and that extension names this class back as its proxy type. Event detection goes through
 * BRapidEyeEventDiscoverRequest. getEventTypeEnum translates the RapidEye event type stored in the
 * point id into the shared video event enum.
 */
package com.tridium.rapidEye.events;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddfVideo.event.BDdfVideoEventProxyExt;
import com.tridium.rapidEye.comm.req.events.BRapidEyeEventDiscoverRequest;
import com.tridium.rapidEye.identify.BRapidEyeEventId;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeEventProxyExt is the proxy extension for RapidEye event points.
 */
public class BRapidEyeEventProxyExt extends BDdfVideoEventProxyExt
{
  /**
   * Point Id
   */
  public static final Property pointId = 
    newProperty(Flags.HIDDEN, new BRapidEyeEventId(), IDdfFacetConst.MGR_INCLUDE);
   
  /**
   * readParameters
   */
  public BDdfIdParams getReadParameters() { return (BDdfIdParams)get(readParameters); }
  
  /**
   * Both parameter setters store their value with no context. Both properties default to a plain
   * BDdfIdParams.
   */
  public void setReadParameters(BDdfIdParams v) { set(readParameters, v, null); }
  
  /**
   * readParameters
   */
  public static final Property readParameters = 
    newProperty(Flags.HIDDEN, new BDdfIdParams(), null);
  

  /**
   * writeParameters
   * Represents point information needed for writing a point
   */
  public BDdfIdParams getWriteParameters() { return (BDdfIdParams)get(writeParameters); }
  
  public void setWriteParameters(BDdfIdParams v) { set(writeParameters, v, null); }
  
  /**
   * writeParameters
   */
  public static final Property writeParameters = 
    newProperty(Flags.HIDDEN, new BDdfIdParams(), null);
  

  /**
   * @return The {@link Type} of this object.
   */
  public Type getType() { return TYPE; }
  
  /**
   * Detection control uses the same request type that event discovery uses.
   */
  @Override
  protected Type getEventDetectionCtrlReqType()
  {
    return BRapidEyeEventDiscoverRequest.TYPE;
  }

  /**
   * Ties the proxy to the event device extension, which in turn names BRapidEyeEventProxyExt as
   * its proxy type.
   */
  public Type getDeviceExtType()
  {
    return BRapidEyeEventCameraExt.TYPE;
  }

  /**
   * Motion detection maps to motionStarted; any other event is a custom event
   */
  @Override
  public BVideoEventTypesEnum getEventTypeEnum()
  {
    // The point id is cast to BRapidEyeEventId. If it holds another BDdfIdParams type, the cast
    // throws ClassCastException. equals is tested against the motionDetected constant only.
    if (((BRapidEyeEventId)getPointId()).getEventType().equals(BRapidEyeEventTypesEnum.motionDetected))
      return BVideoEventTypesEnum.motionStarted;
    return BVideoEventTypesEnum.customEvent;
  }

  ///////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BRapidEyeEventProxyExt.class);

}
