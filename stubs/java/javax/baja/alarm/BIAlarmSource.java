/* Stand-in for the host framework's alarm source interface, written from this project's callers. */
package javax.baja.alarm;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIAlarmSource
  extends BInterface
{
  /** Acknowledges one of this source's alarms. */
  public BBoolean ackAlarm(BAlarmRecord record);

  public static final Type TYPE = Sys.loadType(BIAlarmSource.class);
}
