/* Stand-in for the host framework's boxed float value, written from this project's callers. */
package javax.baja.sys;

public final class BFloat
  extends BSimple
{
  public static BFloat make(float v) { return new BFloat(v); }

  private BFloat(float v) { this.v = v; }

  public float getFloat() { return v; }

  public boolean equals(Object o) { return o instanceof BFloat && v == ((BFloat)o).v; }
  public int hashCode() { return Float.hashCode(v); }
  public String toString() { return String.valueOf(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFloat.class);

  private final float v;
}
