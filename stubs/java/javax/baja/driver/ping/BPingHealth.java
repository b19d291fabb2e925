/* Stand-in for the host framework's device ping health: whether the device is down and why. */
package javax.baja.driver.ping;

import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds only a down flag and the last fail cause, printed as "ok" or "down: " plus the cause.
 */
public class BPingHealth
  extends BStruct
{
  public static final Property down = newProperty(Flags.READONLY, false, null);
  public boolean getDown() { return getBoolean(down); }
  public void setDown(boolean v) { setBoolean(down, v, null); }

  public static final Property lastFailCause = newProperty(Flags.READONLY, "", null);
  public String getLastFailCause() { return getString(lastFailCause); }
  public void setLastFailCause(String v) { setString(lastFailCause, v, null); }

  public String toString() { return getDown() ? "down: " + getLastFailCause() : "ok"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPingHealth.class);
}
