/* Stand-in for the host framework's typed growable array, written from this project's callers. */
package javax.baja.nre.util;

import java.util.ArrayList;

/**
 * Collects objects of one class; trim() returns them as an array of exactly that class.
 */
public class Array
{
  public Array(Class<?> of)
  {
    this.of = of;
  }

  public void add(Object o)
  {
    list.add(o);
  }

  /** An array of the element class holding exactly the added objects. */
  public Object[] trim()
  {
    Object[] a = (Object[])java.lang.reflect.Array.newInstance(of, list.size());
    return list.toArray(a);
  }

  private final Class<?> of;
  private final ArrayList<Object> list = new ArrayList<>();
}
