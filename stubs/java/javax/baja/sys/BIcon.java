/* Stand-in for the host framework's icon reference (only its ord is kept). */
package javax.baja.sys;

public final class BIcon
  extends BSimple
{
  public static BIcon make(String ord) { return new BIcon(ord); }
  public static BIcon std(String name) { return new BIcon("module://icons/x16/" + name); }

  private BIcon(String ord) { this.ord = ord; }

  public String toString() { return ord; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIcon.class);

  private final String ord;
}
