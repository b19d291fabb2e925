/*
 * Receives alarms pushed by the DVR on the alarm socket and routes them. Each frame is parsed into
 * REAlarm entries against the sensors table. When the session is active and activated, the whole
 * batch is acknowledged and then re-armed. Alarms from camera sensors drive matching boolean event
 * points on that camera, found through the main communicator's getCamera. Any other alarm, or one
 * whose camera is not found, is added as text to the DVR's alarm source info.
 */
package com.tridium.rapidEye.comm;

import com.honeywell.rapidEyeObjects.REAlarm;
import com.honeywell.rapidEyeObjects.REAlarmRequest;
import com.honeywell.rapidEyeObjects.RESensors;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddfVideo.event.BDdfVideoEventStatus;
import com.tridium.rapidEye.BRapidEyeCamera;
import com.tridium.rapidEye.BRapidEyeDvrAlarmSourceInfo;
import com.tridium.rapidEye.comm.req.alarm.BRapidEyeAlarmRearmReq;
import com.tridium.rapidEye.comm.req.alarm.BRapidEyeAlarmResponseReq;
import com.tridium.rapidEye.comm.req.alarm.BRapidEyeAlarmSessionRequest;
import com.tridium.rapidEye.comm.req.events.BRapidEyeEventDiscoverRequest;
import com.tridium.rapidEye.events.BRapidEyeEventProxyExt;
import com.tridium.rapidEye.identify.BRapidEyeEventId;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;
import com.tridium.videoDriver.event.BVideoEvent;

import java.util.Iterator;
import java.util.Vector;

