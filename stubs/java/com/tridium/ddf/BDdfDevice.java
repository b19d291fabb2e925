/* Stand-in for the host framework's DDF device: health and status, and a ping action that sends the
 * device id's ping request through the device's communicator and waits for its outcome. */
package com.tridium.ddf;

import com.tridium.ddf.comm.BIDdfCommunicating;
import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.driver.ping.BPingHealth;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfDevice
  extends BComponent
  implements BIDdfCommunicating
{
  public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public static final Property health = newProperty(Flags.READONLY, new BPingHealth(), null);
  public BPingHealth getHealth() { return (BPingHealth)get(health); }

  public static final Action ping = newAction(0, null);
  public void ping() { invoke(ping, null, null); }

////////////////////////////////////////////////////////////////
// Ping
////////////////////////////////////////////////////////////////

  /**
   * Sends a request of getDeviceId().getPingRequestType(), with a copy of the device id, through the
   * device's communicator and returns once it was answered (pingOk) or failed or timed out (pingFail).
   * A device id without a ping request type is ok.
   */
  public void doPing()
    throws Exception
  {
    failLatched = false;
    BDdfIdParams id = getDeviceId();
    Type type = id == null ? null : id.getPingRequestType();
    if (type == null)
    {
      pingOk();
      return;
    }
    BDdfCommunicator comm = getDdfCommunicator();
    if (comm == null || !comm.isCommunicating())
    {
      pingFail("Communicator not running");
      return;
    }
    BIDdfRequest req = (BIDdfRequest)type.getInstance();
    req.setDeviceId((BDdfIdParams)id.newCopy());
    comm.communicate(req);
    Object outcome = DdfRequestUtil.waitForOutcome(req, PING_WAIT);
    if (outcome == null || outcome == DdfRequestUtil.TIMEOUT) pingFail("Ping timed out");
    else if (outcome instanceof DdfResponseException) pingFail(((DdfResponseException)outcome).getMessage());
    else pingOk();
  }

  /** Health ok, status no longer down. */
  public void pingOk()
  {
    failLatched = false;
    BPingHealth h = getHealth();
    h.setDown(false);
    h.setLastFailCause("");
    if (getStatus().isDown()) setStatus(BStatus.ok);
  }

  /**
   * Health and status down. The failure that takes the device down names the cause; later failures
   * of the same ping (consequences, e.g. a session request that then finds no session) keep it.
   */
  public void pingFail(String cause)
  {
    BPingHealth h = getHealth();
    if (!failLatched)
    {
      h.setLastFailCause(cause == null || cause.isEmpty() ? "Ping failed" : cause);
      failLatched = true;
    }
    h.setDown(true);
    setStatus(BStatus.down);
    getLog().trace(getDisplayName(null) + " ping failed: " + cause);
  }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  /** The device id (the "deviceId" slot a subclass declares), or null. */
  public BDdfIdParams getDeviceId()
  {
    BValue v = get("deviceId");
    return v instanceof BDdfIdParams ? (BDdfIdParams)v : null;
  }

  /** The alarm source info (the "alarmSourceInfo" slot a subclass declares), or null. */
  public BAlarmSourceInfo getAlarmSourceInfo()
  {
    BValue v = get("alarmSourceInfo");
    return v instanceof BAlarmSourceInfo ? (BAlarmSourceInfo)v : null;
  }

  /** This device's own communicator, else the nearest one above. */
  public BDdfCommunicator getDdfCommunicator()
  {
    BDdfCommunicator[] own = getChildren(BDdfCommunicator.class);
    if (own.length > 0) return own[0];
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BIDdfCommunicating) return ((BIDdfCommunicating)p).getDdfCommunicator();
    return null;
  }

  /** This device if it has its own communicator, else the nearest communicating device above. */
  public BIDdfCommunicating getDdfCommunicatingParent()
  {
    if (getChildren(BDdfCommunicator.class).length > 0) return this;
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BDdfDevice) return ((BDdfDevice)p).getDdfCommunicatingParent();
    return null;
  }

  public Log getLog() { return Log.getLog("ddf." + getType().getTypeName()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDevice.class);

  /** The longest a ping waits for its outcome. */
  static final long PING_WAIT = 120000L;

  /** Whether the cause of the present failure is recorded (until the next ping or ok). */
  private volatile boolean failLatched;
}
