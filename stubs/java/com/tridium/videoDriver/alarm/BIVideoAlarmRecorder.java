/* Stand-in for the host framework's video alarm recorder interface, written from this project's callers. */
package com.tridium.videoDriver.alarm;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIVideoAlarmRecorder
  extends BInterface
{
  /** Starts recording for an offnormal alarm, stops it for one back to normal. */
  public void startRecordingAlarm(BAlarmRecord alarmRecord);

  public static final Type TYPE = Sys.loadType(BIVideoAlarmRecorder.class);
}
