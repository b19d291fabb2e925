/* Stand-in for the host framework's VideoFocusEnum: the focus control (0 stop, 1 auto, 2-4 near fast..slow, 5-7 far fast..slow). Written from this project's callers. */
package com.tridium.videoDriver.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BVideoFocusEnum
  extends BFrozenEnum
{
  public static final BVideoFocusEnum stop = new BVideoFocusEnum(0);
  public static final BVideoFocusEnum auto = new BVideoFocusEnum(1);
  public static final BVideoFocusEnum nearFast = new BVideoFocusEnum(2);
  public static final BVideoFocusEnum nearMedium = new BVideoFocusEnum(3);
  public static final BVideoFocusEnum nearSlow = new BVideoFocusEnum(4);
  public static final BVideoFocusEnum farFast = new BVideoFocusEnum(5);
  public static final BVideoFocusEnum farMedium = new BVideoFocusEnum(6);
  public static final BVideoFocusEnum farSlow = new BVideoFocusEnum(7);

  public static BVideoFocusEnum make(int ordinal) { return (BVideoFocusEnum)stop.getRange().get(ordinal, false); }

  private BVideoFocusEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoFocusEnum.class);
}
