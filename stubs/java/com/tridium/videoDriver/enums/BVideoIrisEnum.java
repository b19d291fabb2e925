/* Stand-in for the host framework's VideoIrisEnum: the iris control (0 stop, 1 auto, 2-4 open fast..slow, 5-7 close fast..slow). Written from this project's callers. */
package com.tridium.videoDriver.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BVideoIrisEnum
  extends BFrozenEnum
{
  public static final BVideoIrisEnum stop = new BVideoIrisEnum(0);
  public static final BVideoIrisEnum auto = new BVideoIrisEnum(1);
  public static final BVideoIrisEnum openFast = new BVideoIrisEnum(2);
  public static final BVideoIrisEnum openMedium = new BVideoIrisEnum(3);
  public static final BVideoIrisEnum openSlow = new BVideoIrisEnum(4);
  public static final BVideoIrisEnum closeFast = new BVideoIrisEnum(5);
  public static final BVideoIrisEnum closeMedium = new BVideoIrisEnum(6);
  public static final BVideoIrisEnum closeSlow = new BVideoIrisEnum(7);

  public static BVideoIrisEnum make(int ordinal) { return (BVideoIrisEnum)stop.getRange().get(ordinal, false); }

  private BVideoIrisEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoIrisEnum.class);
}
