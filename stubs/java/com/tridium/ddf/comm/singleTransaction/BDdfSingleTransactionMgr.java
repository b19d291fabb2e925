/* Stand-in for the host framework's DDF single transaction manager: one outstanding request at a time,
 * answered by the frames the receiver hands over, retransmitted on timeout while retries remain, then
 * timed out; frames it does not take go to the unsolicited manager. */
package com.tridium.ddf.comm.singleTransaction;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.defaultComm.BDdfTransactionMgr;
import com.tridium.ddf.comm.defaultComm.DdfDefaultCommLexicon;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.comm.rsp.BIDdfMultiFrameResponse;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.comm.rsp.IDdfTransmitAckResponse;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfSingleTransactionMgr
  extends BDdfTransactionMgr
  implements BIDdfSingleTransactionMgr
{
  public BDdfSingleTransactionMgr() {}

  /** A request with a zero response timeout awaits no answer and is not made outstanding. */
  protected void beginTransaction(BIDdfRequest request)
    throws Exception
  {
    synchronized (this)
    {
      request.setRemainingRetryCount(getRetryCount(request));
      current = getResponseTimeoutMillis(request) == 0 ? null : request;
    }
  }

  protected void frameReceived(IDdfDataFrame frame)
  {
    BDdfCommunicator c = getDdfCommunicator();
    BIDdfRequest req;
    BIDdfResponse done = null;
    DdfResponseException error = null;
    boolean processed = false;
    synchronized (this)
    {
      req = current;
      if (req != null)
      {
        try
        {
          BIDdfResponse rsp = DdfRequestUtil.processReceive(req, frame);
          if (rsp != null)
          {
            processed = true;
            if (rsp instanceof IDdfTransmitAckResponse) transmitRspAckBytes((IDdfTransmitAckResponse)rsp);
            if (rsp instanceof BIDdfMultiFrameResponse) reScheduleToCheckForTimeout(req);
            if (isCompletedResponse(rsp))
            {
              done = rsp;
              finish();
            }
          }
        }
        catch (DdfResponseException e)
        {
          processed = true;
          if (e instanceof IDdfTransmitAckResponse) transmitRspAckBytes((IDdfTransmitAckResponse)e);
          error = e;
          finish();
        }
        catch (Exception e)
        {
          c.getLog().error("Frame for " + req.getType().getTypeName() + " failed: " + e, e);
        }
      }
    }
    if (done != null)
    {
      if (c.getLog().isTraceOn()) c.getLog().trace(DdfDefaultCommLexicon.receivedResponseForRequest(req));
      DdfRequestUtil.processResponse(req, done);
    }
    else if (error != null)
    {
      if (c.getLog().isTraceOn()) c.getLog().trace(DdfDefaultCommLexicon.receivedErrorResponseForRequest(req, error));
      DdfRequestUtil.processErrorResponse(req, error);
    }
    else if (!processed)
    {
      routeToUnsolicited(frame);
    }
  }

  public void doCheckOutstandingTimeout(BIDdfRequest request)
  {
    boolean retry;
    synchronized (this)
    {
      if (current == null || current != request) return;
      retry = request.getRemainingRetryCount() > 0;
      if (retry) request.setRemainingRetryCount(request.getRemainingRetryCount() - 1);
      else finish();
    }
    BDdfCommunicator c = getDdfCommunicator();
    if (retry)
    {
      try
      {
        c.getDdfTransmitter().forceTransmit(request);
        c.getDdfTransmitter().setRetransmissionCount(c.getDdfTransmitter().getRetransmissionCount() + 1);
      }
      catch (Exception e)
      {
        c.getLog().error("Retransmission of " + request.getType().getTypeName() + " failed: " + e);
      }
      scheduleToCheckForTimeout(request);
    }
    else
    {
      if (c.getLog().isTraceOn()) c.getLog().trace(DdfDefaultCommLexicon.requestTimedOut(request));
      DdfRequestUtil.processTimeout(request);
    }
  }

  public BIDdfRequest getOutstandingRequest() { return current; }

  /** Times out the outstanding request, if any. */
  public void stopTransactionMgr()
  {
    super.stopTransactionMgr();
    BIDdfRequest req;
    synchronized (this)
    {
      req = current;
      finish();
    }
    if (req != null) DdfRequestUtil.processTimeout(req);
  }

  /** No request outstanding any more; wakes the communicator waiting for the transaction. */
  private void finish()
  {
    current = null;
    cancelTimeoutCheck();
    notifyAll();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfSingleTransactionMgr.class);

  private volatile BIDdfRequest current;
}
