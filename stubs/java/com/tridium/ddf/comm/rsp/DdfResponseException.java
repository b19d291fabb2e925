/* Stand-in for the host framework's DDF error response: thrown by processReceive for a frame that answers with an error. */
package com.tridium.ddf.comm.rsp;

public class DdfResponseException
  extends Exception
{
  public DdfResponseException() { super(); }
  public DdfResponseException(String msg) { super(msg); }
}
