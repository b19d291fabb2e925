/* Stand-in for the host framework's named log, written from this project's callers.
 * Trace is off unless the system property log.trace is "true" or a comma list of log names
 * (a name matches when it starts with a listed entry). Errors always go to stderr. */
package javax.baja.log;

import java.util.concurrent.ConcurrentHashMap;

public class Log
{
  public static Log getLog(String name)
  {
    return logs.computeIfAbsent(name, Log::new);
  }

  private Log(String name) { this.name = name; }

  public String getLogName() { return name; }

  public boolean isTraceOn()
  {
    String p = System.getProperty("log.trace");
    if (p == null || p.isEmpty()) return false;
    if (p.equals("true")) return true;
    for (String s : p.split(","))
      if (!s.isEmpty() && name.startsWith(s.trim())) return true;
    return false;
  }

  public void trace(String msg) { if (isTraceOn()) print("TRACE", msg, null); }
  public void message(String msg) { print("MESSAGE", msg, null); }
  public void error(String msg) { print("ERROR", msg, null); }
  public void error(String msg, Throwable t) { print("ERROR", msg, t); }

  private void print(String level, String msg, Throwable t)
  {
    synchronized (System.err)
    {
      System.err.println("[" + name + "] " + level + ": " + msg);
      if (t != null) t.printStackTrace();
    }
  }

  public String toString() { return name; }

  private static final ConcurrentHashMap<String, Log> logs = new ConcurrentHashMap<>();
  private final String name;
}
