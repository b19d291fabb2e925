/* Stand-in for the host framework's choice of local network interface; empty means the default one. */
package com.tridium.ddfIp.comm;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfIpAdapter
  extends BStruct
{
  /** The local address to bind to; empty for the default interface. */
  public static final Property ipAddress = newProperty(0, "", null);
  public String getIpAddress() { return getString(ipAddress); }
  public void setIpAddress(String v) { setString(ipAddress, v, null); }

  public boolean isDefaultLocalHost() { return getIpAddress().isEmpty(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfIpAdapter.class);
}
