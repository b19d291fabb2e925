/* Stand-in for the host framework's video event recall: it asks a source for its recorded events and waits for them. Written from this project's callers. */
package com.tridium.videoDriver.event;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BVideoEventRecall
  extends BComponent
{
  public static final Property retrieveParam = newProperty(0, new BVideoEventRetrieveParam(), null);
  public BVideoEventRetrieveParam getRetrieveParam() { return (BVideoEventRetrieveParam)get(retrieveParam); }
  public void setRetrieveParam(BVideoEventRetrieveParam v) { set(retrieveParam, v, null); }

  /** Sends the retrieval; the answer comes back through eventsRetrieved or retrieveFailed. */
  protected abstract void sendRetrieve() throws Exception;

  /**
   * Retrieves numEvents (negative: backwards) from the kept time index and waits for the answer.
   * Returns the events, or throws with the error, or a timeout.
   */
  public BVideoEvent[] retrieveEvents(int numEvents, BRelTime timeout)
    throws Exception
  {
    synchronized (serial)
    {
      getRetrieveParam().setNumEvents(numEvents);
      synchronized (lock) { events = null; error = null; answered = false; }
      sendRetrieve();
      long end = System.currentTimeMillis() + timeout.getMillis();
      synchronized (lock)
      {
        while (!answered)
        {
          long left = end - System.currentTimeMillis();
          if (left <= 0) throw new BajaRuntimeException("No answer to the event retrieval within " + timeout);
          lock.wait(left);
        }
        if (error != null) throw new BajaRuntimeException(error);
        return events;
      }
    }
  }

  /** The events of one retrieval; finalEffort is false when more may follow the window. */
  public void eventsRetrieved(BVideoEvent[] events, boolean finalEffort)
  {
    synchronized (lock)
    {
      this.events = events == null ? new BVideoEvent[0] : events;
      this.finalEffort = finalEffort;
      answered = true;
      lock.notifyAll();
    }
  }

  public void retrieveFailed(String message)
  {
    synchronized (lock)
    {
      error = message == null ? "Event retrieval failed" : message.trim();
      answered = true;
      lock.notifyAll();
    }
  }

  /** False when the last retrieval said more events may follow. */
  public boolean isFinalEffort() { return finalEffort; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoEventRecall.class);

  private final Object serial = new Object();  // one retrieval at a time (not this: the slot code locks this)
  private final Object lock = new Object();
  private BVideoEvent[] events;
  private String error;
  private boolean answered;
  private boolean finalEffort = true;
}
