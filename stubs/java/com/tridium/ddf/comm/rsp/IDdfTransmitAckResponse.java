/* Stand-in for the host framework's DDF response that has bytes to send back (when getBytes() is not null). */
package com.tridium.ddf.comm.rsp;

public interface IDdfTransmitAckResponse
{
  public byte[] getBytes();
}
