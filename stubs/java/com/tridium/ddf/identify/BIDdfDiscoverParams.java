/* Stand-in for the host framework's DDF discovery parameters: a range walked from first to last by getNext. */
package com.tridium.ddf.identify;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfDiscoverParams
  extends BInterface
{
  public BIDdfDiscoverParams getFirst();
  public BIDdfDiscoverParams getLast();
  public BIDdfDiscoverParams getNext();
  public boolean isAfter(BIDdfDiscoverParams other);
  public int countTo(BIDdfDiscoverParams other);
  public Type getDiscoverRequestType();
  public Type[] getDiscoverRequestTypes();
  public Type getDiscoveryLeafType();

  public static final Type TYPE = Sys.loadType(BIDdfDiscoverParams.class);
}
