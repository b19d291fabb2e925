/* Stand-in for the host framework's boolean control point (its value and its proxy ext), written from this project's callers. */
package javax.baja.control;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanPoint
  extends BComponent
{
  /** The point's present value. */
  public static final Property out = newProperty(Flags.READONLY, false, null);
  public boolean getOut() { return getBoolean(out); }
  public void setOut(boolean v) { setBoolean(out, v, null); }

  /** The driver's extension that feeds the point (none by default). */
  public static final Property proxyExt = newProperty(0, (BValue)null, null);
  public BComponent getProxyExt() { return (BComponent)get(proxyExt); }
  public void setProxyExt(BComponent v) { set(proxyExt, v, null); }

  public BBooleanPoint() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanPoint.class);
}
