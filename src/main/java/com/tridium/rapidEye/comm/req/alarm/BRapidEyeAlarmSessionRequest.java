/*
 * Opens an alarm session with the device. toByteArray fills an RESessionRequest with fixed
 * protocol values plus the user name and password from the base request, then serialises it.
 * processReceive decodes the device's RESessionResponse and wraps it together with the
 * communicator. After decoding, it wakes every thread blocked on this request object's monitor, so
 * a sender waiting for the session reply can continue.
 */
package com.tridium.rapidEye.comm.req.alarm;

import com.honeywell.rapidEyeObjects.RESessionRequest;
import com.honeywell.rapidEyeObjects.RESessionResponse;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.rapidEye.comm.req.BIRapidEyeSessionRequest;
import com.tridium.rapidEye.comm.req.BRapidEyeBasicTcpRequest;
import com.tridium.rapidEye.comm.rsp.BRapidEyeAlarmSessionResponse;

import java.io.IOException;

import javax.baja.log.Log;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeAlarmSessionRequest
    extends BRapidEyeBasicTcpRequest
    implements BIRapidEyeAlarmTcpRequest, BIRapidEyeSessionRequest
{

//////////////////////////////////////////////////////////////////////////
// BDdfRawTransmitRequest interface
//////////////////////////////////////////////////////////////////////////

  public byte[] toByteArray( )
  {
    RESessionRequest sessionRequest = new RESessionRequest( );
    sessionRequest.proxy_name = "";     // proxy name
    sessionRequest.proxy_addr = "";     // proxy ip address
    sessionRequest.proxy_port = 1000;   // proxy ip port
    sessionRequest.session_type = 4;
    sessionRequest.session_ver = 3;     // always 3
    sessionRequest.user = getUserName( );
    sessionRequest.member_name = "All Access";
    sessionRequest.member_pswd = getPassword( );
    // Eleven rights bytes, all with the value 2.
    sessionRequest.member_rights = new byte[] { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };  // member rights are set to a fixed value
    sessionRequest.member_type = 0;
    sessionRequest.dau_serial_num = ""; // dau serial num
    sessionRequest.dau_version = 4;     // always 4
    sessionRequest.site_name = "";      // site name
    ByteBuffer buf = new ByteBuffer( );

    // Serialises into the new buffer, whose contents become the outgoing frame.
    sessionRequest.toBuffer( buf );
    return buf.toByteArray( );
  }

  public BIDdfResponse processReceive( IDdfDataFrame f )
      throws DdfResponseException
  {
    RESessionResponse response = new RESessionResponse( );
    try
    {
      // A decode failure is only printed; the session response below is still built from whatever
      // fields were filled.
      response.fromBuffer( new ByteBuffer( f.getFrameBytes( ) ) );
    }
    catch( IOException e )
    {
      e.printStackTrace( );
    }
    BRapidEyeAlarmSessionResponse sr = new BRapidEyeAlarmSessionResponse( response, tcpCom );
    synchronized( this )  // Wake any thread waiting on this request
    {
      Log.getLog( "RapidEyeRequest.sync" ).trace( "Notifying from " + getType( ) );
      // notifyAll must be called while holding this object's monitor, otherwise Java throws
      // IllegalMonitorStateException.
      notifyAll( );
    }
    return sr;
  }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
  public Type getType( ) { return TYPE; }
  /**
   * Registers the class with the Niagara type system; getType returns this value.
   */
  public static final Type TYPE = Sys.loadType(BRapidEyeAlarmSessionRequest.class);
 
}
