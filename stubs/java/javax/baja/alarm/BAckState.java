/* Stand-in for the host framework's alarm acknowledge state, written from this project's callers. */
package javax.baja.alarm;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAckState
  extends BFrozenEnum
{
  public static final BAckState unacked = new BAckState(0);
  public static final BAckState acked = new BAckState(1);

  private BAckState(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAckState.class);
}
