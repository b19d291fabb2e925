package com.tridium.rapidEye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J6: a camera's recorded events in the window, stepping backwards. */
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
    }
  }
}
