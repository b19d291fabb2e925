/* Stand-in for the host framework's slot path, written from this project's callers. */
package javax.baja.naming;

public class SlotPath
{
  public SlotPath(String body) { this.body = body; }

  /** Escapes every character that is not a letter, digit or '_' as $xx (hex), as slot names require. */
  public static String escape(String s)
  {
    StringBuilder sb = new StringBuilder();
    for (char c : s.toCharArray())
    {
      if (Character.isLetterOrDigit(c) || c == '_') sb.append(c);
      else sb.append('$').append(String.format("%02x", (int)c));
    }
    return sb.toString();
  }

  public String toString() { return body; }

  private final String body;
}
