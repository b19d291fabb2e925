/* Stand-in for the host framework's DDF facet helper, written from this project's callers. */
package com.tridium.ddf;

import javax.baja.sys.BFacets;

public final class DdfFacets
{
  /** All the facets in one, later ones winning. */
  public static BFacets combine(BFacets... facets)
  {
    BFacets r = BFacets.NULL;
    for (BFacets f : facets) r = BFacets.make(r, f);
    return r;
  }

  private DdfFacets() {}
}
