/*
 * Hands each unsolicited frame that the inherited manager receives to the RapidEye TCP
 * communicator for processing. Any exception from that handling is logged as an error on the
 * communicator's log and not rethrown.
 */
package com.tridium.rapidEye.comm;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.BDdfUnsolicitedMgr;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@SuppressWarnings("unchecked")
public class BRapidEyeUnsolicitedMgr extends BDdfUnsolicitedMgr
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

public void processUnsolicitedFrame(IDdfDataFrame frame)
  throws Exception
  {
    // Only the exception message is logged, so a failed frame does not propagate to the caller of
    // this method.
    try
    {
      ((BRapidEyeTcpCommunicator)getDdfCommunicator()).processUnsolicitedFrame(frame);
    }
    catch (Exception ex)
    {
      ((BRapidEyeTcpCommunicator)getDdfCommunicator()).getLog().error(ex.getMessage());
    }
  }

public Type getType() { return TYPE; }
/**
 * The Type that getType returns, loaded once for this class.
 */
public static final Type TYPE = Sys.loadType(BRapidEyeUnsolicitedMgr.class);
  
  BRapidEyeTcpCommunicator tcpCom;

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

public BRapidEyeUnsolicitedMgr()
{
  tcpCom = (BRapidEyeTcpCommunicator)getDdfCommunicator();
}
  
}
