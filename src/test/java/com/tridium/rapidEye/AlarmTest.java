/*
 * Checks alarm handling end to end against the DVR fixture. Once the sessions are open and the
 * cameras discovered, event points are made for three cameras and the DVR pushes its sample
 * alarms. The test then checks the acknowledge and re-arm frames in the DVR's log, each camera's
 * boolean point, the one alarm kept on the DVR component, and boosted recording. A second test
 * shows that an acknowledge serialized twice gives the same bytes.
 */
package com.tridium.rapidEye;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.honeywell.rapidEyeObjects.REAlarm;
import com.tridium.ddfVideo.event.BDdfVideoEventProxyExt;
import com.tridium.rapidEye.comm.req.alarm.BRapidEyeAlarmResponseReq;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;

import java.util.Vector;

import javax.baja.control.BBooleanPoint;

import org.junit.Test;

/** Alarms from the DVR and alarm-driven recording. */
public class AlarmTest
{
  @Test
  public void alarmsReachPointsAndTheAlarmService() throws Exception
  {
    try (DvrFixture f = new DvrFixture("secret").withCameras())
    {
      f.station.run("eventpoints 1");
      f.station.run("eventpoints 2");
      f.station.run("eventpoints 3");
      // the sample pushes 2000:900, 100:1200, 2000:901, 2001:906 and 6:900 about 20 s after the alarm session
      assertNotNull(f.dvr.waitForLog("ALARM_REARM 6:900", 60000));
      assertTrue(f.dvr.log().contains("ALARM_ACK 2000:900"));
      assertTrue(f.dvr.log().contains("ALARM_REARM 2000:900"));

      // sensor 2000 is camera 1: motion started (even) then stopped (odd)
      BBooleanPoint motion1 = point(f, 1, "motionDetected");
      // 2000:900 and then 2000:901 arrived, so the later stop event leaves the point false and is
      // kept as its last event.
      assertFalse(motion1.getOut());
      assertEquals(BVideoEventTypesEnum.motionStopped, ((BDdfVideoEventProxyExt)motion1.getProxyExt()).getLastEvent().getEventType());
      // sensor 2001 is camera 2, sensor 6 is camera 3
      assertTrue(point(f, 2, "cTDChanged").getOut());
      assertFalse(point(f, 2, "motionDetected").getOut());
      assertTrue(point(f, 3, "motionDetected").getOut());

      // sensor 100 belongs to no camera: an alarm on the DVR, acknowledged by ack
      String alarms = f.station.run("alarms");
      assertEquals(alarms, 1, alarms.split("\n").length);
      assertTrue(alarms, alarms.contains("RapidEyeDvr1 Door forced[1200] - From Input1[100] offnormal unacked"));
      assertEquals("ack Door forced[1200] - From Input1[100] -> true\n", f.station.run("ack"));
      assertTrue(f.station.run("alarms").contains(" acked "));

      // The boost frame carries a zero-based camera index, so camera 2 shows in the log as
      // camera=1.
      f.station.run("record 2 offnormal");
      assertNotNull(f.dvr.waitForLog("BOOST camera=1", 10000));
      f.station.run("record 2 normal");
      assertNotNull(f.dvr.waitForLog("UNBOOST camera=1", 10000));
    }
  }

  @Test
  public void anAcknowledgeSentAgainIsTheSameFrame()
  {
    Vector<REAlarm> alarms = new Vector<>();
    alarms.add(new REAlarm(2000, 900));
    BRapidEyeAlarmResponseReq ack = new BRapidEyeAlarmResponseReq(alarms);
    byte[] first = ack.toByteArray();
    // A nonzero first byte shows a frame was written into the array, not left as zeros.
    assertNotEquals(0, first[0]);
    assertArrayEquals(first, ack.toByteArray());
  }

  private static BBooleanPoint point(DvrFixture f, int camera, String name)
  {
    // Finds the camera by id through the communicator, then its event point by the name discovery
    // gave it.
    return (BBooleanPoint)f.comm().getCamera(camera).getEvents().get(name);
  }
}
