/* Stand-in for the host framework's DDF discovery leaf: a discovered thing that can be added as a component. */
package com.tridium.ddf.discover;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfDiscoveryLeaf
  extends BIDdfDiscoveryObject
{
  /** The name the added component gets. */
  public String getDiscoveryName();

  /** The types it can be added as; the first is used. */
  public TypeInfo[] getValidDatabaseTypes();

  public static final Type TYPE = Sys.loadType(BIDdfDiscoveryLeaf.class);
}
