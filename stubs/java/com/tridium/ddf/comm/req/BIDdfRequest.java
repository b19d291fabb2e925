/* Stand-in for the host framework's DDF request contract, written from this project's callers. */
package com.tridium.ddf.comm.req;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.BInterface;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfRequest
  extends BInterface
{
  /** The bytes to send. */
  public byte[] toByteArray();

  /** A frame received while this request is outstanding: its response, or null if the frame is not for it. */
  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException;

  public void processResponse(BIDdfResponse response);
  public void processErrorResponse(DdfResponseException e);
  public void processTimeout();

  /** Negative: not set (the receiver's timeout is used); zero: no answer is awaited. */
  public BRelTime getResponseTimeout();
  public void setResponseTimeout(BRelTime t);

  /** Negative: not set (the transmitter's maxRetryCount, if it has one, else none). */
  public int getRemainingRetryCount();
  public void setRemainingRetryCount(int n);

  public BDdfIdParams getDeviceId();
  public void setDeviceId(BDdfIdParams id);

  public static final Type TYPE = Sys.loadType(BIDdfRequest.class);
}
