/* Stand-in for the host framework's DDF discovery job, written from this project's callers.
 * It runs on a device ext (the DVR's cameras ext, a camera's events ext): it walks the ext's discovery
 * preferences from getMin() by getNext() while not isAfter(getMax()), sends each params' discover
 * request type with the device's id and this job as discoverer through the device's communicator,
 * and collects the leaves of each discover response. add() makes the component a leaf names. */
package com.tridium.ddf.discover;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.req.BDdfDiscoveryRequest;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.comm.rsp.BIDdfDiscoverResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BIDdfDiscoverParams;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.naming.SlotPath;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfDiscoveryJob
  extends BJob
{
  public BDdfDiscoveryJob(BComponent deviceExt) { this.ext = deviceExt; }

  private BDdfDiscoveryJob() {}

  /** The job of this discoverer (itself). */
  public BJob getJob() { return this; }

  /** Fails the discovery with the message. */
  public void discoverFail(String msg) { fail(msg); }

////////////////////////////////////////////////////////////////
// Run
////////////////////////////////////////////////////////////////

  /**
   * Runs the discovery in the calling thread and returns the leaves found. When it fails, the job
   * state is failed (getFailureCause() says why) and the leaves found before are returned.
   */
  public BIDdfDiscoveryObject[] run()
  {
    setRunning();
    List<BIDdfDiscoveryObject> found = new ArrayList<>();
    try
    {
      BDdfDevice device = findDevice(ext);
      if (device == null) throw new BajaRuntimeException("Not under a device");
      BDdfCommunicator comm = device.getDdfCommunicator();
      if (comm == null || !comm.isCommunicating()) throw new BajaRuntimeException("Communicator not running");
      BValue v = ext.get("discoveryPreferences");
      if (!(v instanceof BDdfDiscoveryPreferences)) throw new BajaRuntimeException("No discovery preferences");
      BDdfDiscoveryPreferences prefs = (BDdfDiscoveryPreferences)v;
      BIDdfDiscoverParams params = (BIDdfDiscoverParams)prefs.getMin();
      BIDdfDiscoverParams max = (BIDdfDiscoverParams)prefs.getMax();

      while (params != null && !params.isAfter(max) && !getJobState().isComplete())
      {
        discover(comm, device, prefs, params, found);
        if (params instanceof BObject && ((BObject)params).equivalent(max)) break;
        params = params.getNext();
      }
      complete(BJobState.success);
    }
    catch (Exception e)
    {
      discoverFail(e.getMessage() == null ? e.toString() : e.getMessage());
    }
    return found.toArray(new BIDdfDiscoveryObject[0]);
  }

  private void discover(BDdfCommunicator comm, BDdfDevice device, BDdfDiscoveryPreferences prefs,
                        BIDdfDiscoverParams params, List<BIDdfDiscoveryObject> found)
    throws Exception
  {
    Type type = params.getDiscoverRequestType();
    if (type == null) return;
    BIDdfRequest req = (BIDdfRequest)type.getInstance();
    req.setDeviceId((BDdfIdParams)device.getDeviceId().newCopy());
    if (req instanceof BDdfDiscoveryRequest) ((BDdfDiscoveryRequest)req).setDiscoverer(this);
    BRelTime timeout = prefs.getTimeout();
    req.setResponseTimeout(timeout);
    req.setRemainingRetryCount(prefs.getRetryCount());
    comm.communicate(req);

    // wait for the outcome; stop early once the job was failed (e.g. no session)
    long end = System.currentTimeMillis() + (timeout.getMillis() + 15000L) * (prefs.getRetryCount() + 1) + 15000L;
    Object outcome = null;
    while (outcome == null && !getJobState().isComplete() && System.currentTimeMillis() < end)
      outcome = DdfRequestUtil.waitForOutcome(req, 200);
    if (getJobState().isComplete()) return;
    if (outcome == null || outcome == DdfRequestUtil.TIMEOUT)
      throw new BajaRuntimeException("Discover request timed out");
    if (outcome instanceof DdfResponseException)
      throw new BajaRuntimeException(((DdfResponseException)outcome).getMessage());
    if (outcome instanceof BIDdfDiscoverResponse)
    {
      BIDdfDiscoveryObject[] objs = ((BIDdfDiscoverResponse)outcome).parseDiscoveryObjects(null);
      if (objs != null) for (BIDdfDiscoveryObject o : objs) found.add(o);
    }
  }

////////////////////////////////////////////////////////////////
// Add
////////////////////////////////////////////////////////////////

  /**
   * Makes the component that the leaf's first valid database type names and adds it under the
   * ext, named by the leaf's discovery name. A leaf that is itself an id (a device leaf) fills the
   * new component's "deviceId" with its matching slots; a point leaf (pointId, readParameters) gives
   * the new point a proxy ext of the ext's proxy ext type with those slots.
   */
  public static BComponent add(BComponent deviceExt, BIDdfDiscoveryLeaf leaf)
  {
    TypeInfo[] types = leaf.getValidDatabaseTypes();
    if (types == null || types.length == 0) throw new BajaRuntimeException("Leaf has no database type");
    BComponent target = (BComponent)types[0].getInstance();

    if (leaf instanceof BDdfIdParams && target.get("deviceId") instanceof BComplex)
      copySlots((BComplex)leaf, (BComplex)target.get("deviceId"));

    if (leaf instanceof BDdfPointDiscoveryLeaf && deviceExt instanceof BPointDeviceExt)
    {
      Type extType = ((BPointDeviceExt)deviceExt).getProxyExtType();
      Property proxy = target.getProperty("proxyExt");
      if (extType != null && proxy != null)
      {
        BComponent proxyExt = (BComponent)extType.getInstance();
        for (Property p : ((BComplex)leaf).getPropertiesArray())
          if (proxyExt.getProperty(p.getName()) != null)
          {
            BValue val = ((BComplex)leaf).get(p);
            proxyExt.set(proxyExt.getProperty(p.getName()), val == null ? null : val.newCopy(), null);
          }
        target.set(proxy, proxyExt, null);
      }
    }

    String base = leaf.getDiscoveryName();
    if (base == null || base.isEmpty()) base = target.getType().getTypeName();
    else if (!base.matches("[A-Za-z0-9_$]+")) base = SlotPath.escape(base);
    String name = base;
    for (int i = 1; deviceExt.getProperty(name) != null; i++) name = base + i;
    deviceExt.add(name, target);
    return target;
  }

  /** Copies the values of the same-named slots of one complex into another. */
  private static void copySlots(BComplex from, BComplex to)
  {
    for (Property p : to.getPropertiesArray())
    {
      if (from.getProperty(p.getName()) == null) continue;
      BValue val = from.get(p.getName());
      to.set(p, val == null ? null : val.newCopy(), null);
    }
  }

  /** The nearest device at or above the component. */
  private static BDdfDevice findDevice(BComplex c)
  {
    for (BComplex p = c; p != null; p = p.getParent())
      if (p instanceof BDdfDevice) return (BDdfDevice)p;
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDiscoveryJob.class);

  private BComponent ext;
}
