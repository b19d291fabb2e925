/* Stand-in for the host framework's fixed enum: its tags are the names of the class's public static final instances. */
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class BFrozenEnum
  extends BEnum
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public String getTag()
  {
    BEnumRange r = getRange();
    return r.isOrdinal(ordinal) ? r.getTag(ordinal) : String.valueOf(ordinal);
  }

  public BEnumRange getRange()
  {
    synchronized (BFrozenEnum.class)
    {
      BEnumRange r = ranges.get(getClass());
      if (r == null)
      {
        List<BFrozenEnum> values = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        for (Field f : getClass().getDeclaredFields())
        {
          int m = f.getModifiers();
          if (!Modifier.isStatic(m) || !Modifier.isPublic(m) || f.getType() != getClass()) continue;
          try
          {
            BFrozenEnum e = (BFrozenEnum)f.get(null);
            if (e == null) continue;
            values.add(e);
            tags.add(f.getName());
          }
          catch (IllegalAccessException e)
          {
            throw new BajaRuntimeException(e.toString());
          }
        }
        int[] ords = new int[values.size()];
        for (int i = 0; i < ords.length; i++) ords[i] = values.get(i).ordinal;
        r = new BEnumRange(ords, tags.toArray(new String[0]), values.toArray(new BEnum[0]));
        ranges.put(getClass(), r);
      }
      return r;
    }
  }

  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((BFrozenEnum)o).ordinal == ordinal; }
  public int hashCode() { return ordinal; }

  private final int ordinal;
  private static final java.util.Map<Class<?>, BEnumRange> ranges = new java.util.HashMap<>();
}
