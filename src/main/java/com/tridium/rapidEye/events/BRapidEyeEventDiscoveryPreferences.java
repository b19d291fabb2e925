package com.tridium.rapidEye.events;

import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryPreferences;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.rapidEye.identify.BRapidEyeEventId;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeEventDiscoveryPreferences are used in the AutoDiscovery
 * configuration to discover Event points on RapidEye cameras.
 * 
 */
public class BRapidEyeEventDiscoveryPreferences extends BDdfAutoDiscoveryPreferences
{
  /**
   * timeout
   * The amount of time that the auto discovery will spend trying
   * to poll for event information.
   */
  public BRelTime getTimeout() { return (BRelTime)get(timeout); }
  /**
   * Defaults to 90 seconds, longer than the one minute used for camera discovery. The min facet
   * allows zero but not a negative time.
   */
  public void setTimeout(BRelTime v) { set(timeout, v, null); }
    
  /**
   * Discovery timeout.
   */
  public static final Property timeout = 
    newProperty(0, BRelTime.makeSeconds(90), 
                BFacets.make(
                    BFacets.make("showMilliseconds", BBoolean.TRUE), 
                    "min", BRelTime.make(0)));

  /**
   * retryCount
   * Number of retry attempts.
   */
  public int getRetryCount() { return getInt(retryCount); }
  /**
   * Defaults to one retry. Zero is the lowest count the min facet allows.
   */
  public void setRetryCount(int v) { setInt(retryCount, v, null); }
  
  /**
   *  Number of retry attempts.
   */
  public static final Property retryCount = 
      newProperty(0, 1, BFacets.make("min", BInteger.make(0)));  

  /**
   * min
   * The lowest number in the range.
   */
  public BDdfIdParams getMin() { return (BDdfIdParams)get(min); }
  /**
   * Hidden, so the range starts at BRapidEyeEventId.DISCOVERY_START unless code sets another id.
   */
  public void setMin(BDdfIdParams v) { set(min, v, null); }
  
  /**
   * The lowest number in the range of events to discover
   */
  public static final Property min = 
    newProperty(Flags.HIDDEN, BRapidEyeEventId.DISCOVERY_START, null);  

  /**
   * max
   * The highest number in the range.
   */
  public BDdfIdParams getMax() { return (BDdfIdParams)get(max); }
  /**
   * Hidden, so the range ends at BRapidEyeEventId.DISCOVERY_STOP unless code sets another id.
   */
  public void setMax(BDdfIdParams v) { set(max, v, null); }

  /**
   * The highest number in the range of events to discover
   */
  public static final Property max = 
    newProperty(Flags.HIDDEN, BRapidEyeEventId.DISCOVERY_STOP, null);  

  ////////////////////////////////////////////////////////////////
  //Overrides
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    return TYPE;
  }
  
  @Override
  public Type getDiscoveryLeafType()
  {
    // Auto discovery yields the same leaf type as manual event discovery through
    // BRapidEyeEventDiscoverParams.
    return BRapidEyeEventDiscoveryLeaf.TYPE;
  }

  ////////////////////////////////////////////////////////////////
  //Type
  ////////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BRapidEyeEventDiscoveryPreferences.class);

}
