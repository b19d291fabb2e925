/*
 * Checks PTZ and preset requests both on a running DVR and as bytes. A pan/tilt and a preset store
 * reach the DVR log, and after a live session restart each command still arrives within 1 s.
 * Offline, each request type is built for camera 3 and serialized, and records decodes the result
 * into cmd/parm1 pairs. The test compares these pairs for each action.
 */
package com.tridium.rapidEye.comm.req.ptz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.honeywell.rapidEyeObjects.REPtzCmd;
import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.rapidEye.DvrFixture;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;
import com.tridium.videoDriver.enums.BVideoFocusEnum;
import com.tridium.videoDriver.enums.BVideoIrisEnum;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;
import com.tridium.videoDriver.enums.BVideoZoomEnum;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BDynamicEnum;

import org.junit.Test;

/** PTZ commands and presets, and how each request maps its action to command records. */
public class PtzTest
{
  @Test
  public void ptzAndPresetReachTheDvr() throws Exception
  {
    try (DvrFixture f = new DvrFixture("secret").withCameras())
    {
      // The log shows pan/tilt ordinal 14 for camera 2 at camera index 1 with parm1 270, the angle
      // that panTilt(14) also gives below.
      f.station.run("ptz 2 pantilt 14");
      f.station.run("preset 2 store 3");
      assertNotNull(f.dvr.waitForLog("PTZ camera=1 cmd=2 parm1=270 parm2=4", 10000));
      assertNotNull(f.dvr.waitForLog("PTZ camera=1 cmd=9 parm1=3", 10000));

      // after a session restart the live socket waits up to 3 s for data; a command written
      // meanwhile still reaches the DVR at once
      f.station.run("session live restart");
      // Twelve sends at least 500 ms apart take over 6 s, so some fall inside the 3 s wait after
      // the restart, and each must be logged within 1 s.
      for (int i = 0; i < 12; i++)
      {
        long sent = moves(f), start = System.currentTimeMillis();
        f.station.run("ptz 2 pantilt 14");
        // The deadline counts from before the run call, so the time spent sending counts against
        // the 1 s.
        assertTrue(DvrFixture.waitUntil(() -> moves(f) > sent, 1000 - (System.currentTimeMillis() - start)));
        Thread.sleep(500);
      }
    }
  }

  @Test
  public void panTiltSpeedsAnglesAndStop() throws Exception
  {
    // Each pan/tilt gives three records. Ordinals 1, 14 and 24 differ only in the second record's
    // parm1 (1, 2, 3) and the third's (90, 270, 45). Ordinal 0 ends with cmd 11 and parm1 0.
    assertArrayEquals(new int[] { 0, 2, 1, 1, 2, 90 }, panTilt(1));
    assertArrayEquals(new int[] { 0, 2, 1, 2, 2, 270 }, panTilt(14));
    assertArrayEquals(new int[] { 0, 2, 1, 3, 2, 45 }, panTilt(24));
    assertArrayEquals(new int[] { 0, 2, 1, 3, 11, 0 }, panTilt(0));
  }

  @Test
  public void zoomIrisFocusAndPresets() throws Exception
  {
    BRapidEyeZoomRequest zoom = camera3(new BRapidEyeZoomRequest());
    zoom.setZoomAction(BVideoZoomEnum.make(2));
    // Zoom ordinals 2, 7 and 1 give cmd 3, 4 and 11 in the third record, and parm1 3, 1 and 0 in
    // the second.
    assertArrayEquals(new int[] { 0, 2, 1, 3, 3, 4 }, records(zoom));
    zoom.setZoomAction(BVideoZoomEnum.make(7));
    assertArrayEquals(new int[] { 0, 2, 1, 1, 4, 4 }, records(zoom));
    zoom.setZoomAction(BVideoZoomEnum.make(1));
    assertArrayEquals(new int[] { 0, 2, 1, 0, 11, 4 }, records(zoom));

    BRapidEyeIrisCtrlRequest iris = camera3(new BRapidEyeIrisCtrlRequest());
    iris.setIrisEnum(BVideoIrisEnum.make(1));
    assertArrayEquals(new int[] { 0, 2, 1, 0, 12, 4 }, records(iris));
    iris.setIrisEnum(BVideoIrisEnum.make(5));
    assertArrayEquals(new int[] { 0, 2, 1, 3, 8, 4 }, records(iris));

    BRapidEyeFocusCtrlRequest focus = camera3(new BRapidEyeFocusCtrlRequest());
    focus.setFocusEnum(BVideoFocusEnum.make(3));
    int[] r = records(focus);
    assertArrayEquals(new int[] { 0, 2, 1, 2 }, new int[] { r[0], r[1], r[2], r[3] });

    BRapidEyeMoveToPresetRequest move = camera3(new BRapidEyeMoveToPresetRequest());
    move.setPosition(BDynamicEnum.make(5, null));
    // A preset gives two records: cmd 10 to move or 9 to store, with the preset number 5 as parm1.
    assertArrayEquals(new int[] { 0, 2, 10, 5 }, records(move));
    BRapidEyeStorePresetRequest store = camera3(new BRapidEyeStorePresetRequest());
    store.setPosition(BDynamicEnum.make(5, null));
    assertArrayEquals(new int[] { 0, 2, 9, 5 }, records(store));
  }

  private static long moves(DvrFixture f)
  {
    // Counts every matching move in the whole log, so each loop compares against the count taken
    // before its send.
    return f.dvr.log().stream().filter(l -> l.contains("PTZ camera=1 cmd=2 parm1=270")).count();
  }

  private static int[] panTilt(int ordinal) throws Exception
  {
    BRapidEyePanTiltRequest req = camera3(new BRapidEyePanTiltRequest());
    req.setPanTiltAction(BVideoPanTiltEnum.make(ordinal));
    return records(req);
  }

  private static <T extends BDdfRequest> T camera3(T req)
  {
    BRapidEyeCameraId id = new BRapidEyeCameraId();
    id.setCameraId(3);
    req.setDeviceId(id);
    return req;
  }

  /** Each command record's cmd and parm1, in order. */
  private static int[] records(BDdfRequest req) throws Exception
  {
    // Each record is 8 + 3×4 = 20 bytes, so a 60-byte request gives three records; fromBuffer
    // moves the buffer on after each one.
    ByteBuffer buf = new ByteBuffer(req.toByteArray());
    List<Integer> out = new ArrayList<>();
    // each record is a frame of its own: an 8-byte header and three 4-byte fields
    for (int n = buf.getLength() / 20; n > 0; n--)
    {
      REPtzCmd cmd = new REPtzCmd();
      cmd.fromBuffer(buf);
      out.add(cmd.cmd);
      out.add(cmd.parm1);
    }
    return out.stream().mapToInt(Integer::intValue).toArray();
  }
}
