/* Stand-in for the host framework's immutable value class, written from this project's callers. */
package javax.baja.sys;

public abstract class BSimple
  extends BValue
{
  public static final Type TYPE = Sys.loadType(BSimple.class);
}
