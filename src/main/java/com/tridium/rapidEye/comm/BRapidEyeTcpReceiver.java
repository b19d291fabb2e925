package com.tridium.rapidEye.comm;

import com.honeywell.rapidEyeObjects.RECommHeader;
import com.tridium.ddf.DdfFacets;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddfIp.tcp.comm.BDdfTcpReceiver;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeTcpReceiver
 * 
 */
public class BRapidEyeTcpReceiver
 extends BDdfTcpReceiver
{
////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////  
  
  /**
   * Response Timeout used with the Request/Response Mechanism.
   */
  public static final Property responseTimeout = newProperty(0, BRelTime.makeSeconds(30), 
    DdfFacets.combine(IDdfFacetConst.MGR_INCLUDE,
        BFacets.make("showMilliseconds", BBoolean.TRUE), 
        BFacets.make("min", BRelTime.make(0L))));
  
  /**
   * Default is 30 seconds and the minimum is zero.
   */
  public BRelTime getResponseTimeout() { return (BRelTime)get(responseTimeout); }
  /**
   * Set the Response Timeout used with the Request/Response mechanism.
   */
  public void setResponseTimeout(BRelTime v) { set(responseTimeout, v, null); }
  
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeTcpReceiver.class);
  
  
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
  
  /**
   * Default constructor.
   */
  public BRapidEyeTcpReceiver()
  {
  }
  
  
////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////  


  /**
   * Analyzes the ByteBuffer.  If a subclass wants to determine whether a valid 
   * frame exists somewhere within the frame, that logic should be handled within this method.  
   * If the frame doesn't start at the first byte of the ByteBuffer, this method 
   * should return a positive value or zero, indicating the position of the first byte.
   * If no frame present, return a negative integer.
   */
  protected int isStartOfFrame(IDdfDataFrame currentFrame)
  {
    // Always 0, so a frame is taken to begin at the first byte of the receive buffer.
    return 0;
  }  
  
  protected boolean isCompleteFrame(IDdfDataFrame currentFrame)
  {
    // The header is needed before the payload length is known.
    if(currentFrame.getFrameSize() < RECommHeader.linearSize())
    {
      return false;
    }
    
    // The header is parsed only once per frame, and dataLength is kept until resetReceiveBuffer
    // clears both fields.
    if(!haveHeader)
    {
      haveHeader = true;
      try
      {
        ByteBuffer bb = new ByteBuffer(currentFrame.getFrameBytes());
        // The header fields are little-endian.
        bb.setBigEndian( false );
        bb.seek( 0 );
        
        RECommHeader header = new RECommHeader(bb);
        dataLength = header.dataLength;        
      }
      catch(IOException ex1)
      {
        // A header that cannot be parsed ends the frame now instead of waiting for more bytes.
        return true;
      }
    }

    boolean answer = false;
    // The frame is complete when the header and payload are both present. With dataLength 100, it
    // needs linearSize() + 100 bytes, and any extra bytes also count as complete.
    if(currentFrame.getFrameSize() >= RECommHeader.linearSize() + dataLength)
    {
      answer = true;
    }
    return answer;
  }
  


  
  /**
   * Analyze the first "frameSize" bytes of the byte buffer
   * to determine if the first "frameSize" bytes represent
   * an acceptable message or not.
   */
  protected boolean checkFrame(IDdfDataFrame currentFrame)
  {
    // A frame shorter than the header is rejected.
    if(currentFrame.getFrameSize() < RECommHeader.linearSize())
    {
      return false;
    }
    
    boolean answer = false;
    try
    {
      // Unlike isCompleteFrame, this parses the header again on every call and overwrites
      // dataLength.
      ByteBuffer bb = new ByteBuffer(currentFrame.getFrameBytes());
      bb.setBigEndian( false );
      bb.seek( 0 );
      
      RECommHeader header = new RECommHeader( bb );
      dataLength = header.dataLength;
    }
    catch(IOException ex1)
    {
        // A header that cannot be parsed rejects the frame.
        return answer;
    }

    answer = false;
    if(currentFrame.getFrameSize() >= RECommHeader.linearSize() + dataLength)
    {
      answer = true;
    }

    return answer;
  }
  

  
  
  protected void resetReceiveBuffer()
  {
    // Clears the header state so the next frame parses its own header.
    dataLength = 0;
    haveHeader = false;
    super.resetReceiveBuffer();
  }
  

  /**
   * Reads the next byte through the communicator's TCP socket manager.
   */
  protected int readByte()
    throws Exception
  {
    // Bytes come from the communicator's TCP socket manager, which needs a
    // BRapidEyeTcpCommunicator.
    return ((BRapidEyeTcpCommunicator)getDdfCommunicator()).getTcpSocketManager().readByte();
  }

  
  protected BIDdfRequest lastRequest;  
////////////////////////////////////////////////////////////////
// BRapidEyeTcpReceiver
////////////////////////////////////////////////////////////////
  
  public void setLastMessage(BIDdfRequest request)
  {
    lastRequest = request;
  }
  
  // used for determining block size
  private int     dataLength;
  private boolean haveHeader;

  
}
