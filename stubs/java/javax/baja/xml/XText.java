/* Stand-in for the host framework's XML text node, written from this project's callers. */
package javax.baja.xml;

public final class XText
{
  XText(String text) { this.text = text; }

  public String string() { return text; }
  public String toString() { return text; }

  private final String text;
}
