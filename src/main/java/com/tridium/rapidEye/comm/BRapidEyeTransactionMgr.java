/*
 * Pairs incoming frames with one outstanding request, and every access to that request inside the
 * transaction methods is guarded by internalSynchronizer. beginTransaction waits while a request
 * is outstanding and then records the new one. frameReceived hands each frame to that request, and
 * doCheckOutstandingTimeout retransmits it or times it out. Each path that finishes the request
 * clears the field and wakes threads waiting in beginTransaction. A frame that no outstanding
 * request accepts is routed as unsolicited. stopTransactionMgr times out whatever request is still
 * pending when the manager stops.
 */
package com.tridium.rapidEye.comm;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.DdfDefaultCommLexicon;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.comm.rsp.BIDdfMultiFrameResponse;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.comm.rsp.IDdfTransmitAckResponse;
import com.tridium.ddf.comm.singleTransaction.BDdfSingleTransactionMgr;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeTransactionMgr
 *
 */
public class BRapidEyeTransactionMgr
 extends BDdfSingleTransactionMgr
{
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeTransactionMgr.class);
  
  
  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
  public BRapidEyeTransactionMgr() 
  { 
    super(); 
    // Each manager has its own lock object. The methods that change outstandingRequest take it and
    // wait or notify on it.
    internalSynchronizer = new Object();
  }
  
  
////////////////////////////////////////////////////////////////
// Start/Stop Routine Overrides
////////////////////////////////////////////////////////////////  
  
  
  public void stopTransactionMgr()
  {
    try
    {
      super.stopTransactionMgr();
    }
    finally
    {
      // Runs even if the superclass stop throws, so a pending request still gets its timeout
      // processed, under the same lock as the timeout check and frameReceived.
      synchronized (internalSynchronizer)
      {
        if (outstandingRequest != null)
        {
          if (getDdfCommunicator().getLog().isTraceOn())
            getDdfCommunicator().getLog().trace(DdfDefaultCommLexicon.requestTimedOut(outstandingRequest));

          DdfRequestUtil.processTimeout(outstandingRequest);
          outstandingRequest = null;
          internalSynchronizer.notifyAll();
        }
      }
    }
  }
  
