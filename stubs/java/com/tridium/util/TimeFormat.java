/* Stand-in for the host framework's time formatter, written from this project's callers. */
package com.tridium.util;

import java.time.ZonedDateTime;

import javax.baja.sys.BAbsTime;

public final class TimeFormat
{
  /**
   * Formats t in its own time zone. Tokens: YYYY year, MM month, DD day, HH hour (0-23),
   * mm minute, ss second, each zero-padded; every other character is copied.
   */
  public static String format(BAbsTime t, String pattern)
  {
    ZonedDateTime d = t.toDateTime();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < pattern.length(); )
    {
      if (pattern.startsWith("YYYY", i)) { sb.append(pad(d.getYear(), 4)); i += 4; }
      else if (pattern.startsWith("MM", i)) { sb.append(pad(d.getMonthValue(), 2)); i += 2; }
      else if (pattern.startsWith("DD", i)) { sb.append(pad(d.getDayOfMonth(), 2)); i += 2; }
      else if (pattern.startsWith("HH", i)) { sb.append(pad(d.getHour(), 2)); i += 2; }
      else if (pattern.startsWith("mm", i)) { sb.append(pad(d.getMinute(), 2)); i += 2; }
      else if (pattern.startsWith("ss", i)) { sb.append(pad(d.getSecond(), 2)); i += 2; }
      else sb.append(pattern.charAt(i++));
    }
    return sb.toString();
  }

  private static String pad(int v, int width)
  {
    String s = String.valueOf(v);
    while (s.length() < width) s = "0" + s;
    return s;
  }
}
