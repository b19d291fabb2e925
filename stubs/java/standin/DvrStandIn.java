/* Stand-in for the networked DVR: a TCP server on 127.0.0.1 answering the protocol objects'
   frames from the state in a plain text data file (format: see stubs/dvr-sample.txt). */
package standin;

import com.honeywell.rapidEyeObjects.REAlarm;
import com.honeywell.rapidEyeObjects.REAlarmRearmCmd;
import com.honeywell.rapidEyeObjects.REAlarmRequest;
import com.honeywell.rapidEyeObjects.REAlarmResponse;
import com.honeywell.rapidEyeObjects.REBoostCmd;
import com.honeywell.rapidEyeObjects.RECameras;
import com.honeywell.rapidEyeObjects.RECommHeader;
import com.honeywell.rapidEyeObjects.REDateTime;
import com.honeywell.rapidEyeObjects.REEncrypt;
import com.honeywell.rapidEyeObjects.REEvent;
import com.honeywell.rapidEyeObjects.REEventQueryRequest;
import com.honeywell.rapidEyeObjects.REEventQueryResponse;
import com.honeywell.rapidEyeObjects.REEventQueryResultRequest;
import com.honeywell.rapidEyeObjects.REEventQueryResultResponse;
import com.honeywell.rapidEyeObjects.REPtzCmd;
import com.honeywell.rapidEyeObjects.RESensor;
import com.honeywell.rapidEyeObjects.RESensorResponse;
import com.honeywell.rapidEyeObjects.RESensors;
import com.honeywell.rapidEyeObjects.RESessionRequest;
import com.honeywell.rapidEyeObjects.RESessionResponse;
import com.honeywell.rapidEyeObjects.REStreamListResponse;
import com.honeywell.rapidEyeObjects.REVersionResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.baja.nre.util.ByteBuffer;

/**
 * java -cp target/classes standin.DvrStandIn DATAFILE PORT   (PORT 0 picks a free port)
 *
 * Every connection is served alike, frame by frame, by message type. Each received message is
 * printed as one line (and kept in log()); so is each alarm frame pushed. Session state (type,
 * accepted, selected PTZ camera, last event query) is per connection. Alarms are pushed on a
 * connection whose alarm session (type 4) was accepted, once it asks for the sensor list (the
 * alarm session's activation).
 */
public class DvrStandIn
{
  /** Events per result batch when the request leaves the count to the DVR. */
  static final int BATCH = 10;

  public static void main(String[] args)
    throws Exception
  {
    if (args.length != 2)
    {
      System.err.println("usage: java standin.DvrStandIn DATAFILE PORT");
      System.exit(2);
    }
    DvrStandIn dvr = start(Paths.get(args[0]), Integer.parseInt(args[1]));
    System.out.println("DvrStandIn listening on 127.0.0.1:" + dvr.getPort());
    dvr.acceptor.join();
  }

////////////////////////////////////////////////////////////////
// In-process API
////////////////////////////////////////////////////////////////

  /** Reads the data file and starts listening on 127.0.0.1:port (0 = a free port). */
  public static DvrStandIn start(Path dataFile, int port)
    throws IOException
  {
    DvrStandIn dvr = new DvrStandIn();
    dvr.load(Files.readAllLines(dataFile));
    dvr.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    dvr.acceptor = new Thread(dvr::acceptLoop, "DvrStandIn-accept");
    dvr.acceptor.setDaemon(true);
    dvr.acceptor.start();
    return dvr;
  }

  public int getPort() { return server.getLocalPort(); }

  /** How many client connections are open. */
  public int connectionCount() { return connections.size(); }

  /** The lines printed so far (thread-safe, read-only). */
  public List<String> log() { return Collections.unmodifiableList(log); }

  /** Waits up to millis for a log line containing part; returns it, or null. */
  public String waitForLog(String part, long millis)
    throws InterruptedException
  {
    long end = System.currentTimeMillis() + millis;
    while (true)
    {
      for (String line : log)
        if (line.contains(part)) return line;
      if (System.currentTimeMillis() >= end) return null;
      Thread.sleep(20);
    }
  }

  /** Stops listening and closes every connection. */
  public void close()
  {
    closed = true;
    try { server.close(); } catch (IOException e) { }
    for (Connection c : connections) c.close();
    timer.shutdownNow();
  }

////////////////////////////////////////////////////////////////
// Data file
////////////////////////////////////////////////////////////////

