/*
 * Checks discovery against the DVR fixture. With the sessions open, the cameras command adds three
 * cameras and fills the DVR's three resolution infos, and running it again adds nothing.
 * eventpoints for camera 2 makes boolean points only for its enabled sensors' start events.
 * Without open sessions, discovery fails with an illegal status.
 */
package com.tridium.rapidEye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tridium.rapidEye.identify.BRapidEyeCameraId;
import com.tridium.rapidEye.identify.BRapidEyeEventId;

import javax.baja.control.BBooleanPoint;

import org.junit.Test;

/** Camera discovery and event point discovery. */
public class DiscoveryTest
{
  @Test
  public void camerasAndTheirEventPoints() throws Exception
  {
    try (DvrFixture f = new DvrFixture("secret").open())
    {
      String out = f.station.run("cameras");
      assertTrue(out, out.startsWith("discovery success\n"));
      assertTrue(out, out.contains("leaf camera 1 Lobby ptzPort 1\n"));
      assertTrue(out, out.contains("leaf camera 3 Entrance ptzPort 2\n"));
      BRapidEyeDvr dvr = f.station.getDvr();
      // The high, medium and low infos come out as 352 wide, 144 high and 88 wide.
      assertEquals(352, dvr.getHighResolutionInfo().getWidth());
      assertEquals(144, dvr.getMedResolutionInfo().getHeight());
      assertEquals(88, dvr.getLowResolutionInfo().getWidth());
      BRapidEyeCamera[] cams = dvr.getCameras().getChildren(BRapidEyeCamera.class);
      assertEquals(3, cams.length);
      BRapidEyeCameraId parking = (BRapidEyeCameraId)cams[1].getDeviceId();
      assertEquals(2, parking.getCameraId());
      assertEquals(0, parking.getCameraHardwareId());
      // discovering again adds nothing new
      assertTrue(!f.station.run("cameras").contains("added"));
      assertEquals(3, dvr.getCameras().getChildren(BRapidEyeCamera.class).length);

      // camera 2: its enabled sensors' start events only (904 is disabled, 901/907 are stop events)
      f.station.run("eventpoints 2");
      BBooleanPoint[] points = cams[1].getEvents().getChildren(BBooleanPoint.class);
      assertEquals(2, points.length);
      // One point per start event: 900 carries the tag motionDetected and 906 the tag cTDChanged.
      assertEquals(900, eventId(points[0]).getEventId());
      assertEquals("motionDetected", eventId(points[0]).getEventType().getTag());
      assertEquals(906, eventId(points[1]).getEventId());
      assertEquals("cTDChanged", eventId(points[1]).getEventType().getTag());
    }
  }

  static BRapidEyeEventId eventId(BBooleanPoint point)
  {
    return (BRapidEyeEventId)point.getProxyExt().get("pointId");
  }

  @Test
  public void discoveryWithoutLiveSessionFails() throws Exception
  {
    try (DvrFixture f = new DvrFixture("secret"))
    {
      // Without a ping no session is live, so the reply starts with the failure status.
      assertTrue(f.station.run("cameras").startsWith("discovery failed Illegal Device Status"));
    }
  }
}
