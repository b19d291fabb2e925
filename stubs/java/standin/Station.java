/* Stand-in for the host's part: the station and the workbench in one process. It builds the
   network, a DVR (its cameras ext) and an alarm service in one component space flagged as a proxy
   space, points the DVR at the given address, starts the DVR subtree behind the licence check
   (the network itself stays unlicensed), then runs the commands of shared/jobs.md, one a line. */
package standin;

import com.tridium.ddfIp.comm.BDdfIpAddressPort;
import com.tridium.rapidEye.BRapidEyeCamera;
import com.tridium.rapidEye.BRapidEyeCameraDeviceExt;
import com.tridium.rapidEye.BRapidEyeDvr;
import com.tridium.rapidEye.BRapidEyeDvrAlarmSourceInfo;
import com.tridium.rapidEye.BRapidEyeNetwork;
import com.tridium.rapidEye.comm.BRapidEyeCommunicator;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.events.BRapidEyeEventCameraExt;

import com.tridium.ddf.comm.req.BDdfRequest;
import com.tridium.ddf.discover.BDdfDiscoveryJob;
import com.tridium.ddf.discover.BIDdfDiscoveryObject;
import com.tridium.platform.tcpip.BTcpIpPlatformService;
import com.tridium.rapidEye.discover.BRapidEyeCameraDiscoveryLeaf;
import com.tridium.rapidEye.events.BRapidEyeEventDiscoveryLeaf;
import com.tridium.rapidEye.events.BRapidEyeEventProxyExt;
import com.tridium.rapidEye.identify.BRapidEyeEventId;
import com.tridium.videoDriver.event.BVideoEvent;
import com.tridium.videoDriver.event.BVideoEventRecall;
import com.tridium.ddfVideo.comm.req.BIDdfVideoStreamRequest;
import com.tridium.rapidEye.point.BRapidEyePreferences;
import com.tridium.videoDriver.enums.BPlaybackTypeEnum;
import com.tridium.videoDriver.enums.BVideoFocusEnum;
import com.tridium.videoDriver.enums.BVideoIrisEnum;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;
import com.tridium.videoDriver.enums.BVideoZoomEnum;
import com.tridium.videoDriver.ui.BIVideoPlayer;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;
import com.tridium.videoDriver.videoStream.IVideoSession;
import com.tridium.videoDriver.videoStream.IVideoStream;
import com.tridium.videoDriver.videoStream.decoder.IVideoDecoder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BSourceState;
import javax.baja.control.BBooleanPoint;
import javax.baja.gx.BImage;
import javax.baja.job.BJobState;
import javax.baja.security.BPassword;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComplex;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class Station
{
  public Station(String address, String user, String password)
  {
    root = new BComponent();
    root.add("AlarmService", new BAlarmService());
    root.add("PlatformTcpIpService", new BTcpIpPlatformService());
    network = new BRapidEyeNetwork();
    root.add("RapidEyeNetwork", network);
    dvr = new BRapidEyeDvr();
    network.add("RapidEyeDvr1", dvr);
    setAddress(address);
    if (user != null) getCommunicator().setRapidEyeUserName(user);
    if (password != null) getCommunicator().setRapidEyePassword(BPassword.make(password));
    space = new BComponentSpace("station", root, true);
    root.start();
    // the network refuses to start unlicensed; the DVR subtree is started here, behind that check
    dvr.start();
  }

  public BRapidEyeDvr getDvr() { return dvr; }
  public BRapidEyeNetwork getNetwork() { return network; }
  public BRapidEyeCommunicator getCommunicator() { return dvr.getHVideoNetCommunicator(); }

  private void setAddress(String address)
  {
    int colon = address.lastIndexOf(':');
    getCommunicator().setDestinationAddress(new BDdfIpAddressPort(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))));
  }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  /** Runs one command line and returns what it prints. */
  public String run(String line)
  {
    StringWriter sw = new StringWriter();
    PrintWriter out = new PrintWriter(sw);
    String[] a = line.trim().split("\\s+");
    try
    {
      switch (a[0])
      {
        case "tree": tree(out, root, ""); break;
        case "adddvr": addDvr(out); break;
        case "ping": dvr.ping(); status(out); break;
        case "status": status(out); break;
        case "restart": dvr.restartSessions(); out.println("restarting sessions"); break;
        case "session": session(out, a[1], a[2]); break;
        case "set": set(out, a[1], a[2]); break;
        case "wait": Thread.sleep((long)(Double.parseDouble(a[1]) * 1000)); break;
        case "cameras": cameras(out); break;
        case "eventpoints": eventPoints(out, camera(a[1])); break;
        case "points": points(out, camera(a[1])); break;
        case "alarms": alarms(out); break;
        case "ack": ack(out); break;
        case "record": record(out, camera(a[1]), a[2]); break;
        case "history": history(out, camera(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : null); break;
        case "ptz": ptz(out, camera(a[1]), a[2], Integer.parseInt(a[3])); break;
        case "preset": preset(out, camera(a[1]), a[2], Integer.parseInt(a[3])); break;
        case "video": video(out, camera(a[1]), a); break;
        case "stop": stop(out); break;
        case "": break;
        default: out.println("unknown command: " + a[0]);
      }
    }
    catch (Exception e)
    {
      out.println("error: " + e.getMessage());
    }
    out.flush();
    return sw.toString();
  }

  private void tree(PrintWriter out, BComplex c, String indent)
  {
    BValue status = c.get("status");
    BValue fault = c.get("faultCause");
    out.println(indent + (c.getName() == null ? "station" : c.getName()) + " (" + c.getType() + ")"
      + (status == null ? "" : " " + status)
      + (fault == null || fault.toString().isEmpty() ? "" : " " + fault));
    for (BComponent child : ((BComponent)c).getChildComponents())
      if (child instanceof BRapidEyeNetwork || child instanceof BRapidEyeDvr || child instanceof BAlarmService
          || child instanceof BRapidEyeCameraDeviceExt || child instanceof BRapidEyeCamera
          || child instanceof BRapidEyeEventCameraExt || child instanceof BBooleanPoint)
        tree(out, child, indent + "  ");
  }

  private void addDvr(PrintWriter out)
  {
    BRapidEyeDvr d = new BRapidEyeDvr();
    String name = "RapidEyeDvr" + (network.getChildren(BRapidEyeDvr.class).length + 1);
    network.add(name, d);
    out.println("added " + name + " dvrId=" + ((com.tridium.rapidEye.identify.BRapidEyeDvrId)d.getDeviceId()).getDvrId()
      + " description=" + ((com.tridium.rapidEye.identify.BRapidEyeDvrId)d.getDeviceId()).getDescription());
  }

  private void status(PrintWriter out)
  {
    BRapidEyeCommunicator c = getCommunicator();
    out.println("health " + (dvr.getHealth().getDown() ? "down " + dvr.getHealth().getLastFailCause() : "ok"));
    out.println("status " + dvr.getStatus());
    out.println("initStatus " + dvr.getInitStatus());
    out.println("productVersion " + dvr.getProductVersion());
    session(out, "live", c.getLiveTcpCommunicator());
    session(out, "alarm", c.getAlarmTcpCommunicator());
    session(out, "event", c.getEventTcpCommunicator());
  }

  private static void session(PrintWriter out, String name, BRapidEyeTcpCommunicator t)
  {
    out.println(name + " session active=" + t.getSessionActive() + " activated=" + t.getActivated());
  }

  private void session(PrintWriter out, String which, String action) throws Exception
  {
    BRapidEyeCommunicator c = getCommunicator();
    BRapidEyeTcpCommunicator t = which.equals("live") ? c.getLiveTcpCommunicator()
      : which.equals("alarm") ? c.getAlarmTcpCommunicator() : c.getEventTcpCommunicator();
    switch (action)
    {
      case "start": t.startSession(); break;
      case "stop": t.stopSession(); break;
      case "restart": t.restartSession(); break;
      default: throw new IllegalArgumentException("session " + which + " start|stop|restart");
    }
    session(out, which, t);
  }

  private void set(PrintWriter out, String what, String value)
  {
    switch (what)
    {
      case "address": setAddress(value); break;
      case "user": getCommunicator().setRapidEyeUserName(value); break;
      case "password": getCommunicator().setRapidEyePassword(BPassword.make(value)); break;
      default: throw new IllegalArgumentException("set address|user|password VALUE");
    }
    out.println(what + " set");
  }

  /** Camera discovery on the DVR: each leaf, the new ones added as cameras, then the DVR's resolutions. */
  private void cameras(PrintWriter out)
  {
    BRapidEyeCameraDeviceExt ext = (BRapidEyeCameraDeviceExt)dvr.getCameras();
    BIDdfDiscoveryObject[] leaves = discover(out, ext);
    for (BIDdfDiscoveryObject o : leaves)
    {
      BRapidEyeCameraDiscoveryLeaf leaf = (BRapidEyeCameraDiscoveryLeaf)o;
      out.println("leaf camera " + leaf.getCameraId() + " " + leaf.getDiscoveryName() + " ptzPort " + leaf.getCameraHardwareId());
      boolean existing = false;
      for (BRapidEyeCamera cam : ext.getChildren(BRapidEyeCamera.class))
        existing |= leaf.isExisting(cam.getDeviceId(), null);
      if (!existing) out.println("added " + BDdfDiscoveryJob.add(ext, leaf).getName());
    }
    out.println("high " + dvr.getHighResolutionInfo() + " medium " + dvr.getMedResolutionInfo() + " low " + dvr.getLowResolutionInfo());
  }

  /** Event point discovery on a camera: each leaf, added as a boolean point. */
  private void eventPoints(PrintWriter out, BRapidEyeCamera cam)
  {
    BComponent ext = cam.getEvents();
    for (BIDdfDiscoveryObject o : discover(out, ext))
    {
      BRapidEyeEventDiscoveryLeaf leaf = (BRapidEyeEventDiscoveryLeaf)o;
      BRapidEyeEventId id = (BRapidEyeEventId)leaf.get("pointId");
      out.println("leaf " + leaf.getDiscoveryName() + " " + id);
      boolean existing = false;
      for (BBooleanPoint p : ext.getChildren(BBooleanPoint.class))
        existing |= eventId(p).getEventId() == id.getEventId();
      if (!existing) out.println("added " + BDdfDiscoveryJob.add(ext, leaf).getName());
    }
  }

  private static BRapidEyeEventId eventId(BBooleanPoint p)
  {
    return (BRapidEyeEventId)((BRapidEyeEventProxyExt)p.getProxyExt()).getPointId();
  }

  private void points(PrintWriter out, BRapidEyeCamera cam)
  {
    for (BBooleanPoint p : cam.getEvents().getChildren(BBooleanPoint.class))
      out.println(p.getName() + " event " + eventId(p).getEventId() + " " + eventId(p).getEventType() + " = " + p.getOut());
  }

  private static BAlarmService alarmService() { return (BAlarmService)Sys.getService(BAlarmService.TYPE); }

  private void alarms(PrintWriter out)
  {
    for (BAlarmRecord r : alarmService().getAlarmRecords())
      out.println(r.getTimestamp() + " " + r.getSource() + " " + r.getMsgText() + " " + r.getSourceState() + " "
        + r.getAckState() + (r.getAckTime().isNull() ? "" : " acked " + r.getAckTime()));
  }

  /** Acknowledges each open alarm through the DVR's alarm source info. */
  private void ack(PrintWriter out)
  {
    BRapidEyeDvrAlarmSourceInfo info = (BRapidEyeDvrAlarmSourceInfo)dvr.getAlarmSourceInfo();
    for (BAlarmRecord r : alarmService().getAlarmRecords())
      if (r.getAckState() == BAckState.unacked) out.println("ack " + r.getMsgText() + " -> " + info.ackAlarm(r));
  }

  /** As the host's alarm recorder does: an alarm record of that state to the camera. */
  private void record(PrintWriter out, BRapidEyeCamera cam, String state)
  {
    BAlarmRecord r = new BAlarmRecord();
    r.setSourceState(state.equals("normal") ? BSourceState.normal : BSourceState.offnormal);
    cam.startRecordingAlarm(r);
    out.println("recording " + r.getSourceState() + " sent to " + cam.getName());
  }

  /** The camera's recorded events in the window, through its event recall. */
  private void history(PrintWriter out, BRapidEyeCamera cam, Integer num) throws Exception
  {
    BVideoEventRecall recall = cam.getEventRecaller();
    for (BVideoEvent e : recall.retrieveEvents(num != null ? num : recall.getRetrieveParam().getNumEvents(), BRelTime.makeMinutes(2)))
      out.println(e.getTimestamp() + " " + e.getDescription());
  }

  private BIDdfDiscoveryObject[] discover(PrintWriter out, BComponent ext)
  {
    BDdfDiscoveryJob job = new BDdfDiscoveryJob(ext);
    BIDdfDiscoveryObject[] leaves = job.run();
    out.println("discovery " + job.getJobState() + (job.getJobState() == BJobState.failed ? " " + job.getFailureCause() : ""));
    return leaves;
  }

  /** The camera with that camera id. */
  private BRapidEyeCamera camera(String id)
  {
    BRapidEyeCamera cam = getCommunicator().getCamera(Integer.parseInt(id));
    if (cam == null) throw new IllegalArgumentException("no camera " + id + " (run cameras first)");
    return cam;
  }

  private void ptz(PrintWriter out, BRapidEyeCamera cam, String what, int ordinal)
  {
    switch (what)
    {
      case "pantilt": cam.onPanTilt(BVideoPanTiltEnum.make(ordinal)); break;
      case "zoom": cam.onZoom(BVideoZoomEnum.make(ordinal)); break;
      case "focus": cam.onFocusControl(BVideoFocusEnum.make(ordinal)); break;
      case "iris": cam.onIrisControl(BVideoIrisEnum.make(ordinal)); break;
      default: throw new IllegalArgumentException("ptz CAM pantilt|zoom|focus|iris ORDINAL");
    }
    out.println(what + " " + ordinal + " sent to " + cam.getName());
  }

  private void preset(PrintWriter out, BRapidEyeCamera cam, String what, int n)
  {
    BDynamicEnum position = BDynamicEnum.make(n, cam.getPresetText());
    switch (what)
    {
      case "move": cam.moveToPreset(position); break;
      case "store": cam.storePreset(position); break;
      default: throw new IllegalArgumentException("preset CAM move|store N");
    }
    out.println("preset " + what + " " + n + " sent to " + cam.getName());
  }

  /** As the workbench does: the camera's decoder and stream request, FRAMES images, then the stream closed. */
  private void video(PrintWriter out, BRapidEyeCamera cam, String[] a) throws Exception
  {
    BPlaybackParams params = new BPlaybackParams();
    params.setPlaybackType(BPlaybackTypeEnum.make(a[2]));
    params.setResolution(BVideoResolutionEnum.make(a[3]));
    BRapidEyePreferences prefs = (BRapidEyePreferences)cam.getVideoPreferences();
    params.setFrameRate(prefs.getPreferredFrameRate());
    int frames = Integer.parseInt(a[4]);
    if (a.length > 5) params.setTimeIndex(BAbsTime.make(Instant.parse(a[5] + (a[5].endsWith("Z") ? "" : "Z")).toEpochMilli()));
    if (a.length > 6) params.setPlaybackSpeed(BDynamicEnum.make(Integer.parseInt(a[6]), null));
    int id = ++sessions;
    IVideoSession session = () -> id;
    cam.initPlaybackParams(params, session);
    IVideoDecoder decoder = cam.makeVideoDecoder(params);
    if (decoder == null)
    {
      out.println("no decoder: the DVR is down");
      return;
    }
    List<String> shown = new ArrayList<>();
    BIVideoPlayer player = new BIVideoPlayer()
    {
      public void setImage(BImage image, BAbsTime time)
      {
        shown.add("frame " + image.getWidth() + "x" + image.getHeight() + " first pixel " + Integer.toHexString(image.getPixel(0, 0)) + " at " + time);
      }
      public void setMessage(String message) { if (!message.isEmpty()) shown.add("player: " + message); }
      public Type getType() { return BIVideoPlayer.TYPE; }
    };
    decoder.init(cam, player, prefs.getInterframeTimeout(), session);
    IVideoDestination dest = new IVideoDestination()
    {
      public IVideoDecoder getVideoDecoder() { return decoder; }
      public IVideoSession getVideoSession() { return session; }
    };
    BIDdfVideoStreamRequest req = cam.makeVideoStreamRequest(params, dest);
    out.println("request " + new String(((BDdfRequest)req).toByteArray()));
    IVideoStream stream = req.makeVideoStream();
    synchronized (req)
    {
      cam.getRapidEyeDvr().getDdfCommunicator().communicate(req);
      req.wait(10000);
    }
    decoder.decode(stream, frames);
    for (String line : shown) out.println(line);
    out.println("stream closed");
  }

  private void stop(PrintWriter out) throws Exception
  {
    for (BRapidEyeDvr d : network.getChildren(BRapidEyeDvr.class)) d.stop();
    // the network never ran (unlicensed), but shutting the station down still gives it stopped(),
    // which releases the native network in this proxy space
    network.stopped();
    space.close();
    stopped = true;
    out.println("stopped");
  }

////////////////////////////////////////////////////////////////
// Main
////////////////////////////////////////////////////////////////

  public static void main(String[] args) throws Exception
  {
    if (args.length < 1)
    {
      System.err.println("usage: standin.Station 127.0.0.1:PORT [user password]");
      System.exit(2);
    }
    Station station = new Station(args[0], args.length > 1 ? args[1] : null, args.length > 2 ? args[2] : null);
    System.out.println("station started; the network is " + station.network.getStatus() + " " + station.network.getFaultCause());
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while (!station.stopped && (line = in.readLine()) != null)
    {
      System.out.print(station.run(line));
      System.out.flush();
    }
    System.exit(0);
  }

  private final BComponent root;
  private final BRapidEyeNetwork network;
  private final BRapidEyeDvr dvr;
  private final BComponentSpace space;
  private boolean stopped;
  private int sessions;
}
