/* Stand-in for the host framework's VideoZoomEnum: the zoom control (0 stop, 1 auto, 2-4 in fast..slow, 5-7 out fast..slow). Written from this project's callers. */
package com.tridium.videoDriver.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BVideoZoomEnum
  extends BFrozenEnum
{
  public static final BVideoZoomEnum stop = new BVideoZoomEnum(0);
  public static final BVideoZoomEnum auto = new BVideoZoomEnum(1);
  public static final BVideoZoomEnum inFast = new BVideoZoomEnum(2);
  public static final BVideoZoomEnum inMedium = new BVideoZoomEnum(3);
  public static final BVideoZoomEnum inSlow = new BVideoZoomEnum(4);
  public static final BVideoZoomEnum outFast = new BVideoZoomEnum(5);
  public static final BVideoZoomEnum outMedium = new BVideoZoomEnum(6);
  public static final BVideoZoomEnum outSlow = new BVideoZoomEnum(7);

  public static BVideoZoomEnum make(int ordinal) { return (BVideoZoomEnum)stop.getRange().get(ordinal, false); }

  private BVideoZoomEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoZoomEnum.class);
}
