/*
 * Builds a station whose DVR address has nothing behind it and checks the tree without any DVR
 * traffic. The network faults as unlicensed and does not run, yet its DVR runs. adddvr takes the
 * next free id, a DVR may only sit under the network and a camera only under a cameras ext, a
 * freed id is taken again, and the network holds at most 99 DVRs.
 */
package com.tridium.rapidEye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tridium.rapidEye.identify.BRapidEyeDvrId;

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;

import org.junit.Test;

import standin.Station;

/** The station tree, the licence check and the parent rules. */
public class StationTreeTest
{
  @Test
  public void treeLicenceAndParentRules()
  {
    Station station = new Station("127.0.0.1:1", null, null);
    try
    {
      BRapidEyeNetwork network = station.getNetwork();
      // Without a licence the network faults and stops, while the DVR under it still runs.
      assertEquals(BStatus.fault, network.getStatus());
      assertTrue(network.getFaultCause().contains("unlicensed"));
      assertFalse(network.isRunning());
      assertTrue(station.getDvr().isRunning());
      assertTrue(station.run("tree").contains("unlicensed"));

      // The first DVR holds id 1, so the added one gets id 2, with name and description built from
      // it.
      assertEquals("added RapidEyeDvr2 dvrId=2 description=RapidEyeDvr2\n", station.run("adddvr"));

      try
      {
        new BComponent().add("dvr", new BRapidEyeDvr());
        fail("a DVR outside the network");
      }
      catch (RuntimeException expected) {}
      try
      {
        station.getDvr().add("camera", new BRapidEyeCamera());
        fail("a camera outside a cameras ext");
      }
      catch (RuntimeException expected) {}
      station.getDvr().getCameras().add("camera", new BRapidEyeCamera());

      // a removed DVR's id is free again; no id is taken twice, and a check again keeps the id
      station.run("adddvr");
      network.remove("RapidEyeDvr2");
      BRapidEyeDvr again = new BRapidEyeDvr();
      network.add("RapidEyeDvr2", again);
      assertEquals(2, ((BRapidEyeDvrId)again.getDeviceId()).getDvrId());
      BRapidEyeDvr third = (BRapidEyeDvr)network.get("RapidEyeDvr3");
      assertTrue(third.isParentLegal(network));
      assertEquals(3, ((BRapidEyeDvrId)third.getDeviceId()).getDvrId());

      // This brings the total to 99; the next adddvr is refused and the count stays at 99.
      for (int n = 4; n <= 99; n++) station.run("adddvr");
      assertEquals(99, network.getChildren(BRapidEyeDvr.class).length);
      assertTrue(station.run("adddvr").contains("Cannot add more than 99 Dvr"));
      assertEquals(99, network.getChildren(BRapidEyeDvr.class).length);
    }
    finally
    {
      station.run("stop");
    }
  }
}
