/* Stand-in for the host framework's video event provider interface, written from this project's callers. */
package com.tridium.videoDriver.event;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIVideoEventProvider
  extends BInterface
{
  /** The recall that fetches this source's recorded events. */
  public BVideoEventRecall getEventRecaller();

  public static final Type TYPE = Sys.loadType(BIVideoEventProvider.class);
}
