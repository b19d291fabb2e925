/* Stand-in for the host framework's ping arguments: the host and a timeout in seconds. */
package com.tridium.platform.tcpip;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPingArgs
  extends BStruct
{
  public static final Property host = newProperty(0, "", null);
  public String getHost() { return getString(host); }

  /** Seconds to wait for the reply. */
  public static final Property timeout = newProperty(0, 5, null);
  public int getTimeout() { return getInt(timeout); }

  public BPingArgs() {}

  public BPingArgs(String host, int timeoutSeconds)
  {
    setString(BPingArgs.host, host, null);
    setInt(timeout, timeoutSeconds, null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPingArgs.class);
}
