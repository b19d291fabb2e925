/* Stand-in for the host framework's proxy ext of a video event point: it sets its boolean point from events. Written from this project's callers. */
package com.tridium.ddfVideo.event;

import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;
import com.tridium.videoDriver.event.BVideoEvent;

import javax.baja.control.BBooleanPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfVideoEventProxyExt
  extends BComponent
{
  /** Which event of the device this point follows (subclasses declare their own id type). */
  public static final Property pointId = newProperty(Flags.HIDDEN, new BDdfIdParams(), null);
  public BDdfIdParams getPointId() { return (BDdfIdParams)get(pointId); }
  public void setPointId(BDdfIdParams v) { set(pointId, v, null); }

  /** The last event read. */
  public static final Property lastEvent = newProperty(Flags.READONLY, new BVideoEvent(), null);
  public BVideoEvent getLastEvent() { return (BVideoEvent)get(lastEvent); }

  /** Keeps the event and sets the point: true while off-normal, false when normal. */
  public void readOk(BDdfVideoEventStatus status)
  {
    BVideoEvent e = (BVideoEvent)status.getEvent().newCopy();
    set(lastEvent, e, null);
    if (getParent() instanceof BBooleanPoint)
      ((BBooleanPoint)getParent()).setOut(!e.getIsNormal());
  }

  protected abstract Type getEventDetectionCtrlReqType();
  public abstract Type getDeviceExtType();
  public abstract BVideoEventTypesEnum getEventTypeEnum();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfVideoEventProxyExt.class);
}
