/* Stand-in for the host framework's boxed long value, written from this project's callers. */
package javax.baja.sys;

public final class BLong
  extends BSimple
{
  public static BLong make(long v) { return new BLong(v); }

  private BLong(long v) { this.v = v; }

  public long getLong() { return v; }

  public boolean equals(Object o) { return o instanceof BLong && v == ((BLong)o).v; }
  public int hashCode() { return Long.hashCode(v); }
  public String toString() { return String.valueOf(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLong.class);

  private final long v;
}
