/* Stand-in for the host framework's DDF transaction manager base: it pairs received frames with the
 * outstanding request and times requests out. BDdfSingleTransactionMgr is the implementation. */
package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.req.BDdfDiscoveryRequest;
import com.tridium.ddf.comm.req.BDdfRawTransmitRequest;
import com.tridium.ddf.discover.BDdfDiscoveryJob;
import com.tridium.ddf.comm.rsp.BIDdfMultiFrameResponse;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.IDdfTransmitAckResponse;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfTransactionMgr
  extends BComponent
{
////////////////////////////////////////////////////////////////
// Hooks
////////////////////////////////////////////////////////////////

  /** Makes the request the outstanding one (before it is transmitted). */
  protected abstract void beginTransaction(BIDdfRequest request)
    throws Exception;

  /** A frame from the receiver: the outstanding request's, or unsolicited. */
  protected abstract void frameReceived(IDdfDataFrame frame);

  /** The timeout check of a request: retransmit while retries remain, else time it out. */
  public abstract void doCheckOutstandingTimeout(BIDdfRequest request);

  /** The request waiting for its answer, or null. */
  public abstract BIDdfRequest getOutstandingRequest();

  public void startTransactionMgr() {}

  public void stopTransactionMgr()
  {
    cancelTimeoutCheck();
  }

////////////////////////////////////////////////////////////////
// Helpers for subclasses
////////////////////////////////////////////////////////////////

  /** Hands a frame to the communicator's unsolicited manager. */
  protected void routeToUnsolicited(IDdfDataFrame frame)
  {
    BDdfCommunicator c = getDdfCommunicator();
    if (c == null) return;
    try
    {
      BDdfUnsolicitedMgr um = c.getUnsolicitedMgr();
      if (um != null) um.processUnsolicitedFrame(frame);
    }
    catch (Exception e)
    {
      c.getLog().error("Unsolicited frame failed: " + e, e);
    }
  }

  /** Sends the response's acknowledge bytes, if it has any. */
  protected void transmitRspAckBytes(IDdfTransmitAckResponse response)
  {
    byte[] bytes = response.getBytes();
    if (bytes == null) return;
    BDdfCommunicator c = getDdfCommunicator();
    try
    {
      c.getDdfTransmitter().forceTransmit(new AckBytes(bytes));
    }
    catch (Exception e)
    {
      c.getLog().error("Cannot send acknowledge bytes: " + e);
    }
  }

  /** A multi-frame response is complete when it says so; any other response at once. */
  protected boolean isCompletedResponse(BIDdfResponse response)
  {
    return !(response instanceof BIDdfMultiFrameResponse) || ((BIDdfMultiFrameResponse)response).isComplete();
  }

  /** Calls doCheckOutstandingTimeout(request) once the request's response timeout has passed. */
  protected void scheduleToCheckForTimeout(final BIDdfRequest request)
  {
    long ms = getResponseTimeoutMillis(request);
    synchronized (timerLock)
    {
      if (timeoutCheck != null && checkedRequest == request) timeoutCheck.cancel(false);
      checkedRequest = request;
      timeoutCheck = TIMER.schedule(() -> {
        try { doCheckOutstandingTimeout(request); }
        catch (Throwable t)
        {
          BDdfCommunicator c = getDdfCommunicator();
          if (c != null) c.getLog().error("Timeout check failed: " + t, t);
        }
      }, Math.max(ms, 0), TimeUnit.MILLISECONDS);
    }
  }

  /** Starts the request's timeout anew (another frame of it came). */
  protected void reScheduleToCheckForTimeout(BIDdfRequest request)
  {
    scheduleToCheckForTimeout(request);
  }

  protected void cancelTimeoutCheck()
  {
    synchronized (timerLock)
    {
      if (timeoutCheck != null) timeoutCheck.cancel(false);
      timeoutCheck = null;
      checkedRequest = null;
    }
  }

  /** The request's own timeout, or the receiver's when the request has none (negative). */
  protected long getResponseTimeoutMillis(BIDdfRequest request)
  {
    BRelTime t = request.getResponseTimeout();
    if (t != null && t.getMillis() >= 0) return t.getMillis();
    BDdfCommunicator c = getDdfCommunicator();
    BDdfReceiver r = c == null ? null : c.getDdfReceiver();
    return r == null ? 0 : r.getResponseTimeout().getMillis();
  }

  /** The request's own retry count, or the transmitter's maxRetryCount (if it has one) when the request has none. */
  protected int getRetryCount(BIDdfRequest request)
  {
    int n = request.getRemainingRetryCount();
    if (n >= 0) return n;
    BDdfCommunicator c = getDdfCommunicator();
    BValue v = c == null || c.getDdfTransmitter() == null ? null : c.getDdfTransmitter().get("maxRetryCount");
    return v instanceof BInteger ? ((BInteger)v).getInt() : 0;
  }

  /**
   * Waits until the request is no longer outstanding, the communicator stops, or the request is
   * abandoned (a discovery request whose job has ended).
   */
  protected void waitForTransaction(BIDdfRequest request)
    throws InterruptedException
  {
    BDdfCommunicator c = getDdfCommunicator();
    synchronized (this)
    {
      while (getOutstandingRequest() == request && (c == null || c.isCommunicating()) && !isAbandoned(request))
        wait(100);
    }
  }

  /** A discovery request whose job has already ended (e.g. failed for want of a session). */
  static boolean isAbandoned(BIDdfRequest request)
  {
    if (!(request instanceof BDdfDiscoveryRequest)) return false;
    BDdfDiscoveryJob job = ((BDdfDiscoveryRequest)request).getDiscoverer();
    return job != null && job.getJobState().isComplete();
  }

  /** The nearest communicator above this, or null. */
  public BDdfCommunicator getDdfCommunicator() { return BDdfCommunicator.find(this); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfTransactionMgr.class);

  /** Raw bytes sent back for a transmit-ack response. */
  static final class AckBytes
    extends BDdfRawTransmitRequest
  {
    AckBytes(byte[] bytes) { this.bytes = bytes; }
    private AckBytes() { this(new byte[0]); }
    public byte[] toByteArray() { return bytes; }
    public BIDdfResponse processReceive(IDdfDataFrame frame) { return null; }
    public Type getType() { return ACK_TYPE; }
    private final byte[] bytes;
  }
  static final Type ACK_TYPE = Sys.loadType(AckBytes.class);

  private final Object timerLock = new Object();
  private ScheduledFuture<?> timeoutCheck;
  private BIDdfRequest checkedRequest;

  private static final ScheduledExecutorService TIMER = Executors.newScheduledThreadPool(2, r -> {
    Thread t = new Thread(r, "DdfTimeouts");
    t.setDaemon(true);
    return t;
  });
}
