/*
 * Discovers the sensors known to a device over the alarm communicator. toByteArray serialises an
 * RESensorRequest. processReceive decodes the reply into RESensors, hands the sensors and a copy
 * of the raw frame to the communicator, wraps them in a discovery response and sets the
 * isDiscovered property. setCommunicator must be called with a BRapidEyeAlarmTcpCommunicator
 * before a reply arrives, because processReceive casts and uses that field.
 */
package com.tridium.rapidEye.comm.req.events;

import com.honeywell.rapidEyeObjects.RESensorRequest;
import com.honeywell.rapidEyeObjects.RESensorResponse;
import com.honeywell.rapidEyeObjects.RESensors;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfDiscoveryRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.rapidEye.comm.BRapidEyeAlarmTcpCommunicator;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.comm.req.BIRapidEyeDiscover;
import com.tridium.rapidEye.comm.req.alarm.BIRapidEyeAlarmTcpRequest;
import com.tridium.rapidEye.comm.rsp.BRapidEyeEventDiscoveryResponse;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeEventDiscoverRequest
    extends BDdfDiscoveryRequest
    implements BIRapidEyeAlarmTcpRequest, BIRapidEyeDiscover
{
  public boolean getIsDiscovered( ) { return getBoolean(isDiscovered); }

  public void setIsDiscovered( boolean v ) { setBoolean(isDiscovered, v, null); }

  public Type getType( ) { return TYPE; }

  public byte[] toByteArray( )
  {
    RESensorRequest sr = new RESensorRequest( );
    ByteBuffer buff = new ByteBuffer( );
    sr.toBuffer( buff );
    byte[] bytes = new byte[buff.getLength( )];
    try
    {
      buff.readFully( bytes, 0, buff.getLength( ) );
    }
    catch( Exception e )
    {
    }

    return bytes;
  }

  public BIDdfResponse processReceive( IDdfDataFrame f )
      throws DdfResponseException
  {
    RESensorResponse response = new RESensorResponse( );
    try
    {
      // The communicator is marked active before decoding, so it stays active even if decoding
      // throws.
      tcpCom.setActivated( true );
      sensors = response.fromBuffer( new ByteBuffer( f.getFrameBytes( ) ) );

      // The frame copy is kept on the communicator alongside the decoded sensors.
      tcpCom.discoveredData = f.getFrameCopy( );
      ( ( BRapidEyeAlarmTcpCommunicator )tcpCom ).setSensors( sensors );
    }
    catch( IOException e )
    {
      e.printStackTrace( );
    }
    // Built even after an IOException, in which case sensors holds whatever it held before,
    // possibly null.
    this.response = new BRapidEyeEventDiscoveryResponse( sensors, tcpCom );
    // Set last, so a true isDiscovered means a response object is available from getResponse.
    setIsDiscovered( true );
    return this.response;
  }

  public BRapidEyeEventDiscoveryResponse getResponse( ) { return response; }

  public void setCommunicator( BRapidEyeTcpCommunicator com )
  {
    this.tcpCom = com;
  }

  public String getUserName( )
  {
    return null;
  }

  public String getPassword( )
  {
    return null;
  }

  /**
   * The request is sent and its reply received on one socket.
   */
  public int getMode( ) { return BRapidEyeTcpCommunicator.SAME_SOCKET_SEND_OR_RECEIVE; }
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
 
  public static final Property isDiscovered = newProperty( 0, false, null);

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  public BRapidEyeEventDiscoveryResponse response;
  BRapidEyeTcpCommunicator tcpCom;
  RESensors sensors;

  public static final Type TYPE = Sys.loadType(BRapidEyeEventDiscoverRequest.class);

}
