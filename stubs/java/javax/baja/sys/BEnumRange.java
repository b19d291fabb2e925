/* Stand-in for the host framework's enum range (ordinals and tags), written from this project's callers. */
package javax.baja.sys;

import java.util.Arrays;

public final class BEnumRange
  extends BSimple
{
  public static final BEnumRange DEFAULT = new BEnumRange(new int[0], new String[0], null);

  public static BEnumRange make(int[] ordinals, String[] tags) { return new BEnumRange(ordinals.clone(), tags.clone(), null); }

  BEnumRange(int[] ordinals, String[] tags, BEnum[] frozen)
  {
    this.ordinals = ordinals;
    this.tags = tags;
    this.frozen = frozen;
  }

  public int[] getOrdinals() { return ordinals.clone(); }

  public boolean isOrdinal(int ordinal) { return index(ordinal) >= 0; }

  public String getTag(int ordinal)
  {
    int i = index(ordinal);
    return i < 0 ? String.valueOf(ordinal) : tags[i];
  }

  public BEnum get(int ordinal) { return get(ordinal, true); }

  /** The value of that ordinal; an ordinal out of a frozen range throws, else a dynamic value is made. */
  public BEnum get(int ordinal, boolean dynamic)
  {
    int i = index(ordinal);
    if (frozen != null)
    {
      if (i < 0) throw new BajaRuntimeException("Invalid ordinal " + ordinal);
      return frozen[i];
    }
    return BDynamicEnum.make(ordinal, this);
  }

  public BEnum get(String tag)
  {
    for (int i = 0; i < tags.length; i++)
      if (tags[i].equals(tag)) return frozen != null ? frozen[i] : BDynamicEnum.make(ordinals[i], this);
    throw new BajaRuntimeException("Invalid tag " + tag);
  }

  private int index(int ordinal)
  {
    for (int i = 0; i < ordinals.length; i++) if (ordinals[i] == ordinal) return i;
    return -1;
  }

  public boolean equals(Object o)
  {
    return o instanceof BEnumRange && Arrays.equals(ordinals, ((BEnumRange)o).ordinals) && Arrays.equals(tags, ((BEnumRange)o).tags);
  }
  public int hashCode() { return Arrays.hashCode(ordinals); }
  public String toString() { return Arrays.toString(tags); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumRange.class);

  private final int[] ordinals;
  private final String[] tags;
  private final BEnum[] frozen;
}
