/* Stand-in for the host framework's DDF discovery parameters base, written from this project's callers. */
package com.tridium.ddf.identify;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfDiscoverParams
  extends BDdfIdParams
  implements BIDdfDiscoverParams
{
  public int countTo(BIDdfDiscoverParams other) { return 1; }

  public Type[] getDiscoverRequestTypes() { return new Type[] { getDiscoverRequestType() }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDiscoverParams.class);
}
