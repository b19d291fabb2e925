/* Stand-in for the host framework's DDF comm trace texts, written from this project's callers. */
package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.req.BIDdfRequest;

public final class DdfDefaultCommLexicon
{
  public static String requestTimedOut(BIDdfRequest req) { return "Request timed out: " + name(req); }
  public static String receivedResponseForRequest(BIDdfRequest req) { return "Received response for request: " + name(req); }
  public static String receivedErrorResponseForRequest(BIDdfRequest req, Exception e) { return "Received error response for request: " + name(req) + " (" + e.getMessage() + ")"; }

  private static String name(BIDdfRequest req) { return req == null ? "null" : req.getType().getTypeName(); }

  private DdfDefaultCommLexicon() {}
}
