/* Stand-in for the host framework's TCP/IP platform service: ping answers the round trip in
 * milliseconds, or -1 when the host does not answer (InetAddress.isReachable). It must run in an
 * open component space to be found by Sys.getService. */
package com.tridium.platform.tcpip;

import java.net.InetAddress;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTcpIpPlatformService
  extends BComponent
{
  public BInteger ping(BPingArgs args)
  {
    try
    {
      long t0 = System.currentTimeMillis();
      boolean ok = InetAddress.getByName(args.getHost()).isReachable(Math.max(1, args.getTimeout()) * 1000);
      return BInteger.make(ok ? (int)(System.currentTimeMillis() - t0) : -1);
    }
    catch (Exception e)
    {
      return BInteger.make(-1);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpPlatformService.class);
}
