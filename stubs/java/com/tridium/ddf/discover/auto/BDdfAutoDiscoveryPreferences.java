/* Stand-in for the host framework's DDF auto-discovery preferences (the same as plain preferences here). */
package com.tridium.ddf.discover.auto;

import com.tridium.ddf.discover.BDdfDiscoveryPreferences;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfAutoDiscoveryPreferences
  extends BDdfDiscoveryPreferences
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfAutoDiscoveryPreferences.class);
}
