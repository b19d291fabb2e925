/* Stand-in for the host framework's boxed String value, written from this project's callers. */
package javax.baja.sys;

public final class BString
  extends BSimple
{
  public static final BString DEFAULT = new BString("");
  public static BString make(String v) { return new BString(v); }

  private BString(String v) { this.v = v; }

  public String getString() { return v; }

  public boolean equals(Object o) { return o instanceof BString && v.equals(((BString)o).v); }
  public int hashCode() { return v.hashCode(); }
  public String toString() { return String.valueOf(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BString.class);

  private final String v;
}
