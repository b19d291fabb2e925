/* Stand-in for the host framework's enum value over a given range, written from this project's callers. */
package javax.baja.sys;

public final class BDynamicEnum
  extends BEnum
{
  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, BEnumRange.DEFAULT);

  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range); }

  private BDynamicEnum(int ordinal, BEnumRange range)
  {
    this.ordinal = ordinal;
    this.range = range == null ? BEnumRange.DEFAULT : range;
  }

  public int getOrdinal() { return ordinal; }
  public String getTag() { return range.getTag(ordinal); }
  public BEnumRange getRange() { return range; }

  public boolean equals(Object o) { return o instanceof BDynamicEnum && ((BDynamicEnum)o).ordinal == ordinal && ((BDynamicEnum)o).range.equals(range); }
  public int hashCode() { return ordinal; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicEnum.class);

  private final int ordinal;
  private final BEnumRange range;
}