  void load(List<String> lines)
  {
    long now = System.currentTimeMillis() / 1000;
    for (int n = 0; n < lines.size(); n++)
    {
      String line = lines.get(n).trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      String[] f = line.split("\\s+");
      try
      {
        switch (f[0])
        {
          case "version":
            String[] v = f[1].split("\\.");
            for (int i = 0; i < 4; i++) version[i] = Integer.parseInt(v[i]);
            break;
          case "user": user = f[1]; break;
          case "password": password = f.length > 1 ? f[1] : ""; break;
          case "imagesize":
            cams.image_size_list.add(new RECameras.REImageSize(num(f[1]), num(f[2])));
            break;
          case "camera":
            cams.stream_list.add(new RECameras.REStreamInfo(num(f[1]), f[2], num(f[3])));
            break;
          case "sensor":
            // The event name is the rest of the line after the sixth field.
            String eventName = line.split("\\s+", 7)[6];
            sensors.add(new RESensor(num(f[1]), num(f[2]), num(f[3]) != 0, f[4], f[5], eventName));
            break;
          case "event":
            long t = Long.parseLong(f[3]);
            events.add(new REEvent(num(f[1]), num(f[2]), new REDateTime(t > 0 ? t : now + t, 0)));
            break;
          case "alarm":
            alarms.add(new long[] { num(f[1]), num(f[2]), (long)(Double.parseDouble(f[3]) * 1000) });
            break;
          default:
            throw new IllegalArgumentException("unknown record");
        }
      }
      catch (RuntimeException e)
      {
        throw new IllegalArgumentException("data file line " + (n + 1) + ": " + line + " (" + e + ")");
      }
    }
    events.sort((a, b) -> Long.compare(a.date_time.seconds_utc, b.date_time.seconds_utc));
  }

  static int num(String s) { return Integer.parseInt(s); }

////////////////////////////////////////////////////////////////
// Server
////////////////////////////////////////////////////////////////

  void acceptLoop()
  {
    while (!closed)
    {
      try
      {
        Connection c = new Connection(server.accept());
        connections.add(c);
        Thread t = new Thread(c, "DvrStandIn-conn");
        t.setDaemon(true);
        t.start();
      }
      catch (IOException e)
      {
        if (!closed) say("ACCEPT failed " + e);
      }
    }
  }

  void say(String line)
  {
    log.add(line);
    System.out.println(line);
  }

  static String ids(Vector<REAlarm> alarms)
  {
    StringBuilder sb = new StringBuilder();
    for (REAlarm a : alarms) sb.append(' ').append(a.sensor_id).append(':').append(a.event_id);
    return sb.toString();
  }

