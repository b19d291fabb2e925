/* Stand-in for the host framework's IP address and port pair, written from this project's callers. */
package com.tridium.ddfIp.comm;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfIpAddressPort
  extends BStruct
{
  /** The address; empty until set. */
  public static final Property ipAddress = newProperty(0, "", null);
  public String getIpAddress() { return getString(ipAddress); }
  public void setIpAddress(String v) { setString(ipAddress, v, null); }

  public static final Property ipPort = newProperty(0, 0, null);
  public int getIpPort() { return getInt(ipPort); }
  public void setIpPort(int v) { setInt(ipPort, v, null); }

  public BDdfIpAddressPort() {}

  public BDdfIpAddressPort(int port) { setIpPort(port); }

  public BDdfIpAddressPort(String address, int port)
  {
    setIpAddress(address);
    setIpPort(port);
  }

  public String toString() { return getIpAddress() + ":" + getIpPort(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfIpAddressPort.class);
}
