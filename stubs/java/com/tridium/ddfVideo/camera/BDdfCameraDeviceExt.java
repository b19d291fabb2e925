/* Stand-in for the host framework's camera device ext: the DVR's folder of cameras, with the
 * discovery preferences that camera discovery walks (see com.tridium.ddf.discover.BDdfDiscoveryJob). */
package com.tridium.ddfVideo.camera;

import com.tridium.ddf.discover.BDdfDiscoveryPreferences;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfCameraDeviceExt
  extends BComponent
{
  /** The "discoveryPreferences" slot a subclass declares. */
  public BDdfDiscoveryPreferences getDiscoveryPreferences() { return (BDdfDiscoveryPreferences)get("discoveryPreferences"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfCameraDeviceExt.class);
}
