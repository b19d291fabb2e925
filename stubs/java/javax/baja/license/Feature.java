/* Stand-in for the host framework's licensed feature; none is ever granted here. */
package javax.baja.license;

public interface Feature
{
  public String getName();
}
