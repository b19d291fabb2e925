/* Stand-in for the host framework's request that fetches a camera's recorded events for an event recall, written from this project's callers. */
package com.tridium.ddfVideo.comm.req;

import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddfVideo.comm.rsp.BIDdfRefreshEventsRsp;
import com.tridium.ddfVideo.event.BDdfVideoEventRecall;
import com.tridium.videoDriver.event.BVideoEventRetrieveParam;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfRefreshEventsReq
  extends BDdfRequest
{
  /** The recall's retrieve parameters (shared with it, so a new time index stays for the next retrieval). */
  public BVideoEventRetrieveParam getRetrieveActionParam() { return retrieveParam; }
  public void setRetrieveActionParam(BVideoEventRetrieveParam v) { retrieveParam = v; }

  /** The recall that gets the answer. */
  public void setRecall(BDdfVideoEventRecall v) { recall = v; }

  /** Hands the response's events to the recall. */
  public void processResponse(BIDdfResponse response)
  {
    if (recall == null) return;
    if (response instanceof BIDdfRefreshEventsRsp)
      recall.eventsRetrieved(this, ((BIDdfRefreshEventsRsp)response).getVideoEvents(), isFinalEffort);
    else
      recall.retrieveFailed(this, "Unexpected response " + response);
  }

  public void processErrorResponse(DdfResponseException e)
  {
    if (recall != null) recall.retrieveFailed(this, e.getMessage());
  }

  public void processTimeout()
  {
    if (recall != null) recall.retrieveFailed(this, "Event retrieval timed out");
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfRefreshEventsReq.class);

  /** False when the response may not hold all the events there are. */
  protected boolean isFinalEffort = true;
  private BVideoEventRetrieveParam retrieveParam = new BVideoEventRetrieveParam();
  private BDdfVideoEventRecall recall;
}
