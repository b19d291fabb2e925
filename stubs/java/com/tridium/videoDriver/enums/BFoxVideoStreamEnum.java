/* Stand-in for the host framework's FoxVideoStreamEnum: the whether fox video streams are used. Written from this project's callers. */
package com.tridium.videoDriver.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFoxVideoStreamEnum
  extends BFrozenEnum
{
  public static final BFoxVideoStreamEnum no = new BFoxVideoStreamEnum(0);
  public static final BFoxVideoStreamEnum yes = new BFoxVideoStreamEnum(1);
  public static final BFoxVideoStreamEnum inherit = new BFoxVideoStreamEnum(2);

  public static BFoxVideoStreamEnum make(int ordinal) { return (BFoxVideoStreamEnum)no.getRange().get(ordinal, false); }

  private BFoxVideoStreamEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxVideoStreamEnum.class);
}
