/* Stand-in for the host framework's DDF discovery response: it yields the discovered objects. */
package com.tridium.ddf.comm.rsp;

import com.tridium.ddf.discover.BIDdfDiscoveryObject;

import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfDiscoverResponse
  extends BIDdfResponse
{
  public BIDdfDiscoveryObject[] parseDiscoveryObjects(Context cx);

  public static final Type TYPE = Sys.loadType(BIDdfDiscoverResponse.class);
}