  /** One client connection: reads frames and answers each. */
  class Connection
    implements Runnable
  {
    Connection(Socket socket)
    {
      this.socket = socket;
    }

    public void run()
    {
      try
      {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
        int hs = RECommHeader.linearSize();
        while (!closed)
        {
          byte[] frame = new byte[hs];
          in.readFully(frame);
          RECommHeader h = new RECommHeader(new ByteBuffer(frame));
          if (h.dataLength > (1 << 20)) throw new IOException("frame too long: " + h.dataLength);
          frame = Arrays.copyOf(frame, hs + h.dataLength);
          in.readFully(frame, hs, h.dataLength);
          try
          {
            handle(h.type, new ByteBuffer(frame));
          }
          catch (IOException e)
          {
            say("BAD_FRAME type=" + h.type + " length=" + h.dataLength + ": " + e.getMessage());
          }
        }
      }
      catch (IOException e)
      {
        // peer closed or sent garbage: drop the connection
      }
      finally
      {
        close();
        connections.remove(this);
      }
    }

    void handle(int type, ByteBuffer b)
      throws IOException
    {
      ByteBuffer reply = new ByteBuffer();
      switch (type)
      {
        case RECommHeader.VERSION_REQUEST:
        {
          REVersionResponse r = new REVersionResponse();
          r.version = version.clone();
          r.toBuffer(reply);
          say("VERSION_REQUEST -> " + version[0] + "." + version[1] + "." + version[2] + "." + version[3]);
          break;
        }
        case RECommHeader.SESSION_REQUEST:
        {
          RESessionRequest q = new RESessionRequest();
          q.fromBuffer(b);
          RESessionResponse r = new RESessionResponse();
          r.rc = user.equals(q.user) && REEncrypt.encrypt(password).equals(q.member_pswd) ? 0 : 4;
          sessionType = q.session_type;
          sessionOk = r.rc == 0;
          r.toBuffer(reply);
          say("SESSION_REQUEST type=" + q.session_type + " ver=" + q.session_ver + " user=" + q.user + " -> rc=" + r.rc);
          break;
        }
        case RECommHeader.STREAM_LIST_REQUEST:
        {
          // Firmware from minor version 10 on has 7 bytes of stream attributes per entry, else 5.
          int diff = version[1] > 9 ? 7 : 5;
          new REStreamListResponse().toBuffer(reply, cams, diff);
          say("STREAM_LIST_REQUEST -> " + cams.image_size_list.size() + " image sizes, " + cams.stream_list.size() + " streams");
          break;
        }
        case RECommHeader.OPEN_STREAM_REQUEST:
          new RECommHeader(RECommHeader.OPEN_STREAM_RESPONSE, 0).toBuffer(reply);
          say("OPEN_STREAM_REQUEST -> ok");
          break;
        case RECommHeader.SENSOR_REQUEST:
          new RESensorResponse().toBuffer(reply, sensors);
          say("SENSOR_REQUEST -> " + sensors.size() + " sensors");
          send(reply);
          reply = null;
          if (sessionType == 4 && sessionOk && !alarmsScheduled)
          {
            alarmsScheduled = true;
            say("ALARM_SESSION activated, " + alarms.size() + " alarms to push");
            scheduleAlarms();
          }
          break;
        case RECommHeader.EVENT_QUERY_REQUEST:
        {
          REEventQueryRequest q = new REEventQueryRequest();
          q.fromBuffer(b);
          List<REEvent> found = new ArrayList<>();
          for (REEvent e : events)
          {
            long t = e.date_time.seconds_utc;
            if (t < q.from.seconds_utc || t > q.to.seconds_utc) continue;
            for (RESensor s : q.sensors)
              if (s.sensor_id == e.sensor_id && s.event_id == e.event_id) { found.add(e); break; }
          }
          results = found;
          cursor = 0;
          new REEventQueryResponse().toBuffer(reply, found.size());
          say("EVENT_QUERY_REQUEST from=" + q.from.seconds_utc + " to=" + q.to.seconds_utc
            + " sensors=" + q.sensors.size() + " -> " + found.size() + " events");
          break;
        }
        case RECommHeader.EVENT_QUERY_RESULT_REQUEST:
        {
          REEventQueryResultRequest q = new REEventQueryResultRequest();
          q.fromBuffer(b);
          if (q.start > 0) cursor = Math.min(q.start - 1, results.size());
          int n = q.count > 0 ? q.count : BATCH;
          List<REEvent> batch = results.subList(cursor, Math.min(cursor + n, results.size()));
          cursor += batch.size();
          new REEventQueryResultResponse().toBuffer(reply, batch);
          say("EVENT_QUERY_RESULT_REQUEST start=" + q.start + " count=" + q.count + " -> "
            + (batch.isEmpty() ? "end" : batch.size() + " events"));
          break;
        }
        case RECommHeader.PTZ_COMMAND:
        {
          REPtzCmd c = new REPtzCmd();
          c.fromBuffer(b);
          if (c.cmd == 0) ptzCamera = c.parm1;
          say("PTZ camera=" + ptzCamera + " cmd=" + c.cmd + " parm1=" + c.parm1 + " parm2=" + c.parm2);
          reply = null;
          break;
        }
        case RECommHeader.BOOST_COMMAND:
        {
          REBoostCmd c = new REBoostCmd();
          c.fromBuffer(b);
          say((c.boost ? "BOOST" : "UNBOOST") + " camera=" + c.camera);
          reply = null;
          break;
        }
        case RECommHeader.ALARM_RESPONSE:
          say("ALARM_ACK" + ids(new REAlarmResponse().fromBuffer(b)));
          reply = null;
          break;
        case RECommHeader.ALARM_REARM:
          say("ALARM_REARM" + ids(new REAlarmRearmCmd().fromBuffer(b)));
          reply = null;
          break;
        default:
          say("UNKNOWN type=" + type + " length=" + (b.getLength() - RECommHeader.linearSize()));
          reply = null;
      }
      if (reply != null) send(reply);
    }

    /** Pushes the data file's alarms; those with the same delay go in one frame. */
    void scheduleAlarms()
    {
      Map<Long, Vector<REAlarm>> byDelay = new TreeMap<>();
      for (long[] a : alarms)
        byDelay.computeIfAbsent(a[2], k -> new Vector<>()).add(new REAlarm((int)a[0], (int)a[1]));
      for (Map.Entry<Long, Vector<REAlarm>> e : byDelay.entrySet())
      {
        timer.schedule(() -> {
          if (socket.isClosed()) return;
          ByteBuffer frame = new ByteBuffer();
          new REAlarmRequest().toBuffer(frame, e.getValue());
          try
          {
            say("ALARM_PUSH" + ids(e.getValue()));
            send(frame);
          }
          catch (IOException ex)
          {
            say("ALARM_PUSH failed" + ids(e.getValue()) + " " + ex);
          }
        }, e.getKey(), TimeUnit.MILLISECONDS);
      }
    }

    synchronized void send(ByteBuffer frame)
      throws IOException
    {
      out.write(frame.toByteArray());
      out.flush();
    }

    void close()
    {
      try { socket.close(); } catch (IOException e) { }
    }

    final Socket socket;
    OutputStream out;
    int sessionType = -1;
    boolean sessionOk;
    boolean alarmsScheduled;
    int ptzCamera = -1;
    List<REEvent> results = new ArrayList<>();
    int cursor;
  }

////////////////////////////////////////////////////////////////
// State
////////////////////////////////////////////////////////////////

  final int[] version = { 4, 9, 0, 0 };
  String user = "administrator";
  String password = "";
  final RECameras cams = new RECameras();
  final RESensors sensors = new RESensors();
  final List<REEvent> events = new ArrayList<>();
  /** sensor id, event id, delay in milliseconds */
  final List<long[]> alarms = new ArrayList<>();

  final List<String> log = new CopyOnWriteArrayList<>();
  final List<Connection> connections = new CopyOnWriteArrayList<>();
  final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "DvrStandIn-alarms");
    t.setDaemon(true);
    return t;
  });
  ServerSocket server;
  Thread acceptor;
  volatile boolean closed;
}
