/*
 * Encodes an alarm response message for a list of alarms so the framework can transmit it as raw
 * bytes. The Vector constructor fills a buffer the request owns through REAlarmResponse, and
 * toByteArray copies that buffer out whenever the framework asks. Incoming frames are not parsed,
 * the communicator passed in is discarded, and no user name or password is supplied.
 */
package com.tridium.rapidEye.comm.req.alarm;

import com.honeywell.rapidEyeObjects.REAlarmResponse;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfRawTransmitRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.comm.req.BIRapidEyeCommand;

import java.util.Vector;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeAlarmResponseReq
    extends BDdfRawTransmitRequest
    implements BIRapidEyeAlarmTcpRequest, BIRapidEyeCommand
{

  public BRapidEyeAlarmResponseReq( )
  {
    // Only creates an empty buffer, giving a request with no alarm data to send.
    init( );
  }

//////////////////////////////////////////////////////////////////////////
// BDdfRawTransmitRequest interface
//////////////////////////////////////////////////////////////////////////

  public BRapidEyeAlarmResponseReq( Vector alarms )
  {
    init( );

    // The buffer must already exist from init, since toBuffer writes straight into
    // responseMessage.
    REAlarmResponse response = new REAlarmResponse( );
    response.toBuffer( responseMessage, alarms );
  }

  public BIDdfResponse processReceive( IDdfDataFrame f )
      throws DdfResponseException
  {
    // No response object is built from replies; null is returned for every frame.
    return null;
  }

  public byte[] toByteArray( )
  {
    // Copies the whole encoded frame; the no-argument constructor writes nothing, so the array is
    // empty. Reading starts at the front each time, so a second call gives the same frame.
    byte[] bytes = new byte[responseMessage.getLength( )];
    try
    {
      responseMessage.seek( 0 );
      responseMessage.readFully( bytes, 0, responseMessage.getLength( ) );
    }
    catch( Exception e )
    {
    }
    
    return bytes;
  }
  
  private void init( )
  {
    responseMessage = new ByteBuffer( );
  }
  
  public void setCommunicator( BRapidEyeTcpCommunicator com )
  {
  }

  public String getUserName( )
  {
    // No credentials are attached to this request.
    return null;
  }

  public String getPassword( )
  {
    return null;
  }
  
  public Type getType( )
  {
    return TYPE;
  }
  
  ////////////////////////////////////////////////////////////////
  // Attribuites
  ////////////////////////////////////////////////////////////////

  ByteBuffer responseMessage;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
  public static final Type TYPE = Sys.loadType(BRapidEyeAlarmResponseReq.class);
 
}
