/*
 * Wraps the DVR's version reply as a ping response. The constructor keeps the reply in a
 * package-private field, and the class adds no parsing of its own.
 */
package com.tridium.rapidEye.comm.rsp;

import com.honeywell.rapidEyeObjects.REVersionResponse;
import com.tridium.ddf.comm.rsp.BDdfResponse;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyePingResponse extends BDdfResponse {

    public static final Type TYPE   =   Sys.loadType(BRapidEyePingResponse.class);
    REVersionResponse response;

    public BRapidEyePingResponse(REVersionResponse resp) {
      response  =   resp;
    }

    public Type getType() {
      return TYPE;
    }

}
