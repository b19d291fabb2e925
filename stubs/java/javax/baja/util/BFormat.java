/* Stand-in for the host framework's text format pattern (e.g. "%parent.displayName%"); only the pattern is kept. */
package javax.baja.util;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFormat
  extends BSimple
{
  public static final BFormat DEFAULT = new BFormat("");

  public static BFormat make(String pattern) { return new BFormat(pattern == null ? "" : pattern); }

  private BFormat(String pattern) { this.pattern = pattern; }

  public String getFormat() { return pattern; }

  public boolean equals(Object o) { return o instanceof BFormat && ((BFormat)o).pattern.equals(pattern); }
  public int hashCode() { return pattern.hashCode(); }
  public String toString() { return pattern; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFormat.class);

  private final String pattern;
}
