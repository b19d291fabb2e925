/* Stand-in for the host framework's facets (an immutable name/value map), written from this project's callers. */
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets
  extends BSimple
{
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String SHOW_MILLISECONDS = "showMilliseconds";
  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());

  public static BFacets make(String key, BObject value)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    m.put(key, value);
    return new BFacets(m);
  }

  public static BFacets make(String key, boolean value) { return make(key, BBoolean.make(value)); }

  public static BFacets make(BFacets base, String key, BObject value)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>(base == null ? NULL.map : base.map);
    m.put(key, value);
    return new BFacets(m);
  }

  public static BFacets make(BFacets a, BFacets b)
  {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>(a == null ? NULL.map : a.map);
    if (b != null) m.putAll(b.map);
    return new BFacets(m);
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public static BFacets make(Map map) { return new BFacets(new LinkedHashMap<String, BObject>(map)); }

  private BFacets(LinkedHashMap<String, BObject> map) { this.map = map; }

  public BObject get(String key) { return map.get(key); }
  public String[] list() { return map.keySet().toArray(new String[0]); }

  public boolean equals(Object o) { return o instanceof BFacets && map.equals(((BFacets)o).map); }
  public int hashCode() { return map.hashCode(); }
  public String toString() { return map.toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFacets.class);

  private final LinkedHashMap<String, BObject> map;
}
