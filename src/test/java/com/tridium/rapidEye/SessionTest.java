package com.tridium.rapidEye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.rapidEye.comm.BRapidEyeCommunicator;

import java.net.ServerSocket;

import javax.baja.sys.BRelTime;

import org.junit.Test;

import standin.Station;

/** J2: ping and the live, alarm and event sessions. */
public class SessionTest
{
  @Test
  public void pingOpensSessionsAndAChangedSettingStopsThem() throws Exception
  {
    try (DvrFixture f = new DvrFixture("secret").open())
    {
      BRapidEyeDvr dvr = f.station.getDvr();
      assertEquals("4.10.2.17", dvr.getProductVersion());
      assertEquals(4, dvr.getProductMajorVersion());
      assertEquals(10, dvr.getProductMinorVersion());
      assertFalse(dvr.getHealth().getDown());
      assertTrue(f.dvr.log().contains("SESSION_REQUEST type=13 ver=7 user=administrator -> rc=0"));

      BRapidEyeCommunicator c = f.comm();
      assertEquals("alarm session active=true activated=true\n", f.station.run("session alarm restart"));
      assertTrue(c.getLiveTcpCommunicator().getActivated());

      f.station.run("set user somebody");
      assertFalse(c.getLiveTcpCommunicator().getSessionActive());
      assertFalse(c.getAlarmTcpCommunicator().getActivated());
      assertFalse(c.getEventTcpCommunicator().getSessionActive());
    }
  }

  @Test
  public void wrongPasswordTakesTheDvrDown() throws Exception
  {
    try (DvrFixture f = new DvrFixture("wrong"))
    {
      f.station.run("ping");
      BRapidEyeDvr dvr = f.station.getDvr();
      assertTrue(DvrFixture.waitUntil(() -> dvr.getHealth().getDown(), 30000));
      assertEquals("Cannot create Live Session -- AuthenticationFailure", dvr.getHealth().getLastFailCause());
      assertTrue(dvr.getStatus().isDown());
      assertFalse(f.comm().getLiveTcpCommunicator().getSessionActive());
    }
  }

  @Test
  public void nothingListeningFailsThePing() throws Exception
  {
    int port;
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    Station station = new Station("127.0.0.1:" + port, null, null);
    try
    {
      ((com.tridium.rapidEye.comm.BRapidEyeTcpReceiver)station.getCommunicator().getTcpCommunicator().getReceiver()).setResponseTimeout(BRelTime.makeSeconds(2));
      station.run("ping");
      assertTrue(station.getDvr().getHealth().getDown());
      assertTrue(station.getDvr().getStatus().isDown());
      assertEquals("", station.getDvr().getProductVersion());
    }
    finally
    {
      station.run("stop");
    }
  }
}
