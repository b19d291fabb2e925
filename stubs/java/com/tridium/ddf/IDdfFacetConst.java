/* Stand-in for the host framework's DDF facet constants, written from this project's callers. */
package com.tridium.ddf;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;

public interface IDdfFacetConst
{
  /** Marks a slot to be shown in the manager views. */
  public static final BFacets MGR_INCLUDE = BFacets.make("mgrInclude", BBoolean.TRUE);

  /** Marks a slot as an optional column in the manager views. */
  public static final BFacets MGR_OPTIONAL_IN_TABLE = BFacets.make("mgrOptionalInTable", BBoolean.TRUE);
}
