/* Stand-in for the host framework's DDF point discovery leaf: a discovered point's id and read parameters. */
package com.tridium.ddf.discover;

import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfPointDiscoveryLeaf
  extends BStruct
  implements BIDdfDiscoveryLeaf
{
  public static final Property pointId = newProperty(0, new BDdfIdParams(), null);
  public BDdfIdParams getPointId() { return (BDdfIdParams)get("pointId"); }
  public void setPointId(BDdfIdParams v) { set(getProperty("pointId"), v, null); }

  public static final Property readParameters = newProperty(0, new BDdfIdParams(), null);
  public BDdfIdParams getReadParameters() { return (BDdfIdParams)get("readParameters"); }
  public void setReadParameters(BDdfIdParams v) { set(getProperty("readParameters"), v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfPointDiscoveryLeaf.class);
}
