/* Stand-in for the host framework's DDF communicator: it starts with its component, queues requests in
 * infiniteQueue, and its thread takes each through doCommunicate (transaction manager, transmitter,
 * timeout); a receiver thread feeds the transaction manager. Written from this project's callers. */
package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.BIDdfCommunicating;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.singleTransaction.BDdfSingleTransactionMgr;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.baja.log.Log;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfCommunicator
  extends BComponent
{
////////////////////////////////////////////////////////////////
// Slots (subclasses redeclare them with their own defaults)
////////////////////////////////////////////////////////////////

  public static final Property transmitter = newProperty(0, new BDdfTransmitter(), null);
  public BDdfTransmitter getTransmitter() { return (BDdfTransmitter)get("transmitter"); }
  public void setTransmitter(BDdfTransmitter v) { set(getProperty("transmitter"), v, null); }

  public static final Property receiver = newProperty(0, new BDdfReceiver(), null);
  public BDdfReceiver getReceiver() { return (BDdfReceiver)get("receiver"); }
  public void setReceiver(BDdfReceiver v) { set(getProperty("receiver"), v, null); }

  public static final Property transactionManager = newProperty(0, new BDdfSingleTransactionMgr(), null);
  public BDdfTransactionMgr getTransactionManager() { return (BDdfTransactionMgr)get("transactionManager"); }
  public void setTransactionManager(BDdfTransactionMgr v) { set(getProperty("transactionManager"), v, null); }

  public static final Property unsolicitedMgr = newProperty(0, new BDdfUnsolicitedMgr(), null);
  public BDdfUnsolicitedMgr getUnsolicitedMgr() { return (BDdfUnsolicitedMgr)get("unsolicitedMgr"); }
  public void setUnsolicitedMgr(BDdfUnsolicitedMgr v) { set(getProperty("unsolicitedMgr"), v, null); }

  public BDdfTransmitter getDdfTransmitter() { return (BDdfTransmitter)get("transmitter"); }
  public BDdfReceiver getDdfReceiver() { return (BDdfReceiver)get("receiver"); }
  public BDdfTransactionMgr getDdfTransactionMgr() { return (BDdfTransactionMgr)get("transactionManager"); }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public void started()
    throws Exception
  {
    startCommunicating();
  }

  public void stopped()
    throws Exception
  {
    stopCommunicating();
  }

  /** Starts the transaction manager, the request thread and the receiver thread. */
  public void startCommunicating()
  {
    if (worker != null) return;
    communicating = true;
    getDdfTransactionMgr().startTransactionMgr();
    worker = new Thread(this::requestLoop, "DdfComm:" + getSlotPath());
    worker.setDaemon(true);
    worker.start();
    getDdfReceiver().startReceiving();
  }

  /** Stops the threads; the outstanding request times out. */
  public void stopCommunicating()
  {
    communicating = false;
    Thread t = worker;
    worker = null;
    if (t != null) t.interrupt();
    getDdfReceiver().stopReceiving();
    getDdfTransactionMgr().stopTransactionMgr();
  }

  /** Whether the request thread runs. */
  public boolean isCommunicating() { return communicating; }

////////////////////////////////////////////////////////////////
// Requests
////////////////////////////////////////////////////////////////

  /** Queues the request for the request thread. */
  public void communicate(BIDdfRequest request)
  {
    infiniteQueue.add(request);
  }

  /**
   * One transaction: begin, transmit, schedule the timeout, then wait until it is answered or timed
   * out. A discovery request whose job has already ended is dropped.
   */
  public void doCommunicate(BIDdfRequest request)
  {
    BDdfTransactionMgr tm = getDdfTransactionMgr();
    if (BDdfTransactionMgr.isAbandoned(request)) return;
    try
    {
      tm.beginTransaction(request);
      getDdfTransmitter().forceTransmit(request);
    }
    catch (Exception e)
    {
      getLog().error("Cannot send " + request.getType().getTypeName() + ": " + e);
    }
    tm.scheduleToCheckForTimeout(request);
    try
    {
      tm.waitForTransaction(request);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }

  private void requestLoop()
  {
    Thread me = Thread.currentThread();
    while (communicating && worker == me)
    {
      try
      {
        BIDdfRequest request = infiniteQueue.poll(200, TimeUnit.MILLISECONDS);
        if (request != null) doCommunicate(request);
      }
      catch (InterruptedException e)
      {
        // stopped
      }
      catch (Throwable e)
      {
        getLog().error("Request failed: " + e, e);
      }
    }
  }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  /** The nearest component above this that reaches a communicator (the device), or null. */
  public BIDdfCommunicating getDdfCommunicatingParent()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BIDdfCommunicating) return (BIDdfCommunicating)p;
    return null;
  }

  /** The nearest communicator at or above the component, or null. */
  static BDdfCommunicator find(BComplex c)
  {
    for (BComplex p = c; p != null; p = p.getParent())
      if (p instanceof BDdfCommunicator) return (BDdfCommunicator)p;
    return null;
  }

  public Log getLog() { return Log.getLog("ddf." + getType().getTypeName()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfCommunicator.class);

  /** Requests waiting for the request thread. */
  protected final LinkedBlockingQueue<BIDdfRequest> infiniteQueue = new LinkedBlockingQueue<>();
  private volatile boolean communicating;
  private volatile Thread worker;
}
