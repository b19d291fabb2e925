/* Stand-in for the host framework's call context, written from this project's callers. */
package javax.baja.sys;

public class Context
{
  /** Passed while values are decoded (not a live change). */
  public static final Context decoding = new Context();
}
