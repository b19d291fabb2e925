/* Stand-in for the host framework's VideoCompressionEnum: the video compression choice. Written from this project's callers. */
package com.tridium.videoDriver.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BVideoCompressionEnum
  extends BFrozenEnum
{
  public static final BVideoCompressionEnum low = new BVideoCompressionEnum(0);
  public static final BVideoCompressionEnum medium = new BVideoCompressionEnum(1);
  public static final BVideoCompressionEnum high = new BVideoCompressionEnum(2);

  public static BVideoCompressionEnum make(int ordinal) { return (BVideoCompressionEnum)low.getRange().get(ordinal, false); }

  private BVideoCompressionEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoCompressionEnum.class);
}
