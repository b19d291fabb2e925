/* Stand-in for the host framework's alarm service: it records alarms and their acknowledgements. Written from this project's callers. */
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmService
  extends BComponent
{
  /** Records a new alarm. */
  public void routeAlarm(BAlarmRecord record)
  {
    if (!isRunning()) throw new BajaRuntimeException("Alarm service not running");
    synchronized (records) { records.add(record); }
  }

  /** Marks the recorded alarm acked; an alarm this service never recorded is refused. */
  public void ackAlarm(BAlarmRecord record)
  {
    synchronized (records)
    {
      for (BAlarmRecord r : records)
      {
        if (r != record) continue;
        r.setAckState(BAckState.acked);
        if (r.getAckTime().isNull()) r.setAckTime(BAbsTime.now());
        return;
      }
    }
    throw new BajaRuntimeException("Unknown alarm record");
  }

  /** The recorded alarms, oldest first. */
  public BAlarmRecord[] getAlarmRecords()
  {
    synchronized (records) { return records.toArray(new BAlarmRecord[0]); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmService.class);

  private final List<BAlarmRecord> records = new ArrayList<>();
}
