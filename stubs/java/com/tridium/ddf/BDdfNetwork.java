/* Stand-in for the host framework's DDF network. Its start asks getLicenseFeature(); a refused
 * licence puts the network in fault ("unlicensed: ...") and starts nothing below it. There is no
 * way around the check. */
package com.tridium.ddf;

import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfNetwork
  extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public static final Property faultCause = newProperty(Flags.READONLY, "", null);
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  /** The licence feature the network needs; null: none. */
  public Feature getLicenseFeature() { return null; }

  /** Starts the network and its subtree only when the licence feature is granted. */
  public void start()
  {
    if (isRunning()) return;
    try
    {
      getLicenseFeature();
    }
    catch (Exception e)
    {
      String msg = e.getMessage() == null ? "" : e.getMessage();
      if (!msg.startsWith("unlicensed")) msg = "unlicensed: " + msg;
      setFaultCause(msg);
      setStatus(BStatus.fault);
      Log.getLog("ddf").error(getDisplayName(null) + ": " + msg);
      return;
    }
    setFaultCause("");
    setStatus(BStatus.ok);
    super.start();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfNetwork.class);
}
