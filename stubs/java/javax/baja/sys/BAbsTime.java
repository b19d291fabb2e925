/* Stand-in for the host framework's absolute time (milliseconds since 1970 in a time zone). */
package javax.baja.sys;

import java.time.Instant;
import java.time.ZonedDateTime;

import javax.baja.timezone.BTimeZone;

/**
 * Holds epoch milliseconds and a time zone. equals, hashCode and timeEquals compare only the
 * milliseconds, and any time at millisecond 0 counts as null, which toString prints as "null".
 */
public final class BAbsTime
  extends BSimple
{
  public static final BAbsTime NULL = new BAbsTime(0L, BTimeZone.getLocal());
  public static final BAbsTime DEFAULT = NULL;

  public static BAbsTime make(long millis) { return new BAbsTime(millis, BTimeZone.getLocal()); }
  public static BAbsTime make(BAbsTime t, BTimeZone zone) { return new BAbsTime(t.millis, zone); }
  public static BAbsTime make() { return now(); }
  public static BAbsTime now() { return make(System.currentTimeMillis()); }

  private BAbsTime(long millis, BTimeZone zone)
  {
    this.millis = millis;
    this.zone = zone;
  }

  public long getMillis() { return millis; }
  public BTimeZone getTimeZone() { return zone; }
  public boolean isNull() { return millis == 0L; }
  public boolean timeEquals(BAbsTime t) { return t != null && t.millis == millis; }

  /** The time from this to t. */
  public BRelTime delta(BAbsTime t) { return BRelTime.make(t.millis - millis); }
  public BAbsTime add(BRelTime r) { return new BAbsTime(millis + r.getMillis(), zone); }
  public BAbsTime subtract(BRelTime r) { return new BAbsTime(millis - r.getMillis(), zone); }

  public ZonedDateTime toDateTime() { return Instant.ofEpochMilli(millis).atZone(zone.getJavaTimeZone().toZoneId()); }
  public int getYear() { return toDateTime().getYear(); }
  public int getSecond() { return toDateTime().getSecond(); }

  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }
  public int hashCode() { return Long.hashCode(millis); }
  public String toString() { return isNull() ? "null" : toDateTime().toOffsetDateTime().toString(); }

  /** Facets may ask for seconds and milliseconds; both are always shown here. */
  public String toString(BFacets facets) { return toString(); }

  /** This time in the local time zone. */
  public BAbsTime toLocalTime() { return new BAbsTime(millis, BTimeZone.getLocal()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTime.class);

  private final long millis;
  private final BTimeZone zone;
}
