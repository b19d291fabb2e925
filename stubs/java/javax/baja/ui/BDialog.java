/* Stand-in for the host framework's dialog box: no windows here, so the message goes to stderr. Written from this project's callers. */
package javax.baja.ui;

public final class BDialog
{
  public static void error(Object parent, String message)
  {
    System.err.println("Error: " + message);
  }
}
