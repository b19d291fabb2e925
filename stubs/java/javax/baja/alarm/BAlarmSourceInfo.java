/* Stand-in for the host framework's alarm source info (name and texts of an alarm source), written from this project's callers. */
package javax.baja.alarm;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * Keeps only three format properties of an alarm source: the source name and its to-offnormal and
 * to-normal texts, each empty by default.
 */
public class BAlarmSourceInfo
  extends BComponent
{
  public static final Property sourceName = newProperty(0, BFormat.make(""), null);
  public BFormat getSourceName() { return (BFormat)get(sourceName); }
  public void setSourceName(BFormat v) { set(sourceName, v, null); }

  public static final Property toOffnormalText = newProperty(0, BFormat.make(""), null);
  public BFormat getToOffnormalText() { return (BFormat)get(toOffnormalText); }
  public void setToOffnormalText(BFormat v) { set(toOffnormalText, v, null); }

  public static final Property toNormalText = newProperty(0, BFormat.make(""), null);
  public BFormat getToNormalText() { return (BFormat)get(toNormalText); }
  public void setToNormalText(BFormat v) { set(toNormalText, v, null); }

  public BAlarmSourceInfo() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmSourceInfo.class);
}
