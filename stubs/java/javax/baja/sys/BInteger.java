/* Stand-in for the host framework's boxed int value, written from this project's callers. */
package javax.baja.sys;

public final class BInteger
  extends BSimple
{
  public static BInteger make(int v) { return new BInteger(v); }

  private BInteger(int v) { this.v = v; }

  public int getInt() { return v; }

  public boolean equals(Object o) { return o instanceof BInteger && v == ((BInteger)o).v; }
  public int hashCode() { return v; }
  public String toString() { return String.valueOf(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInteger.class);

  private final int v;
}
