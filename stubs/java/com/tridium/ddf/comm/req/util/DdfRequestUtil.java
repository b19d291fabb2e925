/* Stand-in for the host framework's DDF request helper: it runs a request's hooks and records the
 * outcome, waking anyone who waits on the request object. Written from this project's callers. */
package com.tridium.ddf.comm.req.util;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class DdfRequestUtil
{
  /** The request's response to the frame, or null; a response gets the request's device id. */
  public static BIDdfResponse processReceive(BIDdfRequest req, IDdfDataFrame frame)
    throws DdfResponseException
  {
    BIDdfResponse rsp = req.processReceive(frame);
    if (rsp != null && rsp != req && rsp.getDeviceId() == null) rsp.setDeviceId(req.getDeviceId());
    return rsp;
  }

  public static void processResponse(BIDdfRequest req, BIDdfResponse rsp)
  {
    try { req.processResponse(rsp); }
    finally { done(req, rsp); }
  }

  public static void processErrorResponse(BIDdfRequest req, DdfResponseException e)
  {
    try { req.processErrorResponse(e); }
    finally { done(req, e); }
  }

  public static void processTimeout(BIDdfRequest req)
  {
    try { req.processTimeout(); }
    finally { done(req, TIMEOUT); }
  }

  /**
   * Waits until the request was answered, failed or timed out, at most the given time.
   * Returns the outcome: the BIDdfResponse, the DdfResponseException, TIMEOUT, or null if still open.
   */
  public static Object waitForOutcome(BIDdfRequest req, long maxMillis)
    throws InterruptedException
  {
    long end = System.currentTimeMillis() + maxMillis;
    synchronized (req)
    {
      while (!outcomes.containsKey(req))
      {
        long left = end - System.currentTimeMillis();
        if (left <= 0) return null;
        req.wait(Math.min(left, 200));
      }
      return outcomes.get(req);
    }
  }

  private static void done(BIDdfRequest req, Object outcome)
  {
    synchronized (req)
    {
      outcomes.put(req, outcome);
      req.notifyAll();
    }
  }

  /** The outcome of a request that timed out. */
  public static final Object TIMEOUT = "timeout";

  private static final Map<BIDdfRequest, Object> outcomes = Collections.synchronizedMap(new WeakHashMap<>());

  private DdfRequestUtil() {}
}
