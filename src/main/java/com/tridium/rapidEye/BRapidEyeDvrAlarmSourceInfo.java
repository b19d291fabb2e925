/*
 * Alarm source info for a DVR that can also raise and acknowledge alarms itself. addAlarm creates
 * an AlarmSupport on first use and looks up the alarm service, then raises an off-normal alarm
 * carrying the message text only while that service is running. The ackAlarm action, handled by
 * doAckAlarm, marks a record acknowledged and passes it to the same AlarmSupport. Both paths
 * create the AlarmSupport if it is missing, so either may run first.
 */
package com.tridium.rapidEye;

import java.util.HashMap;

import javax.baja.alarm.AlarmSupport;
import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.log.Log;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * BRapidEyeDvr Alarm Source Info
 */
public class BRapidEyeDvrAlarmSourceInfo extends BAlarmSourceInfo
        implements BIAlarmSource
{
    public BRapidEyeDvrAlarmSourceInfo(){initState();
  
    // The source name resolves to the parent's display name, the same format BRapidEyeDvr sets.
    setSourceName( BFormat.make( "%parent.displayName%" ) );
  }

    private final void initState()
    {
        alarmServ = null;
    }

    /**
     * The Alarm Action
     */
    public static final Action ackAlarm = newAction(Flags.READONLY | Flags.HIDDEN, new BAlarmRecord(), null);

    /**
     * @return The type for this class.
     */

    public Type getType() { return TYPE; }

    /**
     * The Type for this class.
     */
    public static final Type TYPE = Sys.loadType(BRapidEyeDvrAlarmSourceInfo.class);

    /**
     * Alarm helper.
     */
    private AlarmSupport alarmSupport;

    /**
     * Alarm Service
     */
    private BAlarmService alarmServ;


    /**
     * Ack Alarm helps
     */
    public BBoolean ackAlarm(final BAlarmRecord ar) { return (BBoolean)invoke(ackAlarm, ar, null); }

    /**
     * Add Alarm for this
     */
    public void addAlarm(String msgText, int msgCode, boolean msgData)
    {
        try
        {
            // AlarmSupport is given this object both as the component and as the alarm source.
            if(alarmSupport==null)
                alarmSupport = new AlarmSupport(this, this);
            // The service lookup is kept once found and retried on each call until then.
            if(alarmServ==null)
                alarmServ = (BAlarmService) Sys.getService(BAlarmService.TYPE);
            if(alarmServ!=null )
            {
                 if(alarmServ.isRunning())
                 {
                    // The message text is stored under the msgText facet key.
                    HashMap msg= new HashMap();
                    msg.put( "msgText",    (BString.make(msgText)) );
                    BFacets details = BFacets.make(msg);
                    alarmSupport.newOffnormalAlarm(details);
                 }
            }
        }
        catch(Exception e)
        {
            // Failures are logged, not thrown, so callers cannot tell whether an alarm was raised.
            Log.getLog("rapidEyeCommunicator.Log").error(e.getMessage());
        }
    }

    /**
     * For Acknowledging the alarm
     */
    public BBoolean doAckAlarm(BAlarmRecord record)
    {
        // The record is marked acknowledged with the current time before it is handed on.
        record.setAckState( BAckState.acked);
        record.setAckTime( BAbsTime.now() );
        if(alarmSupport==null)
            alarmSupport = new AlarmSupport(this, this);
        try
        {
               alarmSupport.ackAlarm(record);
        }
        catch(Exception e)
        {
            // FALSE means AlarmSupport rejected the ack; the record's ack state and time have
            // already been changed.
            return BBoolean.FALSE;
        }
        return BBoolean.TRUE;
    }
}
