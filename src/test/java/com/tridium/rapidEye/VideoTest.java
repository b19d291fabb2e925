/*
 * Runs live video and playback through the station's video command and checks the request XML and
 * the decoded frames: high resolution live, fast forward at low resolution (4/1), slow forward at
 * medium (1/4), and normal play. It then drives decoders directly to check that a native error
 * reaches the player when the stream closes, and that an idle stream's read blocks until decoding
 * is stopped. Closing the fixture unloads the native library. A DVR that is down gives no decoder.
 */
package com.tridium.rapidEye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.rapidEye.point.VideoStream;
import com.tridium.videoDriver.ui.BIVideoPlayer;
import com.tridium.videoDriver.videoStream.decoder.VidFrame;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BImage;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Type;

import org.junit.Test;

/** Live video and playback through the native stand-in, and stop. */
public class VideoTest
{
  @Test
  public void liveVideoPlaybackAndStop() throws Exception
  {
    // There is no try-with-resources, because dllLoaded must also be checked after close.
    DvrFixture f = new DvrFixture("secret").withCameras();
    try
    {
      String out = f.station.run("video 1 live high 2");
      assertTrue(out, out.contains("<retrievalType>LIVE</retrievalType>"));
      // the DVR's high resolution; blue is the camera, green the frame count
      assertTrue(out, out.contains("frame 352x288 first pixel ff000001"));
      assertTrue(out, out.contains("frame 352x288 first pixel ff000101"));
      assertTrue(out, out.endsWith("stream closed\n"));

      out = f.station.run("video 2 fastFwd low 2 2026-12-17T10:00:05 2");
      assertTrue(out, out.contains("<startTime>2026-12-17T10:00:05</startTime>"));
      assertTrue(out, out.contains("<playbackSpeed><enumerator>4</enumerator><denominator>1</denominator></playbackSpeed>"));
      // At four times speed the second frame is stamped 4 s after the first (10:00:05 to
      // 10:00:09).
      assertTrue(out, out.contains("frame 88x72 first pixel ff000002 at 2026-12-17T10:00:05Z"));
      assertTrue(out, out.contains("frame 88x72 first pixel ff000102 at 2026-12-17T10:00:09Z"));

      out = f.station.run("video 2 slowFwd medium 1 2026-12-17T10:00:05 2");
      assertTrue(out, out.contains("<playbackSpeed><enumerator>1</enumerator><denominator>4</denominator></playbackSpeed>"));
      assertTrue(out, out.contains("frame 176x144"));

      out = f.station.run("video 3 play high 1 2026-12-17T09:59:07");
      assertTrue(out, out.contains("<startTime>2026-12-17T09:59:07</startTime><paused>false</paused><playbackSpeed><enumerator>1</enumerator><denominator>1</denominator>"));

      // a native error (no such stream) reaches the player when the stream closes
      RapidEyeDecoder decoder = new RapidEyeDecoder();
      List<String> messages = new ArrayList<>();
      BIVideoPlayer player = new BIVideoPlayer()
      {
        public void setImage(BImage image, BAbsTime time) {}
        public void setMessage(String message) { messages.add(message); }
        public Type getType() { return BIVideoPlayer.TYPE; }
      };
      // Stream 7 is not open, so checkErrors keeps a native error that reaches the player only
      // when closeStream runs.
      decoder.init(f.station.getCommunicator().getCamera(1), player, BRelTime.makeSeconds(1), () -> 99);
      decoder.checkErrors(7);
      decoder.closeStream();
      assertTrue(messages.toString(), messages.contains(" Stream 7 is not open [1]"));

      // a stream idle for over 150 s keeps readFrameData waiting until decoding is stopped
      RapidEyeDecoder idle = new RapidEyeDecoder();
      idle.init(f.station.getCommunicator().getCamera(1), player, BRelTime.makeSeconds(1), () -> 99);
      idle.videoIn = new VideoStream(f.station.getCommunicator().getCamera(1), idle);
      idle.invalidCount = 1501;
      Thread reader = new Thread(() -> { try { idle.readFrameData(new VidFrame()); } catch (Exception e) {} });
      // A daemon thread cannot keep the JVM alive if the read never returns.
      reader.setDaemon(true);
      reader.start();
      // After 300 ms the reader must still be waiting on the idle stream.
      Thread.sleep(300);
      assertTrue(reader.isAlive());
      // stopDecoding must wake the reader so that it ends within the 2 s join.
      idle.stopDecoding(null);
      reader.join(2000);
      assertFalse(reader.isAlive());
      assertTrue(BRapidEyeNetwork.dllLoaded);
    }
    finally
    {
      f.close();
    }
    // The library stays loaded while the station runs and is unloaded by close.
    assertFalse(BRapidEyeNetwork.dllLoaded);
  }

  @Test
  public void dvrDownGivesNoDecoder() throws Exception
  {
    // not pinged yet: the DVR starts down
    try (DvrFixture f = new DvrFixture("secret"))
    {
      BRapidEyeCamera cam = new BRapidEyeCamera();
      f.station.getDvr().getCameras().add("cam", cam);
      ((com.tridium.rapidEye.identify.BRapidEyeCameraId)cam.getDeviceId()).setCameraId(1);
      assertEquals("no decoder: the DVR is down\n", f.station.run("video 1 live high 1"));
    }
  }
}
