/* Stand-in for the host framework's slot, written from this project's callers. */
package javax.baja.sys;

public abstract class Slot
{
  Slot(int flags, BFacets facets)
  {
    this.flags = flags;
    this.facets = facets == null ? BFacets.NULL : facets;
  }

  public String getName() { return name; }
  public BFacets getFacets() { return facets; }
  public boolean isFrozen() { return frozen; }
  public String toString() { return name; }

  String name;
  boolean frozen = true;
  final int flags;
  final BFacets facets;
}
