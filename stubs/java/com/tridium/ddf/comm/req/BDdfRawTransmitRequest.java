/* Stand-in for the host framework's DDF request that just sends its bytes. */
package com.tridium.ddf.comm.req;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfRawTransmitRequest
  extends BDdfRequest
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfRawTransmitRequest.class);
}
