/* Stand-in for the host framework's DDF receiver: a thread builds frames from readByte() with the
 * isStartOfFrame/isCompleteFrame/checkFrame hooks and hands each to the transaction manager. */
package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.DdfDataFrame;
import com.tridium.ddf.comm.IDdfDataFrame;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfReceiver
  extends BComponent
{
  /** How long a request waits for its answer when it has no timeout of its own. */
  public static final Property responseTimeout = newProperty(0, BRelTime.makeSeconds(5), null);
  public BRelTime getResponseTimeout() { return (BRelTime)get("responseTimeout"); }
  public void setResponseTimeout(BRelTime v) { set(getProperty("responseTimeout"), v, null); }

////////////////////////////////////////////////////////////////
// Frame hooks
////////////////////////////////////////////////////////////////

  /** Where a frame starts in the bytes so far: 0 or more, or negative when there is none yet. */
  protected int isStartOfFrame(IDdfDataFrame frame) { return 0; }

  /** Whether the bytes so far make a whole frame. */
  protected boolean isCompleteFrame(IDdfDataFrame frame) { return true; }

  /** Whether a whole frame is acceptable. */
  protected boolean checkFrame(IDdfDataFrame frame) { return true; }

  /** The next byte received, or -1 at the end of input (no input here; subclasses override). */
  protected int readByte()
    throws Exception
  {
    throw new IOException("No input in " + getType());
  }

  /** Forgets the bytes of a partly received frame. */
  protected void resetReceiveBuffer()
  {
    rxFrame.clear();
    frameStarted = false;
  }

  /** Reads bytes until a checked whole frame is there; null at the end of input. */
  protected IDdfDataFrame doReceiveFrame()
    throws Exception
  {
    resetReceiveBuffer();
    while (true)
    {
      int b = readByte();
      if (b < 0)
      {
        resetReceiveBuffer();
        return null;
      }
      rxFrame.append(b);
      if (!frameStarted)
      {
        int start = isStartOfFrame(rxFrame);
        if (start < 0)
        {
          rxFrame.clear();
          continue;
        }
        if (start > 0) rxFrame.discard(start);
        if (rxFrame.getFrameSize() == 0) continue;
        frameStarted = true;
      }
      if (isCompleteFrame(rxFrame))
      {
        IDdfDataFrame frame = rxFrame.getFrameCopy();
        boolean good = checkFrame(frame);
        resetReceiveBuffer();
        if (good) return frame;
      }
    }
  }

////////////////////////////////////////////////////////////////
// Thread
////////////////////////////////////////////////////////////////

  void startReceiving()
  {
    if (thread != null) return;
    receiving = true;
    thread = new Thread(this::receiveLoop, "DdfReceive:" + getSlotPath());
    thread.setDaemon(true);
    thread.start();
  }

  void stopReceiving()
  {
    receiving = false;
    Thread t = thread;
    thread = null;
    if (t != null) t.interrupt();
  }

  private void receiveLoop()
  {
    Thread me = Thread.currentThread();
    while (receiving && thread == me)
    {
      try
      {
        IDdfDataFrame frame = doReceiveFrame();
        if (frame == null)
        {
          Thread.sleep(100);
          continue;
        }
        BDdfCommunicator c = getDdfCommunicator();
        BDdfTransactionMgr tm = c == null ? null : c.getDdfTransactionMgr();
        if (tm == null) continue;
        synchronized (tm)
        {
          tm.frameReceived(frame);
        }
      }
      catch (InterruptedException | InterruptedIOException e)
      {
        // stopped, or woken to look again
      }
      catch (Throwable e)
      {
        BDdfCommunicator c = getDdfCommunicator();
        if (c != null && c.getLog().isTraceOn()) c.getLog().trace("Receive: " + e);
        try { Thread.sleep(200); } catch (InterruptedException ie) {}
      }
    }
  }

  /** The nearest communicator above this, or null. */
  public BDdfCommunicator getDdfCommunicator() { return BDdfCommunicator.find(this); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfReceiver.class);

  private final DdfDataFrame rxFrame = new DdfDataFrame();
  private boolean frameStarted;
  private volatile boolean receiving;
  private volatile Thread thread;
}
