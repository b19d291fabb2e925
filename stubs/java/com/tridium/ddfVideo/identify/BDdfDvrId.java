/* Stand-in for the host framework's DVR id: DDF id parameters with a description. */
package com.tridium.ddfVideo.identify;

import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfDvrId
  extends BDdfIdParams
{
  public static final Property description = newProperty(0, "", null);
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDvrId.class);
}
