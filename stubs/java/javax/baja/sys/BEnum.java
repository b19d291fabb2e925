/* Stand-in for the host framework's enum value, written from this project's callers. */
package javax.baja.sys;

public abstract class BEnum
  extends BSimple
{
  public abstract int getOrdinal();
  public abstract String getTag();
  public abstract BEnumRange getRange();

  public String toString() { return getTag(); }
}
