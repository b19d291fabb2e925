/*
 * Sends each request's bytes through the TCP communicator's socket manager, with a separate path
 * for discovery requests. During an active and activated session, a discovery request is not sent
 * at all: the communicator's cached discoveredData frame is written straight to the socket
 * manager's bos stream, and the method returns. A discovery while no session is active fails the
 * discovery job instead. Every other request, and a discovery in a session that is active but not
 * activated, is hex-traced when tracing is on and then written to the socket; commands are written
 * non-blocking and everything else blocking.
 */
package com.tridium.rapidEye.comm;

import com.tridium.ddf.DdfFacets;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.defaultComm.BDdfTransmitter;
import com.tridium.ddf.comm.req.BDdfDiscoveryRequest;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.rapidEye.comm.req.BIRapidEyeCommand;
import com.tridium.rapidEye.comm.req.BIRapidEyeDiscover;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.baja.job.BJobState;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeTcpTransmitter
 *
 */
public class BRapidEyeTcpTransmitter
 extends BDdfTransmitter
{
  ////////////////////////////////////////////////////////////////////////////
  //Property
  ////////////////////////////////////////////////////////////////////////////
  
  /**
   * Maximum number of times to retry this request
   */
  public static final Property maxRetryCount = newProperty(0, 
                                                           0, 
                                                           DdfFacets.combine(IDdfFacetConst.MGR_INCLUDE, 
                                                            BFacets.make("min", BInteger.make(0))));
  public int getMaxRetryCount() { return getInt(maxRetryCount); }
  /**
   * Max number of retransmissions within an frame transaction.
   */
  public void setMaxRetryCount(int v) { setInt(maxRetryCount, v, null); }
  
  ////////////////////////////////////////////////////////////////////////////
  //Type
  ////////////////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  static public final Type TYPE = Sys.loadType(BRapidEyeTcpTransmitter.class);
  
  ////////////////////////////////////////////////////////////////////////////
  //Constructor
  ////////////////////////////////////////////////////////////////////////////
  
  /**
   * Default constructor.
   */
  public BRapidEyeTcpTransmitter()
  {
  }
  
  ////////////////////////////////////////////////////////////////////////////
  //Transmit
  ////////////////////////////////////////////////////////////////////////////
  public void forceTransmit(BIDdfRequest request)
    throws Exception
  {
    // The bytes are taken before the discovery checks; a null array skips the write below.
    byte[] buf = request.toByteArray();
    if(request instanceof BIRapidEyeDiscover)
    {
      // Both flags must hold before cached discovery data is replayed in place of the request.
      if(((BRapidEyeTcpCommunicator)getDdfCommunicator()).getSessionActive() && ((BRapidEyeTcpCommunicator)getDdfCommunicator()).getActivated())
      {
        if(((BRapidEyeTcpCommunicator)getDdfCommunicator()).discoveredData != null)
        {
          byte[] discoveredBytes = ((BRapidEyeTcpCommunicator)getDdfCommunicator()).discoveredData.getFrameBytes();
          // The frame size, not the array length, bounds the write, so any bytes in the array past
          // the frame are not sent.
          int len = ((BRapidEyeTcpCommunicator)getDdfCommunicator()).discoveredData.getFrameSize();
          if(discoveredBytes != null && discoveredBytes.length > 0)
            ((BRapidEyeTcpCommunicator)getDdfCommunicator()).getTcpSocketManager().bos.write(discoveredBytes, 0, len);          
        }
        // The return runs even when nothing was cached, so in this state the request's own bytes
        // are never sent.
        return;
      }
      else 
      {
        // With no session, the job is completed as failed and the failure reason is passed to the
        // discoverer before returning.
        if(!((BRapidEyeTcpCommunicator)getDdfCommunicator()).getSessionActive())
        {
          ((BDdfDiscoveryRequest)request).getDiscoverer().getJob().complete( BJobState.failed );
          ((BDdfDiscoveryRequest)request).getDiscoverer().discoverFail("Illegal Device Status");
          return;
        }
      }      
    }
    if(buf != null)
    {
      // The hex dump formats the whole buffer, so it is built only when tracing is on.
      if(getDdfCommunicator().getLog().isTraceOn())
        trace(buf);
      // An I/O error, such as a SocketException, restarts the session. Any other exception is only
      // traced, so the caller sees no failure.
      try
      {
        trace(request.getType().getTypeName() + " in transmit of tranmitter under  " + getParent().getName());        
        boolean isBlocking = true;
        // Commands are written non-blocking; all other requests, discovery included, use a
        // blocking write.
        if(request instanceof BIRapidEyeCommand)
        {
          isBlocking = false;
        }
        ((BRapidEyeTcpCommunicator)getDdfCommunicator()).getTcpSocketManager().writeOutputStream(buf, 0, buf.length, isBlocking);
      }
      catch(IOException ex2)
      {
        ((BRapidEyeTcpCommunicator)getDdfCommunicator()).doRestartSession();
      }
      catch(Exception ex)
      {
        trace("Exception in force transmit of tranmitter " + request.getType().toString());
      }
    }
    buf = null;
  }

  
////////////////////////////////////////////////////////////////
// Utilities
////////////////////////////////////////////////////////////////    
  
  private final void trace(byte[] data)
  {
    // The TX: header and hex dump are gathered in memory so that they reach the log as a single
    // trace entry.
    StringWriter w = new StringWriter();
    PrintWriter pw = new PrintWriter(w);
    pw.println("TX:");
    ByteArrayUtil.hexDump(pw, data, 0, data.length);
    pw.flush();
    pw.close();
    
    getDdfCommunicator().getLog().trace(w.toString());
  }

  /**
   * Unlike the byte overload, callers of this one do not check isTraceOn first, so the message
   * string is built on every send.
   */
  private final void trace(String str)
  {
    getDdfCommunicator().getLog().trace(str);
  }
}
