/* Stand-in for the host framework's DDF transmitter: forceTransmit sends a request's bytes (subclasses
 * say how); transmitRequest sends one that expects no answer, on the transmitter's own thread. */
package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.req.BIDdfRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfTransmitter
  extends BComponent
{
  /** Retransmissions done so far. */
  public static final Property retransmissionCount = newProperty(Flags.READONLY, 0L, null);
  public long getRetransmissionCount() { return getLong(retransmissionCount); }
  public void setRetransmissionCount(long v) { setLong(retransmissionCount, v, null); }

  /** Sends the request's bytes now (no transport here; subclasses override). */
  public void forceTransmit(BIDdfRequest request)
    throws Exception
  {
    throw new IOException("No transport in " + getType());
  }

  /** Sends a request that expects no answer, in order, without waiting and outside any transaction. */
  public void transmitRequest(final BIDdfRequest request)
  {
    synchronized (this)
    {
      if (sender == null)
        sender = Executors.newSingleThreadExecutor(r -> {
          Thread t = new Thread(r, "DdfTransmit:" + getSlotPath());
          t.setDaemon(true);
          return t;
        });
    }
    sender.execute(() -> {
      try { forceTransmit(request); }
      catch (Exception e)
      {
        BDdfCommunicator c = getDdfCommunicator();
        if (c != null) c.getLog().error("Cannot transmit " + request.getType().getTypeName() + ": " + e);
      }
    });
  }

  /** The nearest communicator above this, or null. */
  public BDdfCommunicator getDdfCommunicator() { return BDdfCommunicator.find(this); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfTransmitter.class);

  private ExecutorService sender;
}
