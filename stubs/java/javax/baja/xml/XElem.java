/* Stand-in for the host framework's XML element, written from this project's callers. */
package javax.baja.xml;

public final class XElem
{
  XElem(String name) { this.name = name; }

  public String name() { return name; }
  public String toString() { return "<" + name + ">"; }

  private final String name;
}
