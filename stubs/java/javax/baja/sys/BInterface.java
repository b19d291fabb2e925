/* Stand-in for the host framework's marker of typed interfaces, written from this project's callers. */
package javax.baja.sys;

public interface BInterface
{
  public Type getType();
}
