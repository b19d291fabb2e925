/* Stand-in for the host framework's device extension that holds proxy points, written from this project's callers. */
package javax.baja.driver.point;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPointDeviceExt
  extends BComponent
{
  /** The proxy ext type that points added under this ext get (none here). */
  public Type getProxyExtType() { return null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointDeviceExt.class);
}
