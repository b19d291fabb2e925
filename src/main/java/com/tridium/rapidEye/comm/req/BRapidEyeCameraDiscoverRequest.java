/*
 * Builds the discovery request that asks a camera for its stream list over TCP and turns the reply
 * into a discovery response. toByteArray encodes a new stream list request on each call.
 * processReceive marks the request discovered, then wraps the received frame in a response
 * together with the communicator that was set earlier through setCommunicator. The write-related
 * DDF hooks answer false, null or nothing, so the request turns on none of the automatic write
 * flags and is not groupable. It reports the same-socket master/slave mode as its mode.
 */
package com.tridium.rapidEye.comm.req;

import com.honeywell.rapidEyeObjects.REStreamListRequest;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfDiscoveryRequest;
import com.tridium.ddf.comm.req.IDdfWritable;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.comm.req.live.BIRapidEyeLiveTcpRequest;
import com.tridium.rapidEye.comm.rsp.BRapidEyeCameraDiscoverResponse;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeCameraDiscoverRequest extends BDdfDiscoveryRequest
  implements BIRapidEyeLiveTcpRequest, BIRapidEyeDiscover
{
  //region Property "isDiscovered"

  /**
   * Slot for the {@code isDiscovered} property.
   * @see #getIsDiscovered
   * @see #setIsDiscovered
   */
  public static final Property isDiscovered = newProperty(0, false, null);

  /**
   * Get the {@code isDiscovered} property.
   * @see #isDiscovered
   */
  public boolean getIsDiscovered() { return getBoolean(isDiscovered); }

  /**
   * Set the {@code isDiscovered} property.
   * @see #isDiscovered
   */
  public void setIsDiscovered(boolean v) { setBoolean(isDiscovered, v, null); }

  //endregion Property "isDiscovered"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeCameraDiscoverRequest.class);

  //endregion Type

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  
  BRapidEyeTcpCommunicator tcpCom;  

////////////////////////////////////////////////////////////////
// Discover/Live Request
////////////////////////////////////////////////////////////////

  // Serializes a stream list request directly into the outgoing bytes.
  public byte[] toByteArray()
  {
    // No field of this request is passed to the stream list request; the buffer collects whatever
    // its toBuffer writes, and those bytes are sent.
    REStreamListRequest request = new REStreamListRequest();
    ByteBuffer buf = new ByteBuffer();
    request.toBuffer(buf); 
    return buf.toByteArray();
  }  
  
  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    // The flag is set before the response is built, so it turns true for any received frame, even
    // if building the response then throws.
    setIsDiscovered(true);
    // Passes the communicator as it stands; if setCommunicator was never called, this is still the
    // null left by init.
    return new BRapidEyeCameraDiscoverResponse(frame, tcpCom);
  }

////////////////////////////////////////////////////////////////
// Request
////////////////////////////////////////////////////////////////

  public boolean getAutoWriteFailOnError()
  {
    return false;
  }

  public boolean getAutoWriteFailOnTimeout()
  {
    return false;
  }

  public boolean getAutoWriteOk()
  {
    return false;
  }

  public boolean getAutoWriteOkLate()
  {
    return false;
  }

  public IDdfWritable[] getWritableSource()
  {
    // No writables or write parameters are kept, and the matching setters below discard what they
    // are given.
    return null;
  }

  public BDdfIdParams getWriteParameters()
  {
    return null;
  }

  public boolean isGroupable()
  {
    return false;
  }

  public void setWritableSource(IDdfWritable[] writables)
  {
    return;
  }

  public void setWriteParameters(BDdfIdParams params)
  {
    return;
  }
  
  /**
   * Unlike the basic TCP base class, this request supplies no credentials: both getters return
   * null.
   */
  public String getPassword() { return null; }
  public String getUserName() { return null; }

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  private final void init()
  {
    tcpCom = null;
  }

  public BRapidEyeCameraDiscoverRequest()
  {
    init();
  }

////////////////////////////////////////////////////////////////
// BIRapidEyeBasicTcpRequest
//////////////////////////////////////////////////////////////// 
    
  public void setCommunicator(BRapidEyeTcpCommunicator tcpCom) 
  {
    // Stores the communicator that processReceive later hands to each discovery response it
    // creates.
    this.tcpCom = tcpCom;
  }  
  
  public int getMode() 
  {
    // Always returns the same-socket master/slave constant, whatever communicator has been set.
    return BRapidEyeTcpCommunicator.SAME_SOCKET_MASTER_SLAVE;
  }    
}
