package com.tridium.rapidEye;

import static org.junit.Assert.assertTrue;

import com.tridium.rapidEye.comm.BRapidEyeCommunicator;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.DvrStandIn;
import standin.Station;

/** The DVR stand-in on a free loopback port with the sample data, and a Station pointed at it. */
public class DvrFixture
  implements AutoCloseable
{
  public DvrFixture(String password) throws Exception
  {
    dvr = DvrStandIn.start(Paths.get("stubs/dvr-sample.txt"), 0);
    station = new Station("127.0.0.1:" + dvr.getPort(), "administrator", password);
  }

  public BRapidEyeCommunicator comm() { return station.getCommunicator(); }

  /** Pings, then waits for the live, alarm and event sessions and status ok. */
  public DvrFixture open()
  {
    station.run("ping");
    BRapidEyeCommunicator c = comm();
    assertTrue(station.run("status"), waitUntil(() -> c.getLiveTcpCommunicator().getActivated()
      && c.getAlarmTcpCommunicator().getActivated() && c.getEventTcpCommunicator().getSessionActive()
      && station.getDvr().getStatus().isOk() && station.getDvr().getInitStatus().isEmpty(), 60000));
    return this;
  }

  /** Opens the sessions and discovers the cameras. */
  public DvrFixture withCameras()
  {
    open();
    station.run("cameras");
    return this;
  }

  public static boolean waitUntil(BooleanSupplier condition, long millis)
  {
    long end = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean())
    {
      if (System.currentTimeMillis() > end) return false;
      try { Thread.sleep(50); } catch (InterruptedException e) { return false; }
    }
    return true;
  }

  public void close()
  {
    station.run("stop");
    dvr.close();
  }

  public final DvrStandIn dvr;
  public final Station station;
}
