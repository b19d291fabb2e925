/* Stand-in for the host framework's root object class, written from this project's callers. */
package javax.baja.sys;

public abstract class BObject
  implements BInterface
{
  public abstract Type getType();

  public boolean equivalent(Object o) { return equals(o); }

  public String toString(Context cx) { return toString(); }
}
