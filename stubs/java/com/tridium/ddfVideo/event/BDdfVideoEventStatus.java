/* Stand-in for the host framework's event reading handed to an event proxy ext, written from this project's callers. */
package com.tridium.ddfVideo.event;

import com.tridium.videoDriver.event.BVideoEvent;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfVideoEventStatus
  extends BStruct
{
  public static final Property event = newProperty(0, new BVideoEvent(), null);
  public BVideoEvent getEvent() { return (BVideoEvent)get(event); }
  public void setEvent(BVideoEvent v) { set(event, v, null); }

  public BDdfVideoEventStatus(BVideoEvent e) { setEvent(e); }

  private BDdfVideoEventStatus() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfVideoEventStatus.class);
}
