/*
 * Marks requests sent over the live-video TCP connection and lets the caller give each request the
 * TCP communicator it then uses to build and process frames.
 */
package com.tridium.rapidEye.comm.req.live;

import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.comm.req.BIRapidEyeBasicTcpRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIRapidEyeLiveTcpRequest extends BIRapidEyeBasicTcpRequest
{
	/**
	 * Registered through Sys.loadType so the framework's type system can recognise this interface.
	 */
	public static final Type TYPE = Sys.loadType(BIRapidEyeLiveTcpRequest.class);

	/**
	 * Set the tcp communicator used by this request
	 * @param rapidEyeLiveTcpCommunicator
	 */
	public void setCommunicator(BRapidEyeTcpCommunicator rapidEyeLiveTcpCommunicator);
}
