package com.tridium.rapidEye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.honeywell.rapidEyeObjects.REEventQueryRequest;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.rapidEye.comm.req.events.BRapidEyeEventListRefreshRequest;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BAbsTime;

import org.junit.Test;

/** A camera's recorded events in the window, stepping backwards. */
public class HistoryTest
{
  @Test
  public void eventsOfOneCameraInTheWindow() throws Exception
  {
    try (DvrFixture f = new DvrFixture("secret").withCameras())
    {
      String out = f.station.run("history 1 -1");
      assertEquals(out, 12, out.split("\n").length);
      assertTrue(out, out.contains(" Motion started in Lobby\n"));
      assertTrue(out, out.contains(" Camera fail in Lobby\n"));
      // only camera 1's sensors are asked for; the results come in two batches
      assertNotNull(f.dvr.waitForLog("sensors=8 -> 12 events", 1000));
      assertNotNull(f.dvr.waitForLog("-> 2 events", 1000));

      // the next window back holds nothing
      out = f.station.run("history 1 -1");
      assertTrue(out, out.startsWith("error: ") && out.contains("No events during "));

      // forwards, a request built again (a retransmit) asks for the next window, not the same one
      BRapidEyeEventListRefreshRequest req = new BRapidEyeEventListRefreshRequest();
      req.setCommunicator(f.comm().getEventTcpCommunicator());
      req.setDeviceId((BDdfIdParams)f.comm().getCamera(1).getDeviceId().newCopy());
      req.getRetrieveActionParam().setNumEvents(1);
      req.getRetrieveActionParam().setTimeIndex(BAbsTime.make(1797500000000L));
      REEventQueryRequest first = query(req), second = query(req);
      assertEquals(1797500000L, first.from.seconds_utc);
      assertEquals(first.to.seconds_utc, second.from.seconds_utc);
      assertTrue(second.to.seconds_utc > second.from.seconds_utc);
    }
  }

  private static REEventQueryRequest query(BRapidEyeEventListRefreshRequest req) throws Exception
  {
    REEventQueryRequest q = new REEventQueryRequest();
    q.fromBuffer(new ByteBuffer(req.toByteArray()));
    return q;
  }
}
