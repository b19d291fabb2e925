/* Stand-in for the host framework's alarm record, written from this project's callers. */
package javax.baja.alarm;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmRecord
  extends BStruct
{
  /** When the alarm was raised. */
  public static final Property timestamp = newProperty(0, BAbsTime.NULL, null);
  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }

  /** The name of the source that raised it. */
  public static final Property source = newProperty(0, "", null);
  public String getSource() { return getString(source); }
  public void setSource(String v) { setString(source, v, null); }

  public static final Property sourceState = newProperty(0, BSourceState.normal, null);
  public BSourceState getSourceState() { return (BSourceState)get(sourceState); }
  public void setSourceState(BSourceState v) { set(sourceState, v, null); }

  public static final Property ackState = newProperty(0, BAckState.unacked, null);
  public BAckState getAckState() { return (BAckState)get(ackState); }
  public void setAckState(BAckState v) { set(ackState, v, null); }

  public static final Property ackTime = newProperty(0, BAbsTime.NULL, null);
  public BAbsTime getAckTime() { return (BAbsTime)get(ackTime); }
  public void setAckTime(BAbsTime v) { set(ackTime, v, null); }

  /** The alarm's details, msgText holding its text. */
  public static final Property alarmData = newProperty(0, BFacets.NULL, null);
  public BFacets getAlarmData() { return (BFacets)get(alarmData); }
  public void setAlarmData(BFacets v) { set(alarmData, v, null); }

  /** The msgText of the alarm data, or "". */
  public String getMsgText()
  {
    Object t = getAlarmData().get("msgText");
    return t == null ? "" : t.toString();
  }

  public BAlarmRecord() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmRecord.class);
}
