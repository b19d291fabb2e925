/* Stand-in for the host framework's PlaybackTypeEnum: the playback type of a video stream. Written from this project's callers. */
package com.tridium.videoDriver.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPlaybackTypeEnum
  extends BFrozenEnum
{
  public static final BPlaybackTypeEnum live = new BPlaybackTypeEnum(0);
  public static final BPlaybackTypeEnum play = new BPlaybackTypeEnum(1);
  public static final BPlaybackTypeEnum pause = new BPlaybackTypeEnum(2);
  public static final BPlaybackTypeEnum slowFwd = new BPlaybackTypeEnum(3);
  public static final BPlaybackTypeEnum fastFwd = new BPlaybackTypeEnum(4);

  public static BPlaybackTypeEnum make(int ordinal) { return (BPlaybackTypeEnum)live.getRange().get(ordinal, false); }
  public static BPlaybackTypeEnum make(String tag) { return (BPlaybackTypeEnum)live.getRange().get(tag); }

  private BPlaybackTypeEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPlaybackTypeEnum.class);
}