import javax.baja.control.BBooleanPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeAlarmTcpCommunicator extends BRapidEyeTcpCommunicator
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeAlarmTcpCommunicator.class);
  
  
  // /////////////////////////////////////////////////////////////////////
  // DDF - Class / Override Action, Implement Commands
  // /////////////////////////////////////////////////////////////////////

  public Type getSessionRequestType()
  {
    return BRapidEyeAlarmSessionRequest.TYPE;
  }

  public Type getActivateRequestType()
  {
    return BRapidEyeEventDiscoverRequest.TYPE;
  }

  public void processUnsolicitedFrame(IDdfDataFrame frame) throws Exception
  {
    Vector alarms;
    try
    {
      // A frame that fails to parse is logged and dropped, so no acknowledge or re-arm is sent
      // for it.
      alarms = (new REAlarmRequest()).fromBuffer(new ByteBuffer(frame.getFrameBytes()), getSensors());
    }
    catch (Exception  e)
    {
      getLog().error("Cannot parse the alarm frame: " + e, e);
      return;
    }

    // Replies go out only when the session is active and activated; otherwise the alarms are still
    // routed below, but the DVR gets no acknowledge or re-arm.
    if (getSessionActive() && getActivated())
    {
      // Acknowledge the Alarm
      communicate(new BRapidEyeAlarmResponseReq(alarms));

      // Re-Arm the Alarm
      communicate(new BRapidEyeAlarmRearmReq(alarms));
    }

    BRapidEyeCommunicator communicator = getMainCommunicator();

    Iterator iterator = alarms.iterator();
    if (iterator != null)
    {
      while (iterator.hasNext())
      {
        try
        {
          REAlarm alarm = (REAlarm) iterator.next();
          // Sensors 2..32 and 2000..2015 belong to cameras
          if ((alarm.sensor_id <= 32 && alarm.sensor_id >= 2) || (alarm.sensor_id >= 2000 && alarm.sensor_id <= 2015))
          {
            // Integer division pairs the sensors, so sensors 2 and 3 both map to camera 1, and
            // sensor 32 maps to camera 16.
            int cameraId = alarm.sensor_id/2;

            if (alarm.sensor_id >= 2000 && alarm.sensor_id <= 2015)
            {
              // The high range maps one to one, so sensor 2000 is camera 1 and sensor 2015 is
              // camera 16.
              cameraId = alarm.sensor_id - 1999;
            }

            BRapidEyeCamera camera = communicator.getCamera(cameraId);
            if (camera != null)
            {
              BPointDeviceExt points = camera.getEvents();
              BBooleanPoint[] pts = (BBooleanPoint[]) points.getChildren(BBooleanPoint.class);
              // A camera with no boolean event points ends the work for this alarm, and the loop
              // moves on to the next one.
              if (pts == null || pts.length == 0)
              {
                continue;
              }

              for (int i=0; i<pts.length; i++)
              {
                // Even event ids start an event, the following odd id ends it
                int eventId = (alarm.event_id%2==0)?alarm.event_id:(alarm.event_id-1);

                // Each point's proxy must be a BRapidEyeEventProxyExt whose point id is a
                // BRapidEyeEventId. Any other kind makes the cast throw, and the catch below logs
                // it and skips the rest of this alarm.
                if (eventId == ((BRapidEyeEventId)((BRapidEyeEventProxyExt)pts[i].getProxyExt()).getPointId()).getEventId())
                {
                  BVideoEvent event = BVideoEvent.makeNormalEvent();

                  event.setEventType(BVideoEventTypesEnum.customEvent);

                  // An even id marks the start of an event, so the point goes abnormal; an odd id
                  // returns it to normal.
                  if (alarm.event_id%2==0)
                    event.setIsNormal(false);
                  else
                    event.setIsNormal(true);

                  // Only 900 and 901 override the custom type, with motion started and motion
                  // stopped; every other id stays a custom event.
                  if (alarm.event_id == 900)
                  {
                    event.setEventType(BVideoEventTypesEnum.motionStarted);
                  }
                  if (alarm.event_id == 901)
                  {
                    event.setEventType(BVideoEventTypesEnum.motionStopped);
                  }
  
                  event.setDescription(alarm.label+"::"+alarm.event);
  
                  // The timestamp is the time the frame was handled, not a time carried in the
                  // alarm.
                  event.setTimestamp(BAbsTime.now());
  
                  ((BRapidEyeEventProxyExt)pts[i].getProxyExt()).readOk(new BDdfVideoEventStatus(event));

                  if (getLog().isTraceOn())
                    getLog().trace("Point Found in device "+cameraId+"Event "+eventId+"Coming value "+alarm.event_id);
                }
              }
            }
            else
            {
              ((BRapidEyeDvrAlarmSourceInfo) getMainCommunicator().getHoneywellDvr().getAlarmSourceInfo())
                .addAlarm(alarm.event+'['+alarm.event_id+"] - From "+alarm.sensor+'['+alarm.sensor_id+']', 0, false);
            }
          }
          else
          {
            ((BRapidEyeDvrAlarmSourceInfo) getMainCommunicator().getHoneywellDvr().getAlarmSourceInfo())
              .addAlarm(alarm.event+'['+alarm.event_id+"] - From "+alarm.sensor+'['+alarm.sensor_id+']', 0, false);
          }
        }
        catch (Exception e)
        {
          // A failure is caught per alarm, so one bad alarm does not stop the others in the same
          // frame.
          getLog().error("Exception in alarm unsolicitated "+e.getMessage());
        }
      }
    }
  }

  ////////////////////////////////////////////////////////////////
  // Sensors
  ////////////////////////////////////////////////////////////////

  public RESensors getSensors() { return sensors; }
  public void setSensors(RESensors v) { sensors = v; }
  /**
   * This is the sensor table handed to each parse; it stays null until setSensors is called.
   */
  protected RESensors sensors = null;


  //region /*+ ------------ BEGIN Baja auto generated code ------------ +*/
  //@formatter:off

  /**
   * Post construction initialization method
   */
  private final void initDefaults()
  {
    this.sensors = null;
  }

  /**
   * The socket manager mode is passed to the base communicator; the parent communicator creates
   * this instance with SAME_SOCKET_SEND_OR_RECEIVE.
   */
  public BRapidEyeAlarmTcpCommunicator(int mode)
  {
    super(mode);
    initDefaults();
  }

  /**
   * The no-argument constructor leaves the socket manager mode to the base class's no-argument
   * constructor.
   */
  public BRapidEyeAlarmTcpCommunicator()
  {
    initDefaults();
  }

  //@formatter:on
  //endregion /*+ ------------ END Baja auto generated code -------------- +*/

}
