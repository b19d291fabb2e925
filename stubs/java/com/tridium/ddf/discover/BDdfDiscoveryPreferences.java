/* Stand-in for the host framework's DDF discovery preferences: the id range to walk, a timeout and a retry count. */
package com.tridium.ddf.discover;

import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfDiscoveryPreferences
  extends BStruct
{
  /** Response timeout of each discover request. */
  public static final Property timeout = newProperty(0, BRelTime.makeMinutes(1), null);
  public BRelTime getTimeout() { return (BRelTime)get("timeout"); }

  /** Retries of each discover request. */
  public static final Property retryCount = newProperty(0, 1, null);
  public int getRetryCount() { return getInt(getProperty("retryCount")); }

  /** First discover params (subclasses give the default). */
  public static final Property min = newProperty(Flags.HIDDEN, (BValue)null, null);
  public BDdfIdParams getMin() { return (BDdfIdParams)get("min"); }

  /** Last discover params (subclasses give the default). */
  public static final Property max = newProperty(Flags.HIDDEN, (BValue)null, null);
  public BDdfIdParams getMax() { return (BDdfIdParams)get("max"); }

  /** The leaf type discovered (subclasses say). */
  public Type getDiscoveryLeafType() { return null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDiscoveryPreferences.class);
}
