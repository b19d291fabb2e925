/*
 * Starts native video streaming for camera stream requests instead of writing bytes. forceTransmit
 * acts only when the communicator's component space is a proxy space and the DVR status is not
 * down, and it ignores every other request type. It remembers the last playback parameters and
 * video session id, so a new stream is opened only when one of them changes. Threads waiting on
 * the request are woken once a stream is opened or when the communicator is found disconnected,
 * and then decoding is stopped.
 */
package com.tridium.rapidEye.comm;

import com.tridium.ddf.comm.defaultComm.BDdfTransmitter;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.rapidEye.RapidEyeDecoder;
import com.tridium.rapidEye.comm.req.BRapidEyeCameraStreamRequest;
import com.tridium.videoDriver.videoStream.BPlaybackParams;

import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeTransmitter
 * 
 */
public class BRapidEyeTransmitter
  extends BDdfTransmitter
{
/*-Type----------------------------------------*/
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeTransmitter.class);
  
/*-Constructor---------------------------------*/
  
  public BRapidEyeTransmitter()
  {
    // lastParams starts null, so the first stream request always opens a stream whatever
    // lastSession holds.
    lastSession = -1;
  }
  
/*-Method Bodies-------------------------------*/  
  
  public void forceTransmit(final BIDdfRequest req)
    throws Exception
  {
    if(((BRapidEyeCommunicator)getDdfCommunicator()).getComponentSpace().isProxyComponentSpace() && ((BRapidEyeCommunicator)getDdfCommunicator()).getHoneywellDvr().getStatus() != BStatus.down)
    {
      if(req instanceof BRapidEyeCameraStreamRequest) 
      {
        BRapidEyeCameraStreamRequest request = (BRapidEyeCameraStreamRequest)req;
        
        if(!request.closed)
        {
          getLog().trace("Sessionid " + request.getVideoDestination().getVideoSession().getVideoSessionId() + "lastsession " + lastSession);
          // A stream is reopened when there are no saved parameters, when the parameters differ,
          // or when the video session id changed; otherwise only the connection check below runs.
          if(lastParams == null || !request.isSameParameters(lastParams) || lastSession != request.getVideoDestination().getVideoSession().getVideoSessionId())                                                                                                                                             
          {  
            // A failed first connection stores the exception message in showReason and stops
            // decoding, but the stream is still attempted below.
            if(!((BRapidEyeCommunicator)getDdfCommunicator()).isConnected())
            {
              try
              {           
                ((BRapidEyeCommunicator)getDdfCommunicator()).connectFirstTime();
              }
              catch(Exception e)
              {
                ((RapidEyeDecoder)request.getVideoDestination().getVideoDecoder()).showReason = e.getMessage();
                request.getVideoDestination().getVideoDecoder().stopDecoding(null);
              }
            }
            
            // Parameters and session are recorded before streaming starts, so a later identical
            // request skips reopening even if this start fails.
            lastParams = request.getPlaybackParams();
            lastSession = request.getVideoDestination().getVideoSession().getVideoSessionId();
            getLog().trace("Open New Retrieval Stream");
            
            // closed is checked again under this object's lock; a non-negative start result waits
            // up to 250 ms on it, which releases the lock meanwhile.
            synchronized(this)
            {
              if(!request.closed)
              {
                if(request.StartNativeStreaming() >= 0)
                {
                  this.wait(250);
                }
              }
            }
            
            // Threads waiting on the request are woken after every open attempt, whatever its
            // result.
            synchronized(request)
            {
              request.notifyAll();
            }
          }
          
          // When the communicator is still disconnected, waiters are woken and decoding is
          // stopped, on both the reopen path and the skipped path.
          if(!((BRapidEyeCommunicator)getDdfCommunicator()).isConnected())
          {
            synchronized(request)
            {
              request.notifyAll();
            }
            request.getVideoDestination().getVideoDecoder().stopDecoding(null);
          }
        }
      }
    }
  }
  
  static Log getLog()
  {
    return log;
  }

/*-Static Initializers-------------------------*/
  
  protected static Log log;
  static
  {
    log = Log.getLog("rapidEyeTransmitter.Log");
  }
  
/*-Instance Fields-----------------------------*/
  protected int 	       lastSession;
  BPlaybackParams lastParams;
}
