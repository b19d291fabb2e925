/* Stand-in for the host framework's clock, written from this project's callers. */
package javax.baja.sys;

public final class Clock
{
  /** Milliseconds of a monotonic clock. */
  public static long ticks() { return System.nanoTime() / 1000000L; }
}
