/* Stand-in for the host's part: the station and the workbench in one process. It builds the
   network, a DVR (its cameras ext) and an alarm service in one component space flagged as a proxy
   space, points the DVR at the given address, starts the DVR subtree behind the licence check
   (the network itself stays unlicensed), then runs the commands of shared/jobs.md, one a line. */
package standin;

import com.tridium.ddfIp.comm.BDdfIpAddressPort;
import com.tridium.rapidEye.BRapidEyeCamera;
import com.tridium.rapidEye.BRapidEyeCameraDeviceExt;
import com.tridium.rapidEye.BRapidEyeDvr;
import com.tridium.rapidEye.BRapidEyeNetwork;
import com.tridium.rapidEye.comm.BRapidEyeCommunicator;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.events.BRapidEyeEventCameraExt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.baja.alarm.BAlarmService;
import javax.baja.control.BBooleanPoint;
import javax.baja.security.BPassword;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

public class Station
{
  public Station(String address, String user, String password)
  {
    root = new BComponent();
    root.add("AlarmService", new BAlarmService());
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
}
