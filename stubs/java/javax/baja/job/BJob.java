/* Stand-in for the host framework's job: a state that ends once in success or failed, with a failure cause. */
package javax.baja.job;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJob
  extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY, BJobState.unknown, null);
  public BJobState getJobState() { return (BJobState)get(jobState); }

  public static final Property failureCause = newProperty(Flags.READONLY, "", null);
  public String getFailureCause() { return getString(failureCause); }

  /** Ends the job in that state; the first end state stays. */
  public synchronized void complete(BJobState state)
  {
    if (getJobState().isComplete()) return;
    set(jobState, state, null);
    notifyAll();
  }

  /** Fails the job with a cause (the first cause stays). */
  public synchronized void fail(String cause)
  {
    if (getFailureCause().isEmpty()) setString(failureCause, cause == null ? "" : cause, null);
    complete(BJobState.failed);
  }

  protected synchronized void setRunning()
  {
    set(jobState, BJobState.running, null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJob.class);
}
