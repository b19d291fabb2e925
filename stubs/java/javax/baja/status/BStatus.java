/* Stand-in for the host framework's status flags value (ok, down, fault, ...) with optional facets. */
package javax.baja.status;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BStatus
  extends BSimple
{
  private static final int FAULT = 0x02;
  private static final int DOWN  = 0x04;

  /** Shared instances, so a plain status can be compared by identity. */
  public static final BStatus ok = new BStatus(0, BFacets.NULL);
  public static final BStatus fault = new BStatus(FAULT, BFacets.NULL);
  public static final BStatus down = new BStatus(DOWN, BFacets.NULL);

  /** The status's bits with one facet added (e.g. ok with "Init" true). */
  public static BStatus make(BStatus status, String key, boolean value)
  {
    return new BStatus(status.bits, BFacets.make(status.facets, key, BBoolean.make(value)));
  }

  private BStatus(int bits, BFacets facets)
  {
    this.bits = bits;
    this.facets = facets;
  }

  public BFacets getFacets() { return facets; }
  public boolean isOk() { return (bits & (FAULT | DOWN)) == 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }

  public boolean equals(Object o)
  {
    return o instanceof BStatus && ((BStatus)o).bits == bits && ((BStatus)o).facets.equals(facets);
  }
  public int hashCode() { return bits; }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    if ((bits & FAULT) != 0) sb.append("fault,");
    if ((bits & DOWN) != 0) sb.append("down,");
    if (sb.length() == 0) sb.append("ok");
    else sb.setLength(sb.length() - 1);
    for (String k : facets.list()) sb.append(' ').append(k).append('=').append(facets.get(k));
    return "{" + sb + "}";
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatus.class);

  private final int bits;
  private final BFacets facets;
}
