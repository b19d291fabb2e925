/* Stand-in for the host framework's time zone, written from this project's callers. */
package javax.baja.timezone;

import java.util.TimeZone;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTimeZone
  extends BSimple
{
  public static final BTimeZone UTC = new BTimeZone(TimeZone.getTimeZone("UTC"));

  public static BTimeZone getLocal() { return LOCAL; }

  private BTimeZone(TimeZone tz) { this.tz = tz; }

  public TimeZone getJavaTimeZone() { return tz; }
  public String toString() { return tz.getID(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeZone.class);

  private static final BTimeZone LOCAL = new BTimeZone(TimeZone.getDefault());
  private final TimeZone tz;
}
