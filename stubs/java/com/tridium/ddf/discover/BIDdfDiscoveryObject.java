/* Stand-in for the host framework's DDF discovered object (what a discovery response yields). */
package com.tridium.ddf.discover;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfDiscoveryObject
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIDdfDiscoveryObject.class);
}
