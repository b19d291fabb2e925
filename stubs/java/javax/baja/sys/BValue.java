/* Stand-in for the host framework's slot value class, written from this project's callers. */
package javax.baja.sys;

public abstract class BValue
  extends BObject
{
  /** Simples are immutable and shared; complexes override this with a deep copy. */
  public BValue newCopy() { return this; }
}
