/* Stand-in for the host framework's DDF discovery object with its own icon. */
package com.tridium.ddf.discover;

import javax.baja.gx.BImage;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfDiscoveryIcon
  extends BInterface
{
  public BImage getDiscoveryIcon();

  public static final Type TYPE = Sys.loadType(BIDdfDiscoveryIcon.class);
}