////////////////////////////////////////////////////////////////
// Response Management Overrides
////////////////////////////////////////////////////////////////  
  
  
  protected void beginTransaction(BIDdfRequest request)
    throws Exception
  {
    synchronized (internalSynchronizer)
    {
      // Waits on the lock it holds until the outstanding request is answered or timed out.
      if ((outstandingRequest != null) && (getComponentSpace() != null))
      {
        try
        {
          internalSynchronizer.wait();
        }
        catch (Exception e)
        {}
      }
      // A request whose response timeout equals BRelTime.DEFAULT is not recorded, so no frame is
      // matched to it and later frames go to routeToUnsolicited.
      if( !request.getResponseTimeout().equals(BRelTime.DEFAULT) )
      {
        outstandingRequest = request;
      }
    }
  }
  
  /**
   * Retransmits the outstanding request while retries remain, otherwise
   * processes its timeout.
   */
  public void doCheckOutstandingTimeout(BIDdfRequest request)
  {
    synchronized (internalSynchronizer)
    {
      // The identity check makes a timeout check for a request that was already answered, timed
      // out or replaced do nothing.
      if (outstandingRequest != null && outstandingRequest == request) // only one timeout can occur
      {
        // Example: with a remaining count of 2, the first check retransmits and leaves 1, the
        // second retransmits and leaves 0, and the third processes the timeout, giving two
        // retransmissions in all.
        if (request.getRemainingRetryCount() > 0)
        {
          try
          {
            if(request.getRemainingRetryCount() > 0)
              request.setRemainingRetryCount(request.getRemainingRetryCount() - 1);
            getDdfCommunicator().getDdfTransmitter().forceTransmit(request);
              
            // The transmitter's retransmission counter is raised only when forceTransmit returned
            // without an exception.
            long retransCount = getDdfCommunicator().getDdfTransmitter().getRetransmissionCount();
            getDdfCommunicator().getDdfTransmitter().setRetransmissionCount(retransCount+1);
          }
          catch (Exception e)
          {
            getDdfCommunicator().getLog().error("RetransmissionError", e);
          }
          finally
          {
            // Rescheduling sits in finally, so a failed retransmission still leads to a later
            // check and, at last, to a timeout.
            scheduleToCheckForTimeout(request);
          }
        }
        else
        {
          try
          {
            if (getDdfCommunicator().getLog().isTraceOn()) 
              getDdfCommunicator().getLog().trace(DdfDefaultCommLexicon.requestTimedOut(request));
            
            DdfRequestUtil.processTimeout(request);
          }
          finally
          {
             // Clearing the field and notifying releases any thread blocked in beginTransaction,
             // even if timeout processing threw.
             outstandingRequest = null;
             try {
              internalSynchronizer.notifyAll();
             } catch (Exception e) {}
           }
        }
      }
    }
  }
  
  protected void frameReceived(IDdfDataFrame frame)
  {
    synchronized (internalSynchronizer)
    {
      boolean processed = false;
      
      if (outstandingRequest != null)
      {
        try
        {
          // A null result means the request did not accept the frame; processed stays false and
          // the frame is routed as unsolicited.
          BIDdfResponse response = DdfRequestUtil.processReceive(outstandingRequest, frame);
          
          if (response != null)
          {
            processed = true;
            
            if( response instanceof IDdfTransmitAckResponse)
            {
              // Acknowledgement bytes go out before the completion check, so partial frames of a
              // multi-frame response are acknowledged too.
              transmitRspAckBytes((IDdfTransmitAckResponse)response);
            }
            if (response instanceof BIDdfMultiFrameResponse)
            {
              // Each accepted part of a multi-frame response restarts the timeout, so a long reply
              // does not time out while parts still arrive.
              reScheduleToCheckForTimeout(outstandingRequest);
            }                             
            // An incomplete response leaves the request outstanding so that following frames reach
            // it.
            if (isCompletedResponse(response))
            {
              try
              {
                if (getDdfCommunicator().getLog().isTraceOn())
                {
                  getDdfCommunicator().getLog().trace(DdfDefaultCommLexicon.receivedResponseForRequest(outstandingRequest)); 
                }
                
                DdfRequestUtil.processResponse(outstandingRequest, response);
              }
              finally
              {
                // The request is cleared and waiters are woken even if processResponse throws.
                outstandingRequest = null; 
                try {
                  internalSynchronizer.notifyAll();
                } catch (Exception e) {}

              }
            }
          }
        }
        catch (DdfResponseException e)
        {
          try
          {
            // An error response may carry acknowledgement bytes of its own, which are sent before
            // it is processed.
            if(e instanceof IDdfTransmitAckResponse)
              transmitRspAckBytes((IDdfTransmitAckResponse)e);
            // An error response counts as processed, so its frame is not also routed as
            // unsolicited.
            processed = true;
            
            if (getDdfCommunicator().getLog().isTraceOn()) 
              getDdfCommunicator().getLog().trace(DdfDefaultCommLexicon.receivedErrorResponseForRequest(outstandingRequest,e)); 
            
            DdfRequestUtil.processErrorResponse(outstandingRequest, e);
          }
          finally
          {
             outstandingRequest = null;
             internalSynchronizer.notifyAll();              
          }          
        }
      }
      
      if (!processed)
      {
       // Unsolicited routing also runs while the lock is held, so it is serialized with request
       // handling.
       routeToUnsolicited(frame);
      }
    }
  }
  
  public BIDdfRequest getOutstandingRequest()
  {
    return outstandingRequest;
  }

  BIDdfRequest outstandingRequest;  

  Object internalSynchronizer;
}
