/* Stand-in for the host framework's boxed boolean value, written from this project's callers. */
package javax.baja.sys;

/**
 * make returns one of two shared instances, so equal values are also the same object.
 */
public final class BBoolean
  extends BSimple
{
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static BBoolean make(boolean v) { return v ? TRUE : FALSE; }

  private BBoolean(boolean v) { this.v = v; }

  public boolean getBoolean() { return v; }

  public boolean equals(Object o) { return o instanceof BBoolean && v == ((BBoolean)o).v; }
  public int hashCode() { return Boolean.hashCode(v); }
  public String toString() { return String.valueOf(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoolean.class);

  private final boolean v;
}
