/* Stand-in for the host framework's action slot, written from this project's callers. */
package javax.baja.sys;

public class Action
  extends Slot
{
  Action(int flags, BValue param, BFacets facets)
  {
    super(flags, facets);
    this.param = param;
  }

  public BValue getParameterDefault() { return param == null ? null : param.newCopy(); }

  final BValue param;
}
