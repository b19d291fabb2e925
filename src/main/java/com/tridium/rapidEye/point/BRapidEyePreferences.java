/*
 * Extends the shared video-source preferences with this camera's preferred resolution, frame rate,
 * compression, fox stream choice, timestamp flag and interframe timeout. Each value is a Baja
 * property reached through typed getters and setters, so changes go through the component's
 * property mechanism rather than plain fields. Only resolution and frame rate carry manager
 * facets.
 */
package com.tridium.rapidEye.point;

import com.tridium.ddf.DdfFacets;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddfVideo.camera.BDdfVideoSourcePreferences;
import com.tridium.videoDriver.enums.BFoxVideoStreamEnum;
import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyePreferences
  extends BDdfVideoSourcePreferences
{
  public BVideoResolutionEnum getPreferredResolution() { return (BVideoResolutionEnum) get(preferredResolution); }
  public void setPreferredResolution(BVideoResolutionEnum v) { set(preferredResolution, v, null); }
  /**
   * Defaults to the high resolution; the combined manager facets include the property in the
   * manager and mark it as an optional table column.
   */
  public static final Property preferredResolution =
    newProperty(0, BVideoResolutionEnum.high, DdfFacets.combine(IDdfFacetConst.MGR_INCLUDE, IDdfFacetConst.MGR_OPTIONAL_IN_TABLE));
  public BVideoFrameRateEnum getPreferredFrameRate() { return (BVideoFrameRateEnum) get(preferredFrameRate); }
  public void setPreferredFrameRate(BVideoFrameRateEnum v) { set(preferredFrameRate, v, null); }
  /**
   * Defaults to the low frame rate and uses the same manager facets as the preferred resolution.
   */
  public static final Property preferredFrameRate =
    newProperty(0, BVideoFrameRateEnum.low, DdfFacets.combine(IDdfFacetConst.MGR_INCLUDE, IDdfFacetConst.MGR_OPTIONAL_IN_TABLE));
  public BVideoCompressionEnum getPreferredCompression() { return (BVideoCompressionEnum) get(preferredCompression); }
  public void setPreferredCompression(BVideoCompressionEnum v) { set(preferredCompression, v, null); }
  /**
   * Compression and the fox stream are read-only and hidden, unlike the other preferences. Keep
   * the two pairs distinct when adding properties.
   */
  public static final Property preferredCompression =
    newProperty(Flags.READONLY | Flags.HIDDEN, BVideoCompressionEnum.medium, null);
  public BFoxVideoStreamEnum getPreferredVideoStreamFox() { return (BFoxVideoStreamEnum) get(preferredVideoStreamFox); }
  public void setPreferredVideoStreamFox(BFoxVideoStreamEnum v) { set(preferredVideoStreamFox, v, null); }
  /**
   * Defaults to the inherit value of the fox stream enum.
   */
  public static final Property preferredVideoStreamFox =
    newProperty(Flags.READONLY | Flags.HIDDEN, BFoxVideoStreamEnum.inherit, null);
  public boolean getTimestampPreferred() { return getBoolean(timestampPreferred); }
  public void setTimestampPreferred(boolean v) { setBoolean(timestampPreferred, v, null); }
  /**
   * Timestamps are preferred unless a caller turns this off.
   */
  public static final Property timestampPreferred =
    newProperty(0, true, null);

  public BRelTime getInterframeTimeout() { return (BRelTime) get(interframeTimeout); }
  public void setInterframeTimeout(BRelTime v) { set(interframeTimeout, v, null); }

  /**
   * Ten seconds by default, stored as a relative time; the setter checks no bound, so a zero or
   * negative time is stored as given.
   */
  public static final Property interframeTimeout = newProperty(0, BRelTime.makeSeconds(10), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyePreferences.class);
}
