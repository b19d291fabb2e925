/* Stand-in for the host framework's event recall of a camera: it sends a refresh-events request of its type through the DVR. Written from this project's callers. */
package com.tridium.ddfVideo.event;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddfVideo.comm.req.BDdfRefreshEventsReq;
import com.tridium.ddfVideo.dvr.BDdfVideoDvr;
import com.tridium.videoDriver.event.BVideoEvent;
import com.tridium.videoDriver.event.BVideoEventRecall;

import javax.baja.sys.BComplex;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfVideoEventRecall
  extends BVideoEventRecall
{
  public BDdfVideoEventRecall(Type requestType) { this.requestType = requestType; }

  public BDdfVideoEventRecall() {}

  /** A request of the recall's type, with the camera's id and the retrieve parameters, sent through the DVR's communicator. */
  protected void sendRetrieve()
    throws Exception
  {
    if (requestType == null) throw new BajaRuntimeException("No refresh events request type");
    if (!(getParent() instanceof BDdfDevice)) throw new BajaRuntimeException("Event recall not on a device");
    BDdfDevice camera = (BDdfDevice)getParent();
    BDdfVideoDvr dvr = null;
    for (BComplex p = camera.getParent(); p != null && dvr == null; p = p.getParent())
      if (p instanceof BDdfVideoDvr) dvr = (BDdfVideoDvr)p;
    if (dvr == null) throw new BajaRuntimeException("Camera not under a DVR");

    BDdfRefreshEventsReq req = (BDdfRefreshEventsReq)requestType.getInstance();
    req.setDeviceId((BDdfIdParams)camera.getDeviceId().newCopy());
    req.setRetrieveActionParam(getRetrieveParam());
    req.setRecall(this);
    lastRequest = req;
    dvr.getDdfCommunicator().communicate(req);
  }

  /** Returns once the request has finished its own processing too (it keeps the next time index). */
  public BVideoEvent[] retrieveEvents(int numEvents, BRelTime timeout)
    throws Exception
  {
    synchronized (serial)
    {
      lastRequest = null;
      try
      {
        return super.retrieveEvents(numEvents, timeout);
      }
      finally
      {
        if (lastRequest != null) DdfRequestUtil.waitForOutcome(lastRequest, 2000);
      }
    }
  }

  /** The answer of a request; an answer to an earlier request than the last one sent is dropped. */
  public void eventsRetrieved(BDdfRefreshEventsReq req, BVideoEvent[] events, boolean finalEffort)
  {
    if (req == lastRequest) eventsRetrieved(events, finalEffort);
  }

  public void retrieveFailed(BDdfRefreshEventsReq req, String message)
  {
    if (req == lastRequest) retrieveFailed(message);
  }

  /** Copies keep the request type. */
  public BValue newCopy()
  {
    BDdfVideoEventRecall copy = (BDdfVideoEventRecall)super.newCopy();
    copy.requestType = requestType;
    return copy;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfVideoEventRecall.class);

  private Type requestType;
  private volatile BDdfRefreshEventsReq lastRequest;
  private final Object serial = new Object();
}
