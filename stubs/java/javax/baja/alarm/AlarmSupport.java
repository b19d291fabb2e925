/* Stand-in for the host framework's alarm helper of an alarm source, written from this project's callers. */
package javax.baja.alarm;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;

public class AlarmSupport
{
  public AlarmSupport(BAlarmSourceInfo info, BIAlarmSource source)
  {
    this.info = info;
  }

  /** Records an offnormal alarm of the source (named by the info's sourceName) through the alarm service. */
  public BAlarmRecord newOffnormalAlarm(BFacets alarmData)
  {
    BAlarmRecord r = new BAlarmRecord();
    r.setTimestamp(BAbsTime.now());
    r.setSource(format(info.getSourceName().getFormat()));
    r.setSourceState(BSourceState.offnormal);
    r.setAckState(BAckState.unacked);
    r.setAlarmData(alarmData == null ? BFacets.NULL : alarmData);
    service().routeAlarm(r);
    return r;
  }

  /** Has the alarm service mark the record acked. */
  public void ackAlarm(BAlarmRecord record)
  {
    service().ackAlarm(record);
  }

  /** Replaces each %parent....displayName% of the pattern with that display name, counted from the info. */
  private String format(String pattern)
  {
    StringBuilder sb = new StringBuilder();
    String[] parts = pattern.split("%", -1);
    for (int i = 0; i < parts.length; i++)
    {
      if (i % 2 == 0 || i == parts.length - 1) { if (i % 2 == 1) sb.append('%'); sb.append(parts[i]); continue; }
      String[] path = parts[i].split("\\.");
      BComplex c = info;
      boolean ok = path[path.length - 1].equals("displayName");
      for (int j = 0; ok && j < path.length - 1; j++)
      {
        ok = path[j].equals("parent") && c.getParent() != null;
        if (ok) c = c.getParent();
      }
      sb.append(ok ? c.getDisplayName(null) : "%" + parts[i] + "%");
    }
    return sb.toString();
  }

  private BAlarmService service()
  {
    BAlarmService s = (BAlarmService)Sys.getService(BAlarmService.TYPE);
    if (s == null) throw new BajaRuntimeException("No alarm service");
    return s;
  }

  private final BAlarmSourceInfo info;
}
