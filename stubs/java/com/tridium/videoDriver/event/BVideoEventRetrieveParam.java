/* Stand-in for the parameters of the host framework's event retrieval (time index and number of events), written from this project's callers. */
package com.tridium.videoDriver.event;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVideoEventRetrieveParam
  extends BStruct
{
  /** Where the window starts from; null means now. */
  public static final Property timeIndex = newProperty(0, BAbsTime.NULL, null);
  public BAbsTime getTimeIndex() { return (BAbsTime)get(timeIndex); }
  public void setTimeIndex(BAbsTime v) { set(timeIndex, v, null); }

  /** How many events; a negative number walks backwards in time. */
  public static final Property numEvents = newProperty(0, 20, null);
  public int getNumEvents() { return getInt(numEvents); }
  public void setNumEvents(int v) { setInt(numEvents, v, null); }

  public BVideoEventRetrieveParam() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoEventRetrieveParam.class);
}
