/* Stand-in for the host framework's boxed double value, written from this project's callers. */
package javax.baja.sys;

public final class BDouble
  extends BSimple
{
  public static BDouble make(double v) { return new BDouble(v); }

  private BDouble(double v) { this.v = v; }

  public double getDouble() { return v; }

  public boolean equals(Object o) { return o instanceof BDouble && v == ((BDouble)o).v; }
  public int hashCode() { return Double.hashCode(v); }
  public String toString() { return String.valueOf(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDouble.class);

  private final double v;
}
