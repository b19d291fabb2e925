/*
 * Checks ping and the three DVR sessions. A good ping reads the product version and opens the
 * sessions. Stopping one socket manager drops one DVR connection, an alarm session can be
 * restarted on its own, and a changed user ends every session at once. A wrong password takes the
 * DVR down. A connect to a port that never answers times out within the set timeout, a refused
 * connect on a chosen interface fails as refused, and a ping with nothing listening takes the DVR
 * down and leaves its version empty.
 */
package com.tridium.rapidEye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.tridium.rapidEye.comm.BRapidEyeCommunicator;
import com.tridium.rapidEye.comm.BRapidEyeTcpHelper;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.baja.sys.BRelTime;

import org.junit.Test;

import standin.Station;

/** Ping and the live, alarm and event sessions. */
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
      // The DVR logs the session request with the configured user and return code 0.
      assertTrue(f.dvr.log().contains("SESSION_REQUEST type=13 ver=7 user=administrator -> rc=0"));

      BRapidEyeCommunicator c = f.comm();
      // a socket manager stopped while connected closes its connection
      int open = f.dvr.connectionCount();
      c.getEventTcpCommunicator().getTcpSocketManager().stopSocketManager();
      assertTrue(DvrFixture.waitUntil(() -> f.dvr.connectionCount() == open - 1, 10000));

      assertEquals("alarm session active=true activated=true\n", f.station.run("session alarm restart"));
      assertTrue(c.getLiveTcpCommunicator().getActivated());

      // The three session flags are asserted right after the set command with no wait, so the
      // change must take effect at once.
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
      // Health goes down only after the failed session attempt, so it is polled for up to 30 s.
      assertTrue(DvrFixture.waitUntil(() -> dvr.getHealth().getDown(), 30000));
      assertEquals("Cannot create Live Session -- AuthenticationFailure", dvr.getHealth().getLastFailCause());
      assertTrue(dvr.getStatus().isDown());
      assertFalse(f.comm().getLiveTcpCommunicator().getSessionActive());
    }
  }

  @Test
  public void connectsToADvrThatDoesNotAnswerEndInTime() throws Exception
  {
    InetAddress loopback = InetAddress.getByName("127.0.0.1");
    // with the backlog full, a connect gets no answer, as from a DVR that is switched off
    try (ServerSocket dvr = new ServerSocket(0, 1, loopback);
         Socket held1 = new Socket(loopback, dvr.getLocalPort()); Socket held2 = new Socket(loopback, dvr.getLocalPort()))
    {
      Station station = new Station("127.0.0.1:" + dvr.getLocalPort(), null, null);
      try
      {
        BRapidEyeTcpHelper helper = station.getCommunicator().getTcpCommunicator().getTcpIpComm();
        // With a 1 s connect timeout, createSocket must fail as a timeout well inside 5 s.
        helper.setSocketConnectionTimeout(BRelTime.makeSeconds(1));
        long start = System.currentTimeMillis();
        assertThrows(SocketTimeoutException.class, helper::createSocket);
        assertTrue(System.currentTimeMillis() - start < 5000);

        // on a chosen local interface, a refused connect fails as such, not as a busy local port
        dvr.close();
        station.getCommunicator().getTcpCommunicator().getNetworkInterface().setIpAddress("127.0.0.1");
        assertThrows(ConnectException.class, helper::createSocket);
      }
      finally
      {
        station.run("stop");
      }
    }
  }

  @Test
  public void nothingListeningFailsThePing() throws Exception
  {
    int port;
    // Opening and closing a server socket gives a port with nothing listening on it.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    Station station = new Station("127.0.0.1:" + port, null, null);
    try
    {
      ((com.tridium.rapidEye.comm.BRapidEyeTcpReceiver)station.getCommunicator().getTcpCommunicator().getReceiver()).setResponseTimeout(BRelTime.makeSeconds(2));
      station.run("ping");
      assertTrue(station.getDvr().getHealth().getDown());
      assertTrue(station.getDvr().getStatus().isDown());
      // No answer came, so no version was read.
      assertEquals("", station.getDvr().getProductVersion());
    }
    finally
    {
      station.run("stop");
    }
  }
}
