/* Stand-in for the host framework's property slot, written from this project's callers. */
package javax.baja.sys;

public class Property
  extends Slot
{
  Property(int flags, BValue def, BFacets facets)
  {
    super(flags, facets);
    this.def = def;
  }

  public BValue getDefaultValue() { return def; }

  final BValue def;
}
